package com.soltetia.base;

import android.content.Context;
import android.os.AsyncTask;

import org.andengine.util.debug.Debug;

import java.io.IOException;

/**
 * Writes a chapter's stats to their file in the background: execute(stats, context).
 */
public class StatsTask extends AsyncTask<Object, Void, Void> {

    @Override
    protected Void doInBackground(Object... pParams) {
        try {
            ((Stats) pParams[0]).writeObject((Context) pParams[1]);
        } catch (IOException e) {
            Debug.e(e);
        }
        return null;
    }
}
