// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a banner view that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize mAdSize;
    private String mAdUnitId;
    private AdRequest mAdRequest;

    public AdView(final Context pContext) {
        super(pContext);
    }

    public void setAdSize(final AdSize pAdSize) {
        mAdSize = pAdSize;
    }

    public void setAdUnitId(final String pAdUnitId) {
        mAdUnitId = pAdUnitId;
    }

    /**
     * Only stores the request; no ad is fetched.
     */
    public void loadAd(final AdRequest pAdRequest) {
        mAdRequest = pAdRequest;
    }
}
