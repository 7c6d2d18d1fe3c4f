/*
 * Plays a Morse string as timed pulses of either the torch or a looping beep on a worker thread,
 * while every torch, sound and view change is posted through a Handler to the thread that built
 * the object. startMorse records each new worker as the latest one for its mode before starting
 * it. runMorse then raises that mode's active flag, walks the string symbol by symbol, and sleeps
 * between the on and off posts. A run ends at its next shouldStop check when its public flag is
 * cleared or a newer run of the same mode starts. The torch and beep modes have separate flags and
 * workers, so one of each can run at once.
 */
package app.flashlight;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;

import app.flash.FlashControl;
import app.flash.FlashLegacy;
import app.log.Logger;
import app.morse.BeepPlayer;
import sound.SoundEffectPlayer;

import talnelio.FlashLight.R;

// Class that runs on its own thread. It handles flashing and/or sounding a Morse code sent to it.
public final class MorseFlasher
{
	/**
	 * Used only by the posted runnables, to find the flash panel and the two play buttons by id.
	 */
	Activity activity;
	private Handler handler;
	private Thread thread;
	// The latest worker of each mode; an older one stops at its next check and leaves the flag alone.
	private volatile Thread flashThread, soundThread;

    /**
     * On Android M and later only cameraTorch is used, and below M only legacyTorch; the flash
     * runnables make this choice.
     */
    FlashLegacy legacyTorch;
    FlashControl cameraTorch;
    BeepPlayer beepPlayer;

	public volatile boolean flashActive = false;	// Indicates when the flashing code is active
	public volatile boolean soundActive = false;	// Indicates when the Morse sound is active


	public MorseFlasher(
	        Activity activity,
            FlashLegacy legacyTorch,
            FlashControl cameraTorch,
            BeepPlayer beepPlayer)
	{
		this.activity = activity;
        this.legacyTorch = legacyTorch;
        this.cameraTorch = cameraTorch;
        this.beepPlayer = beepPlayer;

		// The no-argument Handler binds to the Looper of the constructing thread, so the object
		// must be built on a thread that has one. Every post below then runs there, in posting
		// order.
		handler = new Handler();
	}


	//Hilo_LecPlayMorse
	public String startMorse(final String morse, final int time, final boolean camera)
	{
        // Returns null in every case; the work happens on the new thread.
        try
        {
            // Creating, and then starting a new thread
            thread = new Thread()
            {
                @Override
                public void run()
                {
                    runMorse(morse, time, camera);
                }
            };
            // Assigned before start so the new worker already sees itself as the latest of its
            // mode at its first shouldStop. An older worker of the same mode then fails that check
            // and quits without touching the flag or the icon.
            if (camera) flashThread = thread; else soundThread = thread;
            thread.start();
        }
        catch (Exception e)
        {
            Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:Hilo_LecPlayMorse", Log.getStackTraceString(e));
        }

		return null;
	}


	// Runs on the worker thread: plays the code with the flash if camera is true, otherwise with the beep.
	final String runMorse(String morse, int time, boolean camera)
	{
		// Unit timing: a dot lasts time ms, a dash 3*time, and each symbol is followed by a gap of
		// time ms. All of it comes from sleeping this worker between the on and off posts.
		Logger.info("Morse: " + morse + "\nTiempo: " + time);

        try
        {
            // The flag is raised before the loop; otherwise the first shouldStop would see it
            // false and stop at once.
            if(!camera) { soundActive = true; handler.post(soundIconOnRunnable); }
            else { flashActive = true; handler.post(flashIconOnRunnable); }

            int i;
            for (i = 0; i < morse.length(); i++)
            {
                Logger.info("i -> " + i + "/" + morse.length() + " Letra: " + morse.charAt(i));

                // Stop requests are seen only at these checks, so a dot or dash already under way
                // finishes its sleep and its off post before the loop ends.
                if (shouldStop(camera)) break;

                // Punto
                if (morse.charAt(i) == '·')
                {
                    if(!camera)
                    {
                        Logger.info("Punto");
                        try
                        {
                            handler.post(onSoundRunnable);
                            SystemClock.sleep(time);
                            handler.post(offSoundRunnable);
                        }
                        catch (Exception e)
                        {
                            Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:MorseSonidoPunto", Log.getStackTraceString(e));
                        }
                    }
                    else
                    {
                        Logger.info("Punto");
                        try
                        {
                            handler.post(onFlashRunnable);
                            // From Android M on, the lit time gets 400 ms extra; with time = 200 a
                            // dot stays on about 600 ms there and 200 ms on older versions.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){SystemClock.sleep(time);} else { SystemClock.sleep(400 + time); }
                            handler.post(offFlashRunnable);
                        }
                        catch (Exception e)
                        {
                            Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:MorseFlashPunto", Log.getStackTraceString(e));
                        }
                    }
                }
                // Raya
                else if (morse.charAt(i) == '-')
                {
                    if(!camera)
                    {
                        Logger.info("Raya");
                        try
                        {
                            handler.post(onSoundRunnable);
                            // With time = 200 this gives a 600 ms beep for a dash.
                            SystemClock.sleep(time * 3);
                            handler.post(offSoundRunnable);
                        }
                        catch (Exception e)
                        {
                            Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:MorseSonidoRaya", Log.getStackTraceString(e));
                        }
                    }
                    else
                    {
                        Logger.info("Raya");
                        try
                        {
                            handler.post(onFlashRunnable);
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){SystemClock.sleep(time * 3);} else { SystemClock.sleep(400 + (time * 3)); }
                            handler.post(offFlashRunnable);
                        }
                        catch (Exception e)
                        {
                            Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:MorseFlashRaya", Log.getStackTraceString(e));
                        }
                    }
                }
                // Palabra
                else if (morse.charAt(i) == ' ' || morse.charAt(i) == '\n')
                {
                    if (shouldStop(camera)) break;
                    // A space or newline that follows a space adds 3*time more. With time = 200,
                    // one space pauses 400 + 200 = 600 ms, and a second space in a row pauses 600
                    // + 400 + 200 = 1200 ms.
                    if (i > 0 && morse.charAt(i - 1) == ' ')
                    {
                        SystemClock.sleep(time * 3);
                    }

                    if (shouldStop(camera)) break;
                    SystemClock.sleep(time * 2);
                }
                // Any other character: long pause
                else
                {
                    if (shouldStop(camera)) break;
                    // Characters other than dot, dash, space or newline pause 8*time plus the
                    // trailing gap, e.g. 1800 ms with time = 200.
                    SystemClock.sleep(time * 8);
                }

                if (shouldStop(camera)) break;
                SystemClock.sleep(time);
            }

            // Restore the icon and clear the active flag, unless a newer run of this mode took over
            if (!camera && soundThread == Thread.currentThread())
            {
                // Reached when the loop ends or breaks. A worker replaced by a newer run of its
                // mode skips this, so it does not reset the icon or clear the flag the newer run
                // is using.
                handler.post(soundIconOffRunnable);
                soundActive = false;
            }
            else if (camera && flashThread == Thread.currentThread())
            {
                handler.post(flashIconOffRunnable);
                flashActive = false;
            }
        }
        catch (Exception e)
        {
            Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:ProcBackGround_LecPlayMorse", Log.getStackTraceString(e));
        }

		return null;
	}


	// Check that if the loop shall continue
	private boolean shouldStop(boolean camera)
	{
        // Returns true when the mode's flag was cleared from outside or another worker has become
        // the latest for this mode. It returns false if the check itself throws.
        try
        {
            // Only the flag and latest worker of the current mode are checked. The other mode's
            // flag does not stop this run.
            if(!camera) { if(!soundActive || soundThread != Thread.currentThread()) return true; }
            else { if(!flashActive || flashThread != Thread.currentThread()) return true; }
        }
        catch (Exception e)
        {
            Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:VerifFinHilo", Log.getStackTraceString(e));
        }

		return false;
	}


	// Runnables
	private Runnable onFlashRunnable = new Runnable()
	{
	  // Turns the light on: from Android M on through cameraTorch, below M through legacyTorch,
	  // each only when its cameraReady is set. If the matching torch is not ready, the panel view
	  // is painted white and setBrightness(100) is called on that torch object.
	  @Override
	  public void run()
	  {
		Logger.info("OnFlash");
          try
          {
              if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M  &&  cameraTorch.cameraReady) { cameraTorch.turnOn(); }
              else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M  &&  legacyTorch.cameraReady) { legacyTorch.turnOn(); }
              else
              {
                  activity.findViewById(R.id.FL_LLPantFlash).setBackgroundResource(R.color.Blanco);
                  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) cameraTorch.setBrightness(100); else legacyTorch.setBrightness(100);
              }
          }
          catch (Exception e)
          {
              Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:OnFlash", Log.getStackTraceString(e));
          }
	  }
	};


	private Runnable offFlashRunnable = new Runnable()
	{
	  // Mirror of onFlashRunnable with the same version and readiness choice. It turns the torch
	  // off, or restores the panel's drawable background and calls setBrightness(-1) on the torch
	  // object. Both runnables must take the same branch for an on to be undone.
	  @Override
	  public void run()
	  {
		Logger.info("OffFlash");
          try
          {
              if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M  &&  cameraTorch.cameraReady) { cameraTorch.turnOff(); }
              else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M  &&  legacyTorch.cameraReady) { legacyTorch.turnOff(); }
              else
              {
                  activity.findViewById(R.id.FL_LLPantFlash).setBackgroundResource(R.drawable.est_amarillo_claro_opaco_esqredon_degrad225);
                  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) cameraTorch.setBrightness(-1); else legacyTorch.setBrightness(-1);
              }
          }
          catch (Exception e)
          {
              Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:OffFlash", Log.getStackTraceString(e));
          }
	  }
	};


	private Runnable onSoundRunnable = new Runnable()
	{
		// Starts the beep; play stores the new stream id in beepPlayer.streamId, which
		// offSoundRunnable later reads.
		@Override
		public void run()
		{
			Logger.info("OnPitido");
			try
            {
                beepPlayer.play();
            }
			catch (Exception e)
            {
                Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:OnPitido", Log.getStackTraceString(e));
            }
		}
	};


	private Runnable offSoundRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			Logger.info("OffPitido");
			try
            {
                try
                {
                    // Loads the audio if it never loaded, so the checks below find a player when
                    // possible.
                    if (!beepPlayer.loaded) { beepPlayer.loadAudio(); }
                    if (beepPlayer.audioFd != null && beepPlayer.player != null)
                    {
                        SoundEffectPlayer player = beepPlayer.player;
                        // The id from the last successful play; it stays -1 if none has succeeded.
                        // Because the beep is set to loop, this stop is what ends it.
                        int streamId = beepPlayer.streamId;
                        Logger.info("+++ StopSonidos +++");
                        try
                        {
                            // Stop the beep stream
                            player.soundPool.stop(streamId);
                        }
                        catch (Exception e)
                        {
                            Logger.reportError("Error_MyLibG_MLA_SoundPool:StopSonidos", Log.getStackTraceString(e));
                        }
                    }
                }
                catch (Exception e)
                {
                    Logger.reportError("Error_FlashLight_MorsePitido:StopPitido", Log.getStackTraceString(e));
                }
            }
			catch (Exception e)
            {
                Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:OffPitido", Log.getStackTraceString(e));
            }
		}
	};


	private Runnable flashIconOnRunnable = new Runnable()
	{
		// While a flash run is active the flash button shows the stop image; flashIconOffRunnable
		// restores it.
		@Override
		public void run()
		{
			Logger.info("ImgLecMorseFlashAct");
			try
            {
                ((ImageView)activity.findViewById(R.id.FL_ibPlayMorseFlash)).setImageResource(R.mipmap.bt_morse_stop);
            }
			catch (Exception e)
            {
                Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:ImgLecMorseFlashAct", Log.getStackTraceString(e));
            }
		}
	};


	final Runnable flashIconOffRunnable = new Runnable()
	{
		// Posted in this class only by the worker that is still the latest flash run, when it
		// finishes.
		@Override
		public void run()
		{
			Logger.info("ImgLecMorseFlashInact");
			try
            {
                ((ImageView)activity.findViewById(R.id.FL_ibPlayMorseFlash)).setImageResource(R.mipmap.logo_flashlight);
            }
			catch (Exception e)
            {
                Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:ImgLecMorseFlashInact", Log.getStackTraceString(e));
            }
		}
	};


	private Runnable soundIconOnRunnable = new Runnable()
	{
		// Audio counterpart of flashIconOnRunnable; it sets the audio play button.
		@Override
		public void run()
		{
			Logger.info("ImgLecMorseAudioAct");
			try
            {
                ((ImageView)activity.findViewById(R.id.FL_ibPlayMorseAudio)).setImageResource(R.mipmap.bt_morse_stop);
            }
			catch (Exception e)
            {
                Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:ImgLecMorseAudioAct", Log.getStackTraceString(e));
            }
		}
	};


	private Runnable soundIconOffRunnable = new Runnable()
	{
		// Restores the audio button image; the latest sound worker posts it when it ends.
		@Override
		public void run()
		{
			Logger.info("ImgLecMorseAudioInact");
			try
            {
                ((ImageView)activity.findViewById(R.id.FL_ibPlayMorseAudio)).setImageResource(R.mipmap.bt_morse_audio);
            }
			catch (Exception e)
            {
                Logger.reportError("Error_FlashLight_InterHilo_LecPlayMorse:ImgLecMorseAudioInact", Log.getStackTraceString(e));
            }
		}
	};
}
