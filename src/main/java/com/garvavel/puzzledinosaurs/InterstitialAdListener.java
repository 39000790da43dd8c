/*
 * Reacts to interstitial ad events for MainActivity: the overridden a() calls b() on the
 * activity's interstitialAd, and a failed load shows a short toast.
 */
package com.garvavel.puzzledinosaurs;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for the interstitial ad events
 */
class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.interstitialAd.b();
    }

    /**
     * Every error code gets the same toast message.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(activity.getApplicationContext(), "Interstitial Ads loading failed", Toast.LENGTH_SHORT).show();
    }
}
