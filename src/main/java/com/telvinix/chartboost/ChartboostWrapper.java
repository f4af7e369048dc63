/*
 * Starts a Chartboost session from app credentials kept in string resources, then passes activity
 * lifecycle and back-press events to it. load reads the app id and signature and rejects empty
 * values. init requires both to be set, which means load must succeed first. It then creates the
 * shared instance and starts the session. Every forwarding method checks the static instance for
 * null, so calls made before a successful init do nothing.
 */
package com.telvinix.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

/**
 * A wrapper for the Chartboost SDK.
 */
public class ChartboostWrapper extends TelvinixWrapper {

    private static final String TAG = "TelvinixChartboostWrapper";
    private static final String CHARTBOOST_APP_ID = "chartboost_app_id";
    private static final String CHARTBOOST_APP_SIGNATURE = "chartboost_app_signature";
    
    /**
     * Static, so all wrapper instances share it; only init assigns it.
     */
    private static Chartboost   sChartboost = null;

    private String     mAppId = null;
    private String     mAppSignature = null;
    private Activity   mActivity;
    
    public ChartboostWrapper(IGameActivity parent, TelvinixTools tools) {
        super(parent, tools);
        mActivity = parent.getActivity();
    }
    
    @Override
    public void init(Node node) throws TelvinixException {
        // Both fields are still null if load has not run, so calling init first fails here rather
        // than starting a session without credentials.
        if (mAppId == null || mAppSignature == null) {
            throw new TelvinixException();
        }

        sChartboost = Chartboost.sharedChartboost();
        sChartboost.onCreate(mActivity, mAppId, mAppSignature, null);
        sChartboost.startSession();
        Log.d(TAG, "Chartboost is inititated");
    }
    
    @Override
    public void load() throws TelvinixException {
        mAppId = Utils.getStringResource(mActivity, CHARTBOOST_APP_ID);
        mAppSignature = Utils.getStringResource(mActivity, CHARTBOOST_APP_SIGNATURE);
        
        // Rejecting empty resource values here means a session is only started with non-empty
        // credentials.
        if ( mAppId.length() == 0 ||  mAppSignature.length() == 0)
            throw new TelvinixException();
    }
    
    @Override
    public boolean onBackPressed() {
        // Returns false when init has not succeeded, leaving the back press to the caller.
        return sChartboost != null ? sChartboost.onBackPressed() : false;
    }

    @Override
    public void onStart() {
        if ( sChartboost != null )
            sChartboost.onStart(mActivity);
    }
    

    @Override
    public void onStop() {
        if ( sChartboost != null )
            sChartboost.onStop(mActivity);
    }

    /**
     * Displays the interstitial for the given location; a no-op when init() has not succeeded.
     */
    public void showInterstitial(String location) {
        Log.d(TAG, "Show location: " + location);
        if ( sChartboost != null )
            sChartboost.showInterstitial(location);
    }
}
