package com.soltetia.base;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * One chapter's level stats, kept in the app's private file "stats_data" plus the chapter suffix.
 */
public class Stats implements Serializable {

    /**
     * The saved file holds this object serialized; changing this number makes files already saved
     * fail to read, so readObject returns null for them.
     */
    private static final long serialVersionUID = 1L;

    private String mFile;
    /**
     * Keyed by level number; only levels passed to saveLevel have an entry.
     */
    private final HashMap<Integer, StatsLevel> mLevels = new HashMap<>();

    public Stats(Context pContext, String pFile, String pSuffix) {
        setFile(pFile, pSuffix);
    }

    public void setFile(String pFile, String pSuffix) {
        mFile = pFile + pSuffix;
    }

    /**
     * Returns the saved stats of this file, or null when there are none.
     */
    public Stats readObject(Context pContext) {
        // Returns a new instance read from the file, not this one, so callers must keep the
        // result. A missing or unreadable file also gives null.
        try (ObjectInputStream in = new ObjectInputStream(pContext.openFileInput(mFile))) {
            return (Stats) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Synchronized with saveLevel and getLevel, so the map cannot change while it is written.
     */
    public synchronized void writeObject(Context pContext) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(pContext.openFileOutput(mFile, Context.MODE_PRIVATE))) {
            out.writeObject(this);
        }
    }

    /**
     * Returns the level's stats, or null for a level never won.
     */
    public synchronized StatsLevel getLevel(int pLevel) {
        return mLevels.get(pLevel);
    }

    /**
     * Keeps a level's fewest attempts, with the time of that round.
     */
    public synchronized void saveLevel(int pLevel, int pAttempts, long pTime) {
        final StatsLevel old = mLevels.get(pLevel);
        // Only strictly fewer attempts replace the entry, so a tie keeps the earlier time. Saving
        // 4, 2, 5 keeps 2.
        if (old == null || pAttempts < old.mAttempts) {
            mLevels.put(pLevel, new StatsLevel(pAttempts, pTime));
        }
    }

    public static class StatsLevel implements Serializable {

        private static final long serialVersionUID = 1L;

        private final int mAttempts;
        private final long mTime;

        StatsLevel(int pAttempts, long pTime) {
            mAttempts = pAttempts;
            mTime = pTime;
        }

        public int getAttempts() {
            return mAttempts;
        }
    }
}
