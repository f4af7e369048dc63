package com.telvinix.tapjoy;

import android.os.Bundle;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;
import com.tapjoy.TapjoyConnect;

import org.w3c.dom.Node;

/**
 * Registers the app with Tapjoy. Both credentials come from string resources, not from the config
 * node, so init has nothing to read.
 */
public class TapjoyWrapper extends TelvinixWrapper {

	private static final String TAPJOY_APP_ID = "tapjoy_app_id";
	private static final String TAPJOY_SECRET_KEY = "tapjoy_secret_key";

	private String mAppId;
	private String mSecretKey;

	public TapjoyWrapper(IGameActivity gameActivity, TelvinixTools marketingTools) {
		super(gameActivity, marketingTools);
	}

	@Override
	public void init(Node node) throws TelvinixException {
	}

	@Override
	public void load() throws TelvinixException {
		mAppId = Utils.getStringResource(getGameActivity().getActivity(), TAPJOY_APP_ID);
		mSecretKey = Utils.getStringResource(getGameActivity().getActivity(), TAPJOY_SECRET_KEY);
		// An empty app id or secret key rejects the tool. TelvinixTools.init turns that into an
		// IllegalStateException.
		if (mAppId.length() == 0 || mSecretKey.length() == 0) {
			throw new TelvinixException();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Relies on load having filled both fields, which TelvinixTools.init does before any
		// lifecycle call.
		TapjoyConnect.requestTapjoyConnect(getGameActivity().getActivity(), mAppId, mSecretKey);

		super.onCreate(bundle);
	}

}
