/*
 * Loads one looping background track and nine one-shot sound effects from the sfx/ assets when the
 * shared instance is built, and plays them through static helpers. The mute flags live on the
 * single instance. They start from the switches saved in GameData, and the set and toggle methods
 * write each change back there. Muting music pauses or plays the track, while muting sounds zeroes
 * every effect's volume and makes playSound skip playback. ResourcesManager must already hold its
 * engine, activity and context when this class is first touched, because the constructor runs
 * during class initialization.
 */
package com.soltetia.manager;

import com.soltetia.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager
{
    /**
     * Built eagerly during class initialization, so the first reference to SFXManager runs the
     * constructor and loads every asset.
     */
    private static final SFXManager INSTANCE = new SFXManager();
    private static Music mMusic;
    /**
     * Both flags start true, but the constructor overwrites them from GameData before getInstance
     * can hand the instance to any caller.
     */
    public boolean mMusicMuted=true;
    public boolean mSoundsMuted=true;
    private static Sound mClick;
    private static Sound sBang;
    private static Sound sEatSound;
    private static Sound sKeySound;
    private static Sound sDeadSound;
    private static Sound sHitSound;
    private static Sound sWin1Sound;
    private static Sound sWin2Sound;
    private static Sound sWin3Sound;
    public static SFXManager getInstance()
    {
        return INSTANCE;
    }

    public SFXManager()
    {
        MusicFactory.setAssetBasePath("sfx/");
        try
        {
            mMusic = MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(),ResourcesManager.getInstance().activity, "music.mp3");
            // Looping is set once here, so play and resume keep repeating the same track.
            mMusic.setLooping(true);
        } catch (IOException e) {
            Debug.e(e);
        }


        // The effects are registered with a SoundManager created here, not with the engine's own
        // sound manager.
        SoundManager soundManager = new SoundManager();
        SoundFactory.setAssetBasePath("sfx/");
        try
        {
            mClick = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "click.ogg");
            sBang = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "bang.ogg");
            sEatSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "eat.ogg");
            sKeySound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "key.ogg");
            sDeadSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "dead.ogg");
            sHitSound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "hit1.ogg");
            sWin1Sound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "win1.ogg");
            sWin2Sound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "win2.ogg");
            sWin3Sound = SoundFactory.createSoundFromAsset(soundManager, ResourcesManager.getInstance().activity, "win3.ogg");
        }
        catch (IOException e)
        {
            Debug.e(e);
        }
	    // GameData is initialised with the app context before its saved switches are read; a
	    // switch that is on means the channel is not muted.
	    GameData.getInstance().init(ResourcesManager.getInstance().context);
	    if(GameData.getInstance().getmMusicSwitch())
	    {
		    mMusicMuted=false;
	    }
	    else
	    {
		    mMusicMuted=true;
	    }
	    
	    if(GameData.getInstance().getmSoundSwitch())
	    {
		    mSoundsMuted=false;
	    }
	    else
	    {
		    mSoundsMuted=true;
	    }

    }



    /**
     * Applies one volume to all nine effects; the mute methods pass 0 to silence them or 1 for
     * full volume.
     */
    private static void setVolumeForAllSounds(float pVolume)
    {
	    mClick.setVolume(pVolume);

    	sBang.setVolume(pVolume);
	    sEatSound.setVolume(pVolume);
	    sKeySound.setVolume(pVolume);
	    sDeadSound.setVolume(pVolume);
	    sHitSound.setVolume(pVolume);
	    sWin1Sound.setVolume(pVolume);
	    sWin2Sound.setVolume(pVolume);
	    sWin3Sound.setVolume(pVolume);

    }

    public static boolean isSoundMuted()
    {
        return getInstance().mSoundsMuted;
    }

    /**
     * Sets the flag, then the volumes, then the saved switch, which stores the inverse of muted:
     * setSoundMuted(true) gives volume 0 and saves the sound switch as false.
     */
    public static void setSoundMuted(boolean pMuted)
    {
        getInstance().mSoundsMuted = pMuted;

        setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
	    GameData.getInstance().setmSoundSwitch(!pMuted);
    }

    /**
     * Flips the flag and returns the new muted state. For example, starting unmuted, the call sets
     * every effect volume to 0, saves the switch as false and returns true.
     */
    public static boolean toggleSoundMuted()
    {
        getInstance().mSoundsMuted = !getInstance().mSoundsMuted;

        setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
	    GameData.getInstance().setmSoundSwitch(!getInstance().mSoundsMuted);
        return getInstance().mSoundsMuted;
    }

    public static boolean isMusicMuted()
    {
        return getInstance().mMusicMuted;
    }

    /**
     * Pausing rather than stopping keeps the track's position, so unmuting with play carries on
     * from where it was paused.
     */
    public static void setMusicMuted(boolean pMuted)
    {
        getInstance().mMusicMuted = pMuted;
	    if (getInstance().mMusicMuted)
        {
            mMusic.pause();
        }
        else
        {
            mMusic.play();
        }
	    GameData.getInstance().setmMusicSwitch(!pMuted);
    }

    public static boolean toggleMusicMuted()
    {
        getInstance().mMusicMuted = !getInstance().mMusicMuted;
	    if (getInstance().mMusicMuted)
        {
            mMusic.pause();
        }
        else
        {
            mMusic.play();
        }
	    GameData.getInstance().setmMusicSwitch(!getInstance().mMusicMuted);
        return getInstance().mMusicMuted;
    }

    /**
     * Ignores mMusicMuted; unlike resumeMusic, it does not consult the mute setting.
     */
    public static void playMusic()
    {
        mMusic.play();
    }

    public static void pauseMusic()
    {
        mMusic.pause();
    }

    public static void resumeMusic()
    {
        // Resumes only when music is not muted, so a track the player muted stays paused.
        if(!isMusicMuted())
        {
            mMusic.resume();
        }

    }

    public static float getMusicVolume()
    {
        return mMusic.getVolume();
    }

    public static void setMusicVolume(float pVolume)
    {
        mMusic.setVolume(pVolume);
    }

	/**
	 * Each play method below passes its own effect to playSound with the caller's rate and volume.
	 */
	public static void playClick(final float pRate,final float pVolume)
	{
		playSound(mClick, pRate,pVolume);
	}
	public static void playsBang(final float pRate,final float pVolume)
	{
		playSound(sBang, pRate,pVolume);
	}
	public static void playsEatSound(final float pRate,final float pVolume)
	{
		playSound(sEatSound, pRate,pVolume);
	}
	public static void playsKeySound(final float pRate,final float pVolume)
	{
		playSound(sKeySound, pRate,pVolume);
	}
	public static void playsDeadSound(final float pRate,final float pVolume)
	{
		playSound(sDeadSound, pRate,pVolume);
	}
	public static void playsHitSound(final float pRate,final float pVolume)
	{
		playSound(sHitSound, pRate,pVolume);
	}

    public static void playsWin1Sound(final float pRate, final float pVolume)
    {
        playSound(sWin1Sound, pRate,pVolume);
    }
    public static void playsWin2Sound(final float pRate, final float pVolume)
    {
        playSound(sWin2Sound, pRate,pVolume);
    }

    public static void playsWin3Sound(final float pRate, final float pVolume)
    {
        playSound(sWin3Sound, pRate,pVolume);
    }

    /**
     * When sounds are not muted, the rate and volume are set on the shared Sound object before it
     * plays, so they stay as that effect's settings until the next call. While muted, nothing is
     * set or played.
     */
    private static void playSound(Sound pSound,final float pRate,final float pVolume)
    {
        if(!isSoundMuted())
        {
            pSound.setRate(pRate);
            pSound.setVolume(pVolume);
            pSound.play();
        }
    }

}
