/*
 * Loads a full-screen interstitial ad after a delay and shows it as soon as it has loaded. Each
 * showADD call builds a new ad object bound to the stored context. It then schedules the load for
 * eight seconds later and attaches a listener whose onAdLoaded shows the ad.
 */
package com.norvador.amarbangla.utill;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdPush {
    InterstitialAd mInterstitialAd;
    Handler handler;

    Context context;

    public AdPush(Context context) {
        this.context = context;

    }


    public void showADD() {
        Log.d("ADSHOW", "showADD_access");

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
         // new Handler() binds to the calling thread's Looper, so showADD must be called on a
         // thread that has one, such as the main thread.
         handler = new Handler();
        // Load the interstitial after a delay; it is shown as soon as it has loaded
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestNewInterstitial();

            }
        }, 8000);


        // Attaching the listener after postDelayed is fine, because the load cannot start until
        // the 8000 ms delay has passed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
                Log.d("ADSHOW", "onAdLoaded");
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

        });


    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("43D91FC771189980B56E0942259FC05B")
                .addTestDevice("B6E46A7A7216AC8AE0F72ED76246D0A6")
                .build();


        // mInterstitialAd is set before the load is scheduled, so it is non-null here when the
        // request is sent.
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(adRequest);

        }
    }
}
