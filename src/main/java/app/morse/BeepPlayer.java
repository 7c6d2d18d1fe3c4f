/*
 * Wraps one asset beep for Morse playback. It opens audio/pitido.mp3, registers it under the key
 * "Pitido" in a SoundEffectPlayer set to loop, and starts it on demand. It keeps the id of the
 * last started stream so another class can stop it. Loading is lazy and can be retried, and a
 * volume set before loading is applied when the player is created.
 */
package app.morse;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.IOException;

import app.log.Logger;
import sound.SoundEffectPlayer;

// Class to play sounds
public final class BeepPlayer
{
	private Activity activity;

	//	variables relacionadas con el sonido -------------------------------
	public AssetFileDescriptor audioFd = null;
    public SoundEffectPlayer player = null;
    /**
     * Holds the result of loadSound; play calls loadAudio again while it is false.
     */
    public boolean loaded = false;
    public int pauseMs = 250;
    public float volume = 0.5f;
    /**
     * Stays -1 until a play call gets an id from the player.
     */
    public int streamId = -1;  // Stores the stream id


    public BeepPlayer(Activity activity)
    {
        this.activity = activity;
        // Loads at once; if the asset cannot be opened, the fields stay null and later calls
        // retry.
        loadAudio();
    }


    private String applyVolume()
    {
        try
        {
            // Before loading, the new volume is only stored; loadAudio applies it when it creates
            // the player.
            if (audioFd != null && player != null)
            {
                // Change the volume
                player.setVolume("Pitido", volume);
            }
        }
        catch (Exception e){
            Logger.reportError("Error_FlashLight_MorsePitido:CambVolSonido", Log.getStackTraceString(e));
        }

        return null;
    }


	//CargarAudioMorsePitido
	public final String loadAudio()
	{
        try
        {
            // Each step runs only for what is still null, so repeated calls neither reopen the
            // file nor replace the player.
            if (audioFd == null)
            {
                try
                {
                    audioFd = this.activity.getAssets().openFd("audio/pitido.mp3");
                }
                catch (IOException ex)
                {
                    Logger.reportError("Error_FlashLight_MorsePitido:CargarAudioMorsePitido 1", Log.getStackTraceString(ex));
                }
            }

            if (audioFd != null && player == null)
            {
                player = new SoundEffectPlayer();
                loaded = player.loadSound(audioFd, "Pitido");
                // Set the sound effect to loop
                player.setLoop("Pitido", -1);
                player.setVolume("Pitido", volume);
            }
        }
        catch (Exception e){
            Logger.reportError("Error_FlashLight_MorsePitido:CargarAudioMorsePitido", Log.getStackTraceString(e));
        }

        return null;
	}


	//CambVolumenMorsePitido
	public final void setVolume(float newVolume)
	{
		volume = newVolume;
		applyVolume();
	}


	//PlayPitido
	public final int play()
	{
        try
        {
            if (!loaded){loadAudio();}
            if (audioFd != null && player != null)
            {
                return streamId = player.playSound("Pitido");
            }
        }
        catch (Exception e){
            Logger.reportError("Error_FlashLight_MorsePitido:PlayPitido", Log.getStackTraceString(e));
        }

        // Reached when nothing could be loaded or playback threw.
        return -1;
    }

}
