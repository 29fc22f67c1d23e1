/*
 * Holds the player's level progress and audio switches, kept in the "GAME" SharedPreferences file.
 * getInstance returns a single shared object. init must run once with a Context before any setter,
 * because every write goes through the static editor it creates. init reads the saved values into
 * fields, the getters return those cached fields, and each setter updates its field and commits it
 * at once. isfulladloaded lives only in memory and is set to false by the first init.
 */
package com.soltetia.base;

import android.content.Context;
import android.content.SharedPreferences;

public class GameData {

    private static final String CURRENTLEVEL = "currentlevel";
    public static final String MYPREFS = "GAME";
    private static final String SOUND_KEY = "soundKey";
    private static final String MUSIC_SWITCH = "musicswitch";
    private static final String SOUND_SWITCH = "soundswitch";
    public static SharedPreferences gamePreferences;
    public static SharedPreferences.Editor editor;
    private static GameData INSTANCE;
    public static int MAXWORLDS = 6;
    public static int MAXLEVELS = 90;
    public int SelectedChapter;
    public int SelectedLevel;
    private int CurrentLevel;
    private boolean mSoundEnabled;
    private boolean mSoundSwitch = true;
    private boolean mMusicSwitch = true;
    public static Stats sStats;
    public boolean isfulladloaded;

    public static synchronized GameData getInstance() {
        if (INSTANCE == null)
            INSTANCE = new GameData();
        return INSTANCE;
    }

    public synchronized void init(final Context pContext) {
        // Only the first call loads anything. gamePreferences is static, so later calls keep the
        // cached values, even when given another Context.
        if (gamePreferences == null) {
            gamePreferences = pContext.getSharedPreferences(MYPREFS,
                    Context.MODE_PRIVATE);
            editor = gamePreferences.edit();

            // With no saved data, play starts at level 1 with the sound flag, sound switch and
            // music switch all true.
            CurrentLevel = gamePreferences.getInt(CURRENTLEVEL, 1);

            mSoundEnabled = gamePreferences.getBoolean(SOUND_KEY, true);
            mSoundSwitch = gamePreferences.getBoolean(SOUND_SWITCH, true);
            mMusicSwitch = gamePreferences.getBoolean(MUSIC_SWITCH, true);

            isfulladloaded = false;

        }

    }

    public synchronized boolean isSoundMuted() {

        return this.mSoundEnabled;
    }

    public synchronized boolean getmSoundSwitch() {

        return this.mSoundSwitch;
    }

    public synchronized boolean getmMusicSwitch() {
        return this.mMusicSwitch;
    }

    public synchronized void setSoundMuted(final boolean pEnableSound) {

        this.mSoundEnabled = pEnableSound;
        editor.putBoolean(SOUND_KEY, mSoundEnabled);
        // commit writes synchronously, so the value is stored before the setter returns.
        editor.commit();
    }

    public synchronized void setmSoundSwitch(final boolean sound) {

        this.mSoundSwitch = sound;
        editor.putBoolean(SOUND_SWITCH, mSoundSwitch);
        editor.commit();
    }

    public synchronized void setmMusicSwitch(final boolean music) {
        this.mMusicSwitch = music;
        editor.putBoolean(MUSIC_SWITCH, mMusicSwitch);
        editor.commit();
    }

    public synchronized int getCurrentLevel() {
        return CurrentLevel;
    }

    public synchronized void unlockNextLevel() {
        // The saved level grows by one on each call, e.g. 4 becomes 5, and is committed
        // immediately.
        CurrentLevel++;
        editor.putInt(CURRENTLEVEL, CurrentLevel);
        editor.commit();

    }

    public synchronized void setCurrentlevel(int levelnumber) {
        CurrentLevel = levelnumber;
        editor.putInt(CURRENTLEVEL, CurrentLevel);
        editor.commit();

    }

}
