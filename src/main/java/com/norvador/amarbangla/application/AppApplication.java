/*
 * Holds process-wide state: the application instance, an analytics tracker created on first use,
 * and the sports channel list that a channel screen stores after loading.
 */
package com.norvador.amarbangla.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.norvador.amarbangla.R;
import com.norvador.amarbangla.model.ModelChannel;

import java.util.ArrayList;

public class AppApplication extends Application {
    private static AppApplication mInstance;
    private Tracker mTracker;
    ArrayList<ModelChannel> sportsModelChannels = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Builds the tracker from R.xml.global_tracker on the first call and returns that same tracker
     * afterwards; synchronized so two threads cannot each create one.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    /**
     * Returns the running application, set in onCreate; only a call before that creates one.
     */
    public static synchronized AppApplication getInstance() {
        if (mInstance == null) {
            mInstance = new AppApplication();
        }
        return mInstance;
    }

    public void setSportsArray(ArrayList<ModelChannel> modelChannels) {
        // Keeps the caller's list object itself, so later changes to that list show through
        // getSportsArray.
        this.sportsModelChannels = modelChannels;
    }

    public ArrayList<ModelChannel> getSportsArray() {
        return sportsModelChannels;
    }
}
