/*
 * Sends a game's analytics events to Flurry and can also show each event as a toast or write it to
 * the log. After construction, init reads the write_log and show_toasts switches from an XML node,
 * and load picks the API key. onStart opens a session with that key and onStop closes it. Most
 * event methods build a name and pass it through the private onEvent, but the Facebook and Twitter
 * methods call Flurry directly, so they may log and never toast. One-time events are marked in the
 * flurry_prefs preferences, so each is sent only once while its marker stays stored.
 */
package com.telvinix.flurry;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.telvinix.PostCallback;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class FlurryAgentWrapper extends TelvinixWrapper 
{
	private static final String TAG = "TelvinixFlurryAgentWrapper";
	private static final String TAG_EVENT = "TelvinixFlurryAgentWrapperEvents";
	private static final String BAD_DEVICE_ID = "9774d56d682e549c";
	/**
	 * Name of the private preferences file that holds one entry for each one-time event already
	 * sent.
	 */
	private static final String PREFERENCES = "flurry_prefs";
	
	private static final String FLURRY_API_KEY = "flurry_app_id";
	private static final String FLURRY_WRITE_LOG = "write_log";
	private static final String FLURRY_SHOW_TOASTS = "show_toasts";
	
	private String mApiKey;
	private Context mContext;
	/**
	 * Both switches stay false unless init finds the matching attribute set to true.
	 */
	private boolean mShowToasts = false;
	private boolean mWriteLog = false;
	private PostCallback mCallback;
	
	public FlurryAgentWrapper(IGameActivity parent, TelvinixTools tools) 
	{
		super(parent, tools);
		mContext = parent.getActivity();
		mCallback = parent.getCallback();
	}

	/**
	 * Reads the marker that saveUniqueEvent writes. A missing key returns the empty default, so an
	 * event that was never saved counts as not yet sent.
	 */
	private boolean hasUniqueEventOccured(String event)
	{
		SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String value = prefs.getString(event, "");
		return value.equals("occured");
	}
	
	/**
	 * checks if device has a specific ID
	 * we don't want to track that device, so no flurry for us
	 * @param mContext - the {@link Context} of the game
	 * @return <b>true</b> if the android id of the device is the one we don't want to track
	 */
	private boolean isBadAndroidId(Context mContext)
	{
		// The parameter hides the field of the same name, and load passes that field in.
		String id = Settings.Secure.getString(mContext.getContentResolver(),
								      Settings.Secure.ANDROID_ID);
		//if id is null or 9774... this means we don't want to track it.
		if (id == null || id.equals(BAD_DEVICE_ID))
			return true;
		
		return false;
	}
	
	private void onEvent(final String event)
	{
		onEvent(event, null);
	}
	
	/**
	 * When arg is given, it is sent as the only map entry, under the key arg. For example,
	 * onCustomEvent("Shop", "gems") sends Shop with {arg=gems}, and the toast and log show
	 * Shop:gems.
	 */
	private void onEvent(final String event, final String arg)
	{	
		if (arg != null)
		{	
			Map <String, String> map = new HashMap<String, String>();
			map.put("arg", arg);
			FlurryAgent.onEvent(event, map);
		}
		else
		{
			FlurryAgent.onEvent(event);
		}
		
		if (mShowToasts)
		{
			// The toast is posted to the main thread, where Android toasts need a looper, and is
			// not shown on the calling thread.
			mCallback.postToMainThread(new Runnable()
			{
				@Override
				public void run() 
				{
					Toast.makeText(mContext, (arg != null ? event + ":" + arg : event), Toast.LENGTH_LONG).show();
				}
			});
		}
		
		if (mWriteLog)
			Log.i(TAG_EVENT, (arg != null ? event + ":" + arg : event));
	}
	
	private void saveUniqueEvent(String event)
	{
		// commit() writes synchronously, so the marker is stored before this
		// method returns.
		SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(event, "occured");
		editor.commit();
	}
	
	@Override
	public void init(Node xmlNode) throws TelvinixException 
	{		
		// Attributes missing from the node leave the defaults in place. Boolean.parseBoolean turns
		// any value other than a case-insensitive true into false.
		NamedNodeMap attributesMap = xmlNode.getAttributes();
		
		Node node = attributesMap.getNamedItem(FLURRY_WRITE_LOG);
		if (node != null)
			mWriteLog = Boolean.parseBoolean(node.getNodeValue());
		
		node = attributesMap.getNamedItem(FLURRY_SHOW_TOASTS);
		if (node != null)
			mShowToasts = Boolean.parseBoolean(node.getNodeValue());
		
		// Location reporting is turned off before any session starts.
		FlurryAgent.setReportLocation(false);
	}

	@Override
	public void load() throws TelvinixException 
	{
		// Must run before onStart, which passes mApiKey to the session. On a device that
		// isBadAndroidId rejects, a fixed literal key is used instead of the resource.
		if (isBadAndroidId(mContext))
			mApiKey = "123QWEASD";
		else
			mApiKey = Utils.getStringResource(mContext, FLURRY_API_KEY);
				
		// An empty resource string stops loading with TelvinixException.
		if (mApiKey.length() == 0)
			throw new TelvinixException();
	}
	
	public void onButtonTellAFriend()
	{
		onEvent("InviteFriend_Tap");
	}
	
	public void onCustomEvent(final String event) 
	{	
		onEvent(event);
	}
	
	public void onCustomEvent(final String event, final String arg)
	{
		onEvent(event, arg);
	}

	public void onFacebookButton()
	{	
		// Calls Flurry directly and skips onEvent, so mShowToasts has no effect here. The same
		// holds for the other Facebook and Twitter methods.
		FlurryAgent.onEvent("Facebook_Tap");
		
		if (mWriteLog)
			Log.i(TAG_EVENT, "Facebook_Tap");
	}
	
	public void onFacebookCancel()
	{	
		FlurryAgent.onEvent("Facebook_Cancel");
		
		if (mWriteLog)
			Log.i(TAG_EVENT, "Facebook_Cancel");
	}

	public void onFacebookSend()
	{	
		FlurryAgent.onEvent("Facebook_Send");
		
		if (mWriteLog)
			Log.i(TAG_EVENT, "Facebook_Send");
	}
	
	public void onLevelComplete(String level)
	{
		// For example, onLevelComplete("3") sends Level_3_Complete, with the level text inserted
		// as given.
		onEvent("Level_" + level + "_Complete");
	}
	
	
	public void onLevelStart(String level) 
	{
		onEvent("Level_" + level + "_Start");
	}

	public void onMoreGames()
	{	
		onEvent("MoreGames_Tap");
	}
	
	public void onNewsletter()
	{
		onEvent("Subscribe_Tap");
	}

	public void onNoThanks()
	{	
		onEvent("RateIT_No");
	}
	
	public void onPurchaseButton() 
	{	
		onEvent("IAPCatalog_Open");
	}
	
	/**
	 * SKU events follow the pattern IAP_sku_step: onStartPurchase sends Buy, onPurchaseCompleted
	 * sends Success and onPurchaseScreenClose sends Close.
	 */
	public void onPurchaseCompleted(String sku)
	{
		onEvent("IAP_" + sku + "_Success");
	}

	public void onPurchaseScreenClose(String sku) 
	{	
		onEvent("IAP_" + sku + "_Close");
	}
	
	public void onRateIt()
	{
		onEvent("RateIT_Yes");
	}

	
	public void onRemindMeLater()
	{
		onEvent("RateIT_Later");
	}

	@Override
	public void onStart() 
	{
		// Uses the key that load chose.
		FlurryAgent.onStartSession(mContext, mApiKey);
		Log.i(TAG, "session started");
	}

	public void onStartPurchase(String sku) 
	{
		onEvent("IAP_" + sku + "_Buy");
	}

	public void onStartUnlock(String sku)
	{	
		onEvent("Unlock_" + sku + "_Buy");
	}

	@Override
	public void onStop() 
	{
		// Ends the session that onStart opened for the same context.
		FlurryAgent.onEndSession(mContext);
		Log.i(TAG, "session stopped");
	}

	public void onTwitterButton()
	{
		FlurryAgent.onEvent("Twitter_Tap");
		
		if (mWriteLog)
			Log.i(TAG_EVENT, "Twitter_Tap");
	}
	
	public void onUniqueCustomEvent(String event) 
	{
		// The event is sent first and the marker stored after. A second call with the same name is
		// then skipped, even after a restart, as long as the preferences remain.
		if (!hasUniqueEventOccured(event))
		{
			onEvent(event);
			saveUniqueEvent(event);
		}
	}
	
	/**
	 * Unlock events follow the IAP pattern with an Unlock_ prefix; for example,
	 * onUnlockCompleted("sword") sends Unlock_sword_Success.
	 */
	public void onUnlockCompleted(String sku)
	{
		onEvent("Unlock_" + sku + "_Success");
	}

	public void onUnlockScreenClose(String sku)
	{	
		onEvent("Unlock_" + sku + "_Close");
	}
}
