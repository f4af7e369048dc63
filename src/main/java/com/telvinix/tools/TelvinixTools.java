/*
 * Reads the game.xml configuration, creates one wrapper for each recognized child of its settings
 * element, and then passes Activity lifecycle events to every wrapper and to the purchase and
 * offers managers. Instances register in a static map by id, with the empty id as the default. The
 * expected order is construct, init, then the lifecycle calls; onGameStarted starts billing and
 * offers when game.xml enables them. Cloud load and save go to an optional CloudSave backend,
 * whose outcome, or an immediate success when none is set, reaches the CloudCallback through
 * cloudOperationResult.
 */
package com.telvinix.tools;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.telvinix.MoreGames;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.admob.AdmobWrapper;
import com.telvinix.alawarservices.AlawarFrameworkWrapper;
import com.telvinix.amazon.AmazonGameCircleWrapper;
import com.telvinix.applovin.AppLovinWrapper;
import com.telvinix.appsflyer.AppsFlyerWrapper;
import com.telvinix.chartboost.ChartboostWrapper;
import com.telvinix.diag.Log;
import com.telvinix.facebook.ShareToFacebook;
import com.telvinix.flurry.FlurryAgentWrapper;
import com.telvinix.heyzap.HeyZap;
import com.telvinix.mocean.MoceanWrapper;
import com.telvinix.newsletter.NewsletterWrapper;
import com.telvinix.offers.manager.OffersManager;
import com.telvinix.purchase.manager.PurchaseManager;
import com.telvinix.purchase.wizq.WizQPurchase;
import com.telvinix.pushwoosh.PushWooshWrapper;
import com.telvinix.ratemyapp.RateMyApp;
import com.telvinix.tapjoy.TapjoyWrapper;
import com.telvinix.tellafriend.TellAFriendWrapper;
import com.telvinix.twitter.TwitterWrapper;
import com.telvinix.vungle.VungleWrapper;
import com.telvinix.telbevio.TelbeVioWrapper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TelvinixTools {
	
	private static final String TAG = "TelvinixMarketingTools";
	
	/**
	 * Shared by every instance in the process and keyed by the id given to the constructor. The
	 * empty id is the default instance.
	 */
	private static Map<String, TelvinixTools> mTelvinixToolsMap = new HashMap<String, TelvinixTools>(); 
	
	/**
	 * Set by the billing element in init and read by onGameStarted.
	 */
	private boolean mBilling = false;
	private String mBillingName = "";
	private boolean mBillingDebug = false;

	/**
	 * Set by the offers element in init and read by onGameStarted.
	 */
	private boolean mOffers = false;
	private String mOffersName = "";
	private boolean mOffersDebug = false;
	
	private IGameActivity mGameActivity;
	/**
	 * Keyed by each wrapper's concrete class, so it holds at most one wrapper per class. Iteration
	 * order is that of HashMap, which does not define it.
	 */
	private Map<Class<? extends TelvinixWrapper>, TelvinixWrapper> mWrappersMap;
	/**
	 * Non-null only between showWaitActivity and hideWaitActivity.
	 */
	private ProgressDialog mDialog;

	/**
	 * Selects which CloudCallback pair cloudOperationResult calls.
	 */
	public static enum CloudOperations {
		Save,
		Load
	}
	
	/**
	 * Null until registerCloudSave. While it is null, cloud load and save report success at once.
	 */
	private CloudSave mCloud;
	private CloudCallback mCloudCallback;
	/**
	 * Used by finalize to remove this instance from the static map.
	 */
	private String mId;

	private TelvinixTools() {
		
	}
	
	public TelvinixTools(IGameActivity gameActivity) {
		this(gameActivity, "");
	}
	
	/**
	 * Registration replaces any instance that already has this id. That instance is only logged as
	 * a warning and can no longer be looked up.
	 */
	public TelvinixTools(IGameActivity gameActivity, String id) {
		mGameActivity = gameActivity;
		mWrappersMap = new HashMap<>();
		mId = id;
		TelvinixTools instance = mTelvinixToolsMap.get(id);
		if (instance != null) {
			Log.w(TAG, "Instance with the same id already exists.");
		}
		mTelvinixToolsMap.put(id, this);
	}

	/**
	 * Directory that holds game.xml and the .loadmain marker, chosen by API level.
	 */
	private File getExternalFilesDir() {
        File ext = null;
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        	ext = mGameActivity.getActivity().getExternalFilesDir(null);               
        	if (ext == null) {
        		ext = mGameActivity.getActivity().getFilesDir(); 
        	}
        }
        else {
    		// Below FROYO the app-specific path under external storage is built by hand and
    		// created if it does not exist.
    		String packageName = mGameActivity.getActivity().getPackageName();
            File externalPath = Environment.getExternalStorageDirectory();
            ext = new File(externalPath.getAbsolutePath() + "/Android/data/" + packageName + "/files");
            if(!ext.exists()) {
            	ext.mkdirs();
            }
        }
        return ext;
	}
	
	/**
	 * Returns the instance built with the one-argument constructor, or null if there is none.
	 */
	public static TelvinixTools getTelvinixToolsInstance() {
		return mTelvinixToolsMap.get("");
	}
	
	public static TelvinixTools getTelvinixToolsInstance(String id) {
		return mTelvinixToolsMap.get(id);
	}
	
	/**
	 * Passes the intent to every wrapper. No wrapper can stop the others from receiving it.
	 */
	public void OnNewIntent(final Intent intent){
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onNewIntent(intent);
		}
	}
	
	/**
	 * Without a backend the callback runs synchronously, inside this call.
	 */
	public void cloudLoad() {
		Log.v(TAG, "cloudLoad()");
		if (mCloud != null) {
			mCloud.cloudLoad();
		}
		else {
			cloudOperationResult(CloudOperations.Load, true);
		}
	}

	/**
	 * Needs setCloudCallback to have been called first, because the callback is used without a
	 * null check.
	 */
	public void cloudOperationResult(CloudOperations operation, boolean result) {
		switch (operation) {
		case Load:
			if (result) {
				mCloudCallback.cloudLoadSuccessful();
			} else {
				mCloudCallback.cloudLoadFailed();
			}
			break;
		case Save:
			if (result) {
				mCloudCallback.cloudSaveSuccessful();
			} else {
				mCloudCallback.cloudSaveFailed();
			}
			break;
		default:
			Log.e(TAG, "Unknown cloud operation");
		}
	}
	
	public void cloudSave() {
		Log.v(TAG, "cloudSave()");
		if (mCloud != null) {
			mCloud.cloudSave();
		}
		else {
			cloudOperationResult(CloudOperations.Save, true);
		}
	}
	
	/**
	 * The two-argument remove drops the entry only while it still maps to this object, so a newer
	 * instance with the same id stays registered.
	 */
	@Override
	protected void finalize() throws Throwable {
		mTelvinixToolsMap.remove(mId, this);
	}
	
	public String getBillingName() {
		return mBillingName;
	}
	
	public String getOffersName() {
		return mOffersName;
	}
	

	/**
	 * The lookup uses the exact class, so passing a base class finds nothing. A missing entry
	 * gives null, because cast passes null through.
	 */
	public <T extends TelvinixWrapper> T getWrapperInstance(Class<T> key) {
		return key.cast(mWrappersMap.get(key));
	}

	/**
	 * Returns the live map; changes made by callers affect every later dispatch.
	 */
	public Map<Class<? extends TelvinixWrapper>, TelvinixWrapper> getWrappersMap() {
		return mWrappersMap;
	}

	/**
	 * Every wrapper receives every result, whatever the request code, and the purchase and offers
	 * managers receive it after them.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().handleActivityResult(requestCode, resultCode, data);
		}
		PurchaseManager.handleActivityResult(requestCode, resultCode, data);
		OffersManager.handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Must follow showWaitActivity, which creates the dialog this dismisses; the field is null
	 * again afterwards.
	 */
	public void hideWaitActivity() {
		mDialog.dismiss();
		mDialog = null;
	}

	/**
	 * Must run before the lifecycle calls, because they only reach wrappers stored here.
	 */
	public void init() {
		
		// While the .loadmain marker is absent, game.xml is copied again from assets on every
		// init. Once the marker exists, the copy already on disk is used. A failed copy is only
		// printed; the parse below then fails if no file exists.
		File res = new File(getExternalFilesDir(), ".loadmain");
		if(! res.exists()) {
			try {
				Utils.unpackAssetsFile("game.xml", mGameActivity.getActivity(), getExternalFilesDir());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		DocumentBuilder builder;
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			builder = factory.newDocumentBuilder();
			// Each parse failure becomes an IllegalStateException, so a missing or malformed
			// game.xml stops init.
			doc = builder.parse(new File(getExternalFilesDir(), "game.xml"));
		} catch (SAXException e) {
			throw new IllegalStateException("game.xml can't be read", e);
		} catch (IOException e) {
			throw new IllegalStateException("game.xml can't be read", e);
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException("game.xml can't be read", e);
		}		

		// Scans the document's top-level nodes for the settings element and reads its optional
		// debug attribute.
		NodeList settingList = doc.getChildNodes();
		Node settingsNode = null;
		for(int i = 0; i < settingList.getLength(); i++){
			Node child = settingList.item(i);
			if( child.getNodeName().equals("settings") ){
				settingsNode = child;
				Node debugLogLevel = child.getAttributes().getNamedItem("debug");
				if( debugLogLevel != null){
					String level = debugLogLevel.getNodeValue();
					// A value that is not a number stays 0 and leaves the log level unchanged:
					// debug="2" turns on verbose logging, and debug="yes" does nothing.
					int logLevel = 0;
					try {
						logLevel = Integer.parseInt(level);
					} catch (Exception e) {
					}
					if( logLevel > 0){
						Log.setLogLevel(Log.VERBOSE);
					}
				}
			}
		}
		// Without a settings element no tools are created and billing and offers stay off.
		if (settingsNode != null) {
			settingList = settingsNode.getChildNodes();
			for(int i = 0; i < settingList.getLength(); i++){
				Node child = settingList.item(i);
				String name = child.getNodeName();
				// Text and comment nodes have names that match no constant, so they leave this
				// null and are skipped.
				TelvinixWrapper wrapper = null;
				
				if (name.equals(TelvinixToolsConst.CHARTBOOST)) {
					wrapper = new ChartboostWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.APPS_FLYER)) {
					wrapper = new AppsFlyerWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.MOCEAN)) {
					wrapper = new MoceanWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.PUSH_WOOSH)) {
					wrapper = new PushWooshWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.MORE_GAMES)) {
					wrapper = new MoreGames(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.RATE_MY_APP)) {
					wrapper = new RateMyApp(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.ALAWAR_FRAMEWORK)) {
					wrapper = new AlawarFrameworkWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.FLURRY)) {
					wrapper = new FlurryAgentWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.NEWSLETTER)) {
					wrapper = new NewsletterWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.TELLAFRIEND)) {
					wrapper = new TellAFriendWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.TAPJOY)) {
					wrapper = new TapjoyWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.VUNGLE)) {
					wrapper = new VungleWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.FACEBOOK)) {
					wrapper = new ShareToFacebook(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.TWITTER)) {
					wrapper = new TwitterWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.HEYZAP)) {
					wrapper = new HeyZap(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.ADMOB)) {
					wrapper = new AdmobWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.GAME_CIRCLE)) {
					wrapper = new AmazonGameCircleWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.APPLOVIN)) {
					wrapper = new AppLovinWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.TELBEVIO)) {
					wrapper = new TelbeVioWrapper(mGameActivity, this);
				}
				
				// load runs before init, so wrappers can read resources in load and then rely on
				// them when init reads the element. A TelvinixException from either stops the
				// whole init and names the wrapper's class.
				if (wrapper != null) {
					try {
						wrapper.load();
						wrapper.init(child);
					} catch (TelvinixException e) {
						throw new IllegalStateException("There is an error with marketig tools. " + wrapper.getClass().toString());
					}
					// A second element for the same tool replaces the first wrapper, which was
					// already loaded and initialized.
					mWrappersMap.put(wrapper.getClass(), wrapper);
					Log.v(TAG, "Marketing tool " + wrapper.getClass().toString() + " has been loaded.");
				}
				else {
					// Billing and offers have no wrapper; their attributes are only stored for
					// onGameStarted.
					if (name.equals(TelvinixToolsConst.BILLING)) {
						mBilling = true;
						NamedNodeMap attrs = child.getAttributes();
						Node billingDebug = attrs.getNamedItem(TelvinixToolsConst.BILLING_DEBUG);
						if (billingDebug != null) {
							// parseBoolean gives true only for "true" in any letter case, so a
							// value such as "1" leaves debug off.
							mBillingDebug = Boolean.parseBoolean(billingDebug.getNodeValue());
						}
						Node billingName = attrs.getNamedItem(TelvinixToolsConst.BILLING_NAME);
						if (billingName != null) {
							mBillingName = billingName.getNodeValue().toString();
						}
					}
					if (name.equals(TelvinixToolsConst.OFFERS)) {
						mOffers = true;
						NamedNodeMap attrs = child.getAttributes();
						Node offersDebug = attrs.getNamedItem(TelvinixToolsConst.OFFERS_DEBUG);
						if (offersDebug != null) {
							mOffersDebug = Boolean.parseBoolean(offersDebug.getNodeValue());
						}
						Node offersName = attrs.getNamedItem(TelvinixToolsConst.OFFERS_NAME);
						if (offersName != null) {
							mOffersName = offersName.getNodeValue().toString();
						}
					}
				}
			}
		}
	}
	
	/**
	 * The list is ignored when no backend is registered.
	 */
	public void initCloudSaves(List<String> saves) {
		if (mCloud != null) {
			mCloud.initCloudSaves(saves);
		}
	}

	/**
	 * Stops at the first wrapper that handles the event. Because HashMap order is undefined, which
	 * wrapper is asked first is not fixed.
	 */
	public boolean onBackPressed() {
		boolean result = false;
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			if (entry.getValue().onBackPressed())
				return true;
		}
		return result;
	}

	/**
	 * Always returns true. The offers manager is notified after all wrappers.
	 */
	public boolean onCreate(Bundle bundle) {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onCreate(bundle);
		}
		OffersManager.onCreate(bundle);
		return true;
	}

	public void onDestroy() {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onDestroy();
		}
		PurchaseManager.dispose();
		OffersManager.onDestroy();
	}

	/**
	 * Billing and offers start here and not in init, each with an empty place map.
	 */
	public void onGameStarted() {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onGameStarted();
		}
		if (mBilling) {
			HashMap<String, String> placeMap = new HashMap<String, String>();
			PurchaseManager.init(mGameActivity.getActivity(), mGameActivity.getCallback(), mBillingName, placeMap);
			// Debug purchases are switched on after the manager is set up and are never switched
			// off here.
			if (mBillingDebug) {
				PurchaseManager.toggleDebugPurchase(true);
			}
		}
		if (mOffers) {
			HashMap<String, String> placeMap = new HashMap<String, String>();
			// Unlike billing, the offers debug flag is set before init and in both directions.
			OffersManager.toggleDebugOffers(mOffersDebug);
			OffersManager.init(mGameActivity.getActivity(), mGameActivity.getCallback(), mOffersName, placeMap);
		}
	}

	public void onPause() {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onPause();
		}
		OffersManager.onPause();
	}

	public void onRestart() {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onRestart();
		}
		// Called whether or not billing was enabled in game.xml.
		WizQPurchase.instance.onRestart();
		OffersManager.onRestart();
	}

	public void onResume() {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onResume();
		}
		PurchaseManager.resume();
		OffersManager.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onSaveInstanceState(outState);
		}
	}

	public void onStart() {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onStart();
		}
		OffersManager.onStart();
	}

	public void onStop() {
		for (Map.Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap.entrySet()) {
			entry.getValue().onStop();
		}
		OffersManager.onStop();
		WizQPurchase.instance.onStop();
	}
	
	/**
	 * Opens the URL with whatever app handles ACTION_VIEW for it.
	 */
	public void openURL(String url) {
		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( url ) );
		mGameActivity.getActivity().startActivity( browse );
	}

	/**
	 * Passing null switches back to the built-in immediate success.
	 */
	public void registerCloudSave(CloudSave cloudSave) {
		mCloud = cloudSave;
	}

	public void setCloudCallback(CloudCallback cloudCallback) {
		mCloudCallback = cloudCallback;
	}

	/**
	 * The dialog cannot be cancelled by the user, so only hideWaitActivity closes it. Calling this
	 * twice leaves the first dialog without a reference.
	 */
	public void showWaitActivity() {
		mDialog = new ProgressDialog(mGameActivity.getActivity());
		mDialog.setCancelable(false);
		mDialog.show();
	}
}
