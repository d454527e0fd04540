/*
 * Decides whether an interstitial ad is shown before a caller continues, using a shared instance
 * that owns a primary ad and inherits a secondary one. init must run before showInterstrialAd. It
 * starts the Mobile Ads SDK, sets up the primary ad, loads it, and then sets up the secondary
 * through init2. The primary ad reloads after it closes and retries one failed load.
 * showInterstrialAd compares the time since the last load recorded under "adtime" with
 * config.catAdLoadTime. It then shows the primary ad, falls back to the secondary, or simply calls
 * the caller's listener.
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
import com.google.android.gms.ads.MobileAds;

public class InterstrialUtils extends InterstrialUtils2 {

    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;
    /**
     * Created on the first getSharedInstance call and reused afterwards, so the ad objects and the
     * listener state set up by init are shared by every caller.
     */
    private static InterstrialUtils sharedInstance;

    /**
     * Permits one automatic reload after a failed load. It is cleared whenever the primary ad is
     * shown, so each show cycle gets one retry again.
     */
    private boolean isReloaded = false;

    public static InterstrialUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new InterstrialUtils();
        }
        return sharedInstance;
    }

    public void init(final Context context) {
        MobileAds.initialize(context, context.getString(R.string.ad_appid));
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admobadss","loadeddddd");
                // Writes the load time under the same "adtime" key that the secondary ad uses. A
                // fresh load of either ad restarts the wait that showInterstrialAd checks.
                config.setDefaults("adtime", System.currentTimeMillis(), context);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (adCloseListener != null)
                    adCloseListener.onAdClosed();

                // The caller's listener runs first, then the next ad starts loading so one can be
                // ready for a later show.
                loadInterstrialAd();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                super.onAdFailedToLoad(e);
                Log.e("admobadss",""+e.getMessage());
                if (!isReloaded) {
                    isReloaded=true;
                    loadInterstrialAd();
                }
            }
        });
        loadInterstrialAd();
        init2(context);
    }

    public void showInterstrialAd(final Context context, boolean showAd2, final AdCloseListener adCloseListener) {
        // If an ad loaded at time t and a show is requested at time t+d, the main branch runs only
        // when d is at least catAdLoadTime; otherwise the showAd2 branch decides.
        if (System.currentTimeMillis() - config.getDefaults("adtime", context) >= config.catAdLoadTime) {
            if (canShowInterstrialAd()) {
                isReloaded = false;
                // Kept so the primary ad's onAdClosed can resume the caller after the user
                // dismisses the ad, not at the moment show is called.
                this.adCloseListener = adCloseListener;

                interstitialAd.show();
                Log.e("hereeeeeeeee","showInterstrialAd");
            }else {
                // The interval has passed but the primary ad isn't loaded, so the secondary ad is
                // tried. When it finishes, a primary load is requested and the caller continues.
                showInterstrialAd2(new InterstrialUtils2.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        loadInterstrialAd();
                        adCloseListener.onAdClosed();
                    }
                });
            }
        }else {
            // Before the interval passes, showAd2 decides whether the secondary ad still gets a
            // chance; otherwise the caller continues immediately.
            if (showAd2){
                showInterstrialAd2(new InterstrialUtils2.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        adCloseListener.onAdClosed();
                    }
                });
            }else {
                adCloseListener.onAdClosed();
            }
        }
    }

    private void loadInterstrialAd() {
        // Skips the request if the ad is already loading or already loaded, so repeated calls from
        // close and failure callbacks don't stack requests.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private boolean canShowInterstrialAd() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public interface AdCloseListener {
        void onAdClosed();
    }
}
