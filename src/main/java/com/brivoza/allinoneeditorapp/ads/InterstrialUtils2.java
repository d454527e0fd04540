/*
 * Holds the secondary interstitial ad that InterstrialUtils falls back to. init2 creates it with
 * its own ad unit, starts loading it and attaches a listener. That listener records "adtime" on
 * load, forwards the close to the stored listener and reloads, and retries one failed load.
 * showInterstrialAd2 shows the ad if it is loaded; otherwise it requests a load and lets the
 * caller continue at once.
 */
package com.brivoza.allinoneeditorapp.ads;

import android.content.Context;
import android.util.Log;

import com.brivoza.allinoneeditorapp.R;
import com.brivoza.allinoneeditorapp.utils.config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstrialUtils2 {

    private InterstitialAd interstitialAd2;
    private AdCloseListener adCloseListener2;

    /**
     * A separate retry flag from the private field of the same name in InterstrialUtils, so each
     * ad gets its own single retry.
     */
    private boolean isReloaded = false;
    public void init2(final Context context) {
        interstitialAd2 = new InterstitialAd(context);
        interstitialAd2.setAdUnitId(context.getString(R.string.interstitial_ad1));
        interstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admobadss","loadeddddd2");
                // Shares the "adtime" key with the primary ad, so either ad loading resets the
                // interval that InterstrialUtils checks.
                config.setDefaults("adtime", System.currentTimeMillis(), context);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (adCloseListener2 != null)
                    adCloseListener2.onAdClosed();

                loadInterstrialAd2();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                super.onAdFailedToLoad(e);
                Log.e("admobadss",""+e.getMessage());
                if (!isReloaded) {
                    isReloaded=true;
                    loadInterstrialAd2();
                }
            }
        });
        loadInterstrialAd2();
    }

    public void showInterstrialAd2(final AdCloseListener adCloseListener) {
            Log.e("hereeeeeeeee","showInterstrialAd2");
            // When the ad is shown, the listener runs later from onAdClosed. When it isn't loaded,
            // the listener runs synchronously before this method returns, so callers must handle
            // both immediate and deferred continuation.
            if (canShowInterstrialAd2()) {
                isReloaded = false;
                this.adCloseListener2 = adCloseListener;
                interstitialAd2.show();
            }
        else{
                // Starts a load for a later call, then continues the caller right away without
                // waiting for the ad.
                loadInterstrialAd2();
                adCloseListener.onAdClosed();
            }
    }

    private void loadInterstrialAd2() {
        // Requests a new ad only when none is loading or waiting, which avoids overlapping loads.
        if (interstitialAd2 != null && !interstitialAd2.isLoading() && !interstitialAd2.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd2.loadAd(adRequest);
        }
    }

    private boolean canShowInterstrialAd2() {
        return interstitialAd2 != null && interstitialAd2.isLoaded();
    }

    public interface AdCloseListener {
        void onAdClosed();
    }
}
