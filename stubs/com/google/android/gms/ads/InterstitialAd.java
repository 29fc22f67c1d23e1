// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a full-screen ad, loaded at once and closed as soon as shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(final Context pContext) {
    }

    public void setAdUnitId(final String pAdUnitId) {
        mAdUnitId = pAdUnitId;
    }

    public void setAdListener(final AdListener pAdListener) {
        mAdListener = pAdListener;
    }

    public void loadAd(final AdRequest pAdRequest) {
        // Loaded at once here; the real ad loads over the network.
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        if (mAdListener != null) {
            // onAdClosed runs at once, inside show().
            mAdListener.onAdClosed();
        }
    }
}
