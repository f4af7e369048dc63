/*
 * Connects the Vungle ad SDK to the wrapper lifecycle: load reads the app id from a string
 * resource, init passes it with the activity to VunglePub.init, pause and resume are forwarded to
 * the SDK, and showInterstitial asks for an advert on the UI thread. init uses the id set by load,
 * so load must come first.
 */
package com.telvinix.vungle;

import android.app.Activity;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;
import com.vungle.sdk.VunglePub;

import org.w3c.dom.Node;

public class VungleWrapper extends TelvinixWrapper {

    private static final String TAG = "TelvinixVungleWrapper";
    private static final String VUNGLE_APP_ID = "vungle_app_id";

    private String mAppId;

    private Activity mActivity;

    public VungleWrapper(IGameActivity gameActivity,
            TelvinixTools telvinixTools) {
        super(gameActivity, telvinixTools);
        // Stays null until load runs; init logs and passes whatever value is present.
        mAppId = null;
        mActivity = gameActivity.getActivity();
    }

    @Override
    public void init(Node initNode) throws TelvinixException {
        Log.d(TAG, "Init with id " + mAppId);
        VunglePub.init(mActivity, mAppId);
    }

    @Override
    public void load() throws TelvinixException {
        mAppId = Utils.getStringResource(mActivity,
                VUNGLE_APP_ID);
        Log.d(TAG, "Loading with id "+ mAppId);
    }

    @Override
    public void onPause() {
        super.onPause();
        VunglePub.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VunglePub.onResume();
    }

    public void showInterstitial() {
        Log.d(TAG, "Vungle video request");

        // displayAdvert is called on the UI thread; its boolean result is only logged.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (VunglePub.displayAdvert()) {
                    Log.d(TAG, "Displaying");
                } else {
                    Log.d(TAG, "Not Displaying");
                }
            }
        });
    }

}
