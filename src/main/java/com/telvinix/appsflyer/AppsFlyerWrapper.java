/*
 * Reports app launches and, when the configuration enables it, in-app purchase events to
 * AppsFlyer. init reads the in_app_purchase attribute from the configuration node and registers
 * the developer key. load takes the package name as the app key, which both send paths then use.
 * onCreate sends the launch tracking. Both sends catch any exception and only log a warning.
 */
package com.telvinix.appsflyer;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.telvinix.TelvinixException;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

/**
 * Wrapper responsible for sending Appsflyer tracking Events.
 * 
 */
public class AppsFlyerWrapper extends TelvinixWrapper {

    private static final String    TAG              = "TelvinixAppsFlyerWrapper";
    private static final String    DEV_KEY          = "YOUR_APPSFLYER_DEV_KEY";
    private static final String    IN_APP           = "in_app_purchase";

    private Context                mContext         = null;
    private String                 mAppKey          = null;
    /**
     * Stays false unless init finds in_app_purchase set to "true"; while false, onInAppPurchase
     * sends nothing.
     */
    private boolean                mInAppPurchaseTracking = false;

    public AppsFlyerWrapper(IGameActivity parent, TelvinixTools tools) {
        super(parent, tools);
        mContext = parent.getActivity();
    }

    private void sendTracking() {
        try {
            AppsFlyerLib.sendTracking(mContext, mAppKey);
        } catch (Exception e) {
            Log.w(TAG, "sendTracking error");
        }
    }
    
    @Override
    public void init(Node node) throws TelvinixException {
        Node inAppNode = node.getAttributes().getNamedItem(IN_APP);
        if (inAppNode != null) {
            // parseBoolean accepts only "true", in any letter case, so "yes" or "1" leaves
            // tracking off.
            mInAppPurchaseTracking = Boolean.parseBoolean(inAppNode.getNodeValue());
        }

        AppsFlyerLib.setAppsFlyerKey(DEV_KEY);
    }
    
    @Override
    public void load() throws TelvinixException {
        // Both send methods pass this as the app key, so they rely on load having run first.
        mAppKey = mContext.getPackageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sendTracking();
    }
    
    public void onInAppPurchase(String eventName, String eventValue) {
        if ( mInAppPurchaseTracking ) {
            try {
                AppsFlyerLib.sendTrackingWithEvent(mContext, mAppKey, eventName, eventValue);
            } catch (Exception e) {
                Log.w(TAG, "onInAppPurchase error");
            }
        }
    }

}
