/*
 * Plays short sound effects by name through an Android SoundPool. It keeps four maps keyed by the
 * same name: the sample id returned by the pool, plus the priority, loop count and volume used
 * when that sample plays. The constructor must run first, because it creates the maps and the
 * pool. loadSound then registers a name and sets default settings for it; setVolume and setLoop
 * change those settings, and playSound reads all four maps to start a stream. Every method catches
 * and logs its own exceptions instead of throwing.
 */
package sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import app.log.Logger;

import java.util.HashMap;

public final class SoundEffectPlayer {

    /**
     * Maps a name to the sample id returned by SoundPool.load; it is the main record of which
     * names exist.
     */
    private HashMap<String, Integer> soundIds;
    public SoundPool soundPool = null;
    /**
     * Upper bound on simultaneous streams, passed to both pool constructors.
     */
    private int maxStreams = 10;
    private HashMap<String, Integer> priorities;
    private HashMap<String, Integer> loops;
    private HashMap<String, Float> volumes;
    /**
     * loadSound sets this to 0 before each load, and the load-complete listener sets it to 1.
     */
    int loaded = 0;

    /**
     * On a new instance the four maps and soundPool start null, so the clear and release branches
     * below are skipped, and only the fresh maps and the initSoundPool call take effect.
     */
    public SoundEffectPlayer() {

        Logger.info("+++ MLA_SoundPool +++");

        try {
            Logger.info("+++ ResetSP +++");

            try {
                Logger.info("+++ IniListaSP +++");

                try {
                    Logger.info("+++ LimpListaSP +++");

                    try {
                        if (soundIds != null) {
                            soundIds.clear();
                            soundIds = null;
                        }
                        if (priorities != null) {
                            priorities.clear();
                            priorities = null;
                        }
                        if (loops != null) {
                            loops.clear();
                            loops = null;
                        }
                        if (volumes != null) {
                            volumes.clear();
                            volumes = null;
                        }
                    } catch (Exception e) {
                        Logger.reportError("Error_MyLibG_MLA_SoundPool:LimpListaSP", Log.getStackTraceString(e));
                    }

                    // The maps have to exist before any other method runs; otherwise their lookups
                    // throw, and the exception is caught and logged.
                    soundIds = new HashMap<String, Integer>();
                    priorities = new HashMap<String, Integer>();
                    loops = new HashMap<String, Integer>();
                    volumes = new HashMap<String, Float>();
                } catch (Exception e) {
                    Logger.reportError("Error_MyLibG_MLA_SoundPool:IniListaSP", Log.getStackTraceString(e));
                }

                if (soundPool != null) {
                    soundPool.release();
                    soundPool = null;
                }
            } catch (Exception e) {
                Logger.reportError("Error_MyLibG_MLA_SoundPool:ResetSP", Log.getStackTraceString(e));
            }

            initSoundPool();
        } catch (Exception e) {
            Logger.reportError("Error_MyLibG_MLA_SoundPool:MLA_SoundPool", Log.getStackTraceString(e));
        }

    }

    /**
     * Builds the pool only when it is null, so repeated calls from loadSound reuse the existing
     * pool.
     */
    private void initSoundPool() {

        Logger.info("+++ IniciarSoundPool +++");
        try {
            if (soundPool == null) {
                // From API 21 the builder is used with game-usage sonification attributes; older
                // devices get the legacy constructor on the music stream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build();
                    soundPool = new SoundPool.Builder()
                            .setAudioAttributes(audioAttributes)
                            .setMaxStreams(maxStreams)
                            .build();
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            loaded = 1;
                        }
                    });
                } else {
                    soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            loaded = 1;
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibG_MLA_SoundPool:IniciarSoundPool", Log.getStackTraceString(e));
        }

    }

    /**
     * Returns the stream id from SoundPool.play, or -1 when the name is unknown or an exception
     * occurs.
     */
    public final int playSound(final String Name) {
        Logger.info("+++ PlaySonidos +++");
        try {
            if (soundIds.containsKey(Name)) {
                // Unboxing throws if a map lacks Name; the catch turns that into -1.
                final int Priority = priorities.get(Name);
                final int Loop = loops.get(Name);
                final float Volume = volumes.get(Name);

                // The same volume is used for the left and right channels, and the rate 1.0 plays
                // at normal speed.
                return soundPool.play(soundIds.get(Name), Volume, Volume, Priority, Loop, 1.0f);
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibG_MLA_SoundPool:PlaySonidos", Log.getStackTraceString(e));
        }
        return -1;
    }

    /**
     * Only updates the stored value, so the change applies from the next playSound call and not to
     * streams already playing; names that are not registered are ignored.
     */
    public final void setVolume(final String Name, final float value) {
        Logger.info("+++ VolumenSonidos +++");
        try {
            if (volumes.containsKey(Name) || soundIds.containsKey(Name)) {
                // Clamps to the range 0 to 1; for example 1.7 is stored as 1.0 and -0.2 as 0.0.
                if (value < 0.0f) {
                    volumes.put(Name, 0.0f);
                    return;
                } else if (value > 1.0f) {
                    volumes.put(Name, 1.0f);
                    return;
                }
                volumes.put(Name, value);
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibG_MLA_SoundPool:VolumenSonidos", Log.getStackTraceString(e));
        }
    }

    /**
     * As with volume, names that are not registered are ignored, and the value applies from the
     * next playSound.
     */
    public final void setLoop(final String Name, final int value) {
        Logger.info("+++ LoopSonidos +++");
        try {
            if (loops.containsKey(Name) || soundIds.containsKey(Name)) {
                // Any negative value becomes -1, which SoundPool treats as endless looping; 0
                // plays the sample once.
                if (value < 0) {
                    loops.put(Name, -1);
                    return;
                }
                loops.put(Name, value);
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibG_MLA_SoundPool:LoopSonidos", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns true once the load is submitted without an exception; SoundPool loads
     * asynchronously, and completion is signalled only through the listener.
     */
    public final boolean loadSound(final AssetFileDescriptor file, final String Name) {
        Logger.info("+++ CargarSonidos +++");
        try {
            initSoundPool();

            try {
                loaded = 0;
                // Reusing a name unloads its previous sample first, so the pool does not keep a
                // sample that no map entry refers to any more.
                if (soundIds.get(Name) != null) {
                    soundPool.unload(soundIds.get(Name));
                }
                soundIds.put(Name, soundPool.load(file, 1));

                Logger.info("+++ PrioPlaySonido +++");

                try {
                    // soundIds already holds Name at this point, so this branch always runs and
                    // the priority becomes 1.
                    if (priorities.containsKey(Name) || soundIds.containsKey(Name)) {
                        priorities.put(Name, 1);
                    }
                } catch (Exception e) {
                    Logger.reportError("Error_MyLibG_MLA_SoundPool:PrioPlaySonido", Log.getStackTraceString(e));
                }

                // Loop and volume are reset to 0 and 0.5 on every load, so reloading a name
                // discards any earlier setLoop or setVolume values.
                setLoop(Name, 0);
                setVolume(Name, 0.5f);

            } catch (Exception e) {
                Logger.reportError("Error_MyLibG_MLA_SoundPool:CargarSonidos 2", Log.getStackTraceString(e));
                return false;
            }

        } catch (Exception e) {
            Logger.reportError("Error_MyLibG_MLA_SoundPool:CargarSonidos 1", Log.getStackTraceString(e));
            return false;
        }
        return true;
    }

}
