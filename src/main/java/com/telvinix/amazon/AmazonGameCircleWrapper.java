/*
 * Connects Amazon GameCircle achievements, leaderboards and Whispersync to the game's wrapper
 * lifecycle, and serves as its cloud-save handler. init reads which features are switched on and
 * registers this object for cloud saves. onResume then asks the SDK to initialize with those
 * features, and the service callback stores the client and fetches a sub-client for each enabled
 * feature. Cloud saves travel as one JSON string under the key gameData in the Whispersync map:
 * cloudSave reads the registered files into GameData and uploads them, and cloud events bring a
 * string down that is written back to disk. The public user methods act only when their feature is
 * on and its client has arrived.
 */
package com.telvinix.amazon;

import android.content.Intent;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.whispersync.GameDataMap;
import com.amazon.ags.api.whispersync.WhispersyncEventListener;
import com.amazon.ags.api.whispersync.model.SyncableDeveloperString;
import com.google.gson.Gson;
import com.telvinix.TelvinixException;
import com.telvinix.WaitActivity;
import com.telvinix.diag.Log;
import com.telvinix.tools.CloudSave;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Bridges Amazon GameCircle into the TelvinixWrapper lifecycle and acts as the CloudSave target.
 * The features come from the XML attributes read in init. The client arrives in onServiceReady
 * after each initialize call in onResume.
 */
public class AmazonGameCircleWrapper extends TelvinixWrapper implements CloudSave {

	/**
	 * Registered file paths and their contents; null until initCloudSaves runs, and replaced by
	 * each deserialized cloud copy.
	 */
	private GameData mGameData;

	private GameDataMap gameDataMap;
	
	private final static String OPTION_ACHIEVEMENTS = "achievements";
	private final static String OPTION_LEADERBOARDS = "leaderboards";
	private final static String OPTION_WHISPERSYNK = "whispersync";
	private static final String TAG = "TelvinixAmazonGameCircle";
	
	private AmazonGamesClient mAGSClient;
	/**
	 * Features switched on in init; most methods read it, so init must run before onResume or any
	 * cloud call.
	 */
	private EnumSet<AmazonGamesFeature> mGameFeatures;
	
	// Achievements
	private AchievementsClient mAchievementsClient;
	
	// Leaderboard
	private LeaderboardsClient mLeaderboardClient;
	
	// Amazon API kik in
	AGResponseCallback<UpdateProgressResponse> mAchievementResponse = new AGResponseCallback<UpdateProgressResponse>() {
		// Logs only; the SDK result does not reach the game.
		@Override
		public void onComplete(final UpdateProgressResponse result) {
			if(result.isError()) {
				Log.e(TAG, "Error setting achievement");
			} else {
				Log.i(TAG, "Achievement set");
			}
		}
	};
	
	// Amazon API kik in
	AGResponseCallback<SubmitScoreResponse> mSubmitScoreCallback = new AGResponseCallback<SubmitScoreResponse>() {
		@Override
		public void onComplete(final SubmitScoreResponse result) {
			if(result.isError()) {
				// Errors are ignored
			}
		}
	};
	
	// Amazon API kik in
	AmazonGamesCallback mAmazonGamesCallback = new AmazonGamesCallback() {
		
		@Override
		public void onServiceReady(AmazonGamesClient amazonGamesClient) {
			Log.i(TAG, "Service ready");
			//Yupiiii! We are in game!
			//Initialize every feature we can use.
			mAGSClient = amazonGamesClient;
			
			// Sub-clients are fetched only for requested features; the others stay null, which the
			// user methods check before use.
			if(mGameFeatures.contains(AmazonGamesFeature.Achievements)) {
				mAchievementsClient = mAGSClient.getAchievementsClient();
			}
			
			if(mGameFeatures.contains(AmazonGamesFeature.Leaderboards)) {
				mLeaderboardClient = mAGSClient.getLeaderboardsClient();
			}
			
			//This sets location of overlay (Leaderboard, achievement, preferences)
			mAGSClient.setPopUpLocation(PopUpLocation.TOP_CENTER);
	        
			if(mGameFeatures.contains(AmazonGamesFeature.Whispersync))
			{
				Log.v(TAG, "try to start Whispersync...");		
				// gameDataMap is assigned only when Whispersync was requested; only then does
				// cloudSave write through it.
				gameDataMap = AmazonGamesClient.getWhispersyncClient().getGameData();
				
				// Both new cloud data and finished uploads are handled as a completed cloud load
				AmazonGamesClient.getWhispersyncClient().setWhispersyncEventListener(new WhispersyncEventListener() {		
					@Override
					public void onNewCloudData() {
						onCloudLoaded();
					}

					@Override
					public void onDataUploadedToCloud() {
						onCloudLoaded();
					}
				});
			}
		}

		@Override
		public void onServiceNotReady(AmazonGamesStatus amazonGamesStatus) {
			Log.e(TAG, "Service not ready");
		}
	};

	public AmazonGameCircleWrapper(IGameActivity gameActivity, TelvinixTools callback) {
		super(gameActivity, callback);
		
		
	}
	
	
	// METHODS
	
	/**
	 * Deserealizuje to mGameData
	 * @param data
	 */
	private void deserializeGameData(String data) {
		Gson gson = new Gson();
		mGameData = gson.fromJson(data, GameData.class); 
	}
	
	private void onCloudLoaded()
	{
		if (mGameFeatures.contains(AmazonGamesFeature.Whispersync))
		{
			// The key gameData is the same one cloudSave writes to.
			SyncableDeveloperString developerString = gameDataMap.getDeveloperString("gameData");
			if (developerString.getCloudValue() != null && developerString.getCloudValue().length() > 0)
			{
				// Keep the locally registered paths before deserialization replaces mGameData,
				// since the cloud copy may list other files.
				List<String> registeredFiles = (mGameData != null) ? mGameData.filenames : null;
				deserializeGameData(developerString.getCloudValue());
				if (mGameData != null)
				{
					// Only files still registered here are written to disk, and the full
					// registered list is then restored so the next readFiles covers every local
					// file, including ones the cloud copy lacked.
					keepRegisteredFiles(registeredFiles);
					mGameData.UnloadFiles();
					if (registeredFiles != null)
						mGameData.filenames = registeredFiles;
				}
			}
			// Success is reported even when the cloud value is empty, which leaves the local data
			// untouched.
			getTelvinixTools().cloudOperationResult(TelvinixTools.CloudOperations.Load, true);
		}
	}
	
	/**
	 * Filters the deserialized copy to entries whose name is registered, pairing names and data by
	 * index up to the shorter list. Example: cloud names [a, b, c], data [x, y] and registered [b,
	 * c] give count 2, so only b with y survives. With no registered list both lists end up empty,
	 * which keeps names and data the same length for UnloadFiles.
	 */
	private void keepRegisteredFiles(List<String> registeredFiles) {
		List<String> names = new ArrayList<String>();
		List<String> data = new ArrayList<String>();
		if (registeredFiles != null && mGameData.filenames != null && mGameData.filesData != null) {
			int count = Math.min(mGameData.filenames.size(), mGameData.filesData.size());
			for (int ii = 0; ii < count; ii++) {
				String name = mGameData.filenames.get(ii);
				if (name != null && registeredFiles.contains(name)) {
					names.add(name);
					data.add(mGameData.filesData.get(ii));
				}
			}
		}
		mGameData.filenames = names;
		mGameData.filesData = data;
	}
	
	private String serializeGameData() {
		Gson gson = new Gson();   	
    	return gson.toJson(mGameData);
	}
	
	
	// OVERRIDES
	
	@Override
	public void cloudLoad() 
	{
		Log.v(TAG, "cloudLoad()");
		if (mGameFeatures.contains(AmazonGamesFeature.Whispersync))
		{
			// With Whispersync on, the load result is not reported here; it comes from
			// onCloudLoaded when the Whispersync listener fires.
			Intent intent = new Intent(getGameActivity().getActivity(), WaitActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getGameActivity().getActivity().startActivity(intent);
		}
		else
		{
			Log.v(TAG, "Game features not contatins WhisperSync. Load successful.");
			getTelvinixTools().cloudOperationResult(TelvinixTools.CloudOperations.Load, true);
		}
	}


	@Override
	public void cloudSave() {

		// Without Whispersync, saving succeeds at once with nothing uploaded.
		if (!mGameFeatures.contains(AmazonGamesFeature.Whispersync))
		{
			Log.v(TAG, "Game features do not contain Whispersync. Save successful.");
			getTelvinixTools().cloudOperationResult(TelvinixTools.CloudOperations.Save, true);
		}
		else if (mGameData != null)
		{
			// Contents are re-read from disk on each save, and nothing is written unless the list
			// is non-empty and every registered path has an entry.
			mGameData.readFiles();
			if (mGameData.isSerializible())
			{
				gameDataMap.getDeveloperString("gameData").setValue(serializeGameData());
			}
		}

	}

	@Override
	public void load() throws TelvinixException {
	}
	
	
	@Override
	public void init(final Node xmlNode) throws TelvinixException {
		List<AmazonGamesFeature> gameFeatures = new ArrayList<AmazonGamesFeature>();
		
		NamedNodeMap nodeMap = xmlNode.getAttributes();
		
		Node isAchievementsEnabledNode = nodeMap.getNamedItem(OPTION_ACHIEVEMENTS);
		// A feature is on only when its attribute is exactly the string true; a missing attribute
		// or any other value leaves it off.
		if((isAchievementsEnabledNode != null) && isAchievementsEnabledNode.getNodeValue().toString().equals("true")) {
			gameFeatures.add(AmazonGamesFeature.Achievements);
		}
		
		Node isLeaderEnabledNode = nodeMap.getNamedItem(OPTION_LEADERBOARDS);
		if((isLeaderEnabledNode != null) && isLeaderEnabledNode.getNodeValue().toString().equals("true")) {
			gameFeatures.add(AmazonGamesFeature.Leaderboards);
		}

		Node isWhispersyncEnabledNode = nodeMap.getNamedItem(OPTION_WHISPERSYNK);		
		if((isWhispersyncEnabledNode != null) && isWhispersyncEnabledNode.getNodeValue().toString().equals("true")) {
			gameFeatures.add(AmazonGamesFeature.Whispersync);
		}
		
		// EnumSet.copyOf throws IllegalArgumentException for an empty list, so at least one
		// feature must be enabled in the XML.
		mGameFeatures = EnumSet.copyOf(gameFeatures);
		
		getTelvinixTools().registerCloudSave(this);
	}

	@Override
	public void initCloudSaves(List<String> files) {
		mGameData = new GameData(files);
	}

	
	@Override
	public void onDestroy() {
		// mAGSClient is set only by onServiceReady, so shutdown here and release in onPause are
		// skipped when the service never became ready.
		if(mAGSClient != null)
			AmazonGamesClient.shutdown();
		
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(mAGSClient != null)
			AmazonGamesClient.release();
	}
	
	
	@Override
	public void onResume() {
		// Initialization repeats on every resume, and each ready callback replaces the stored
		// client and sub-clients.
		Log.i(TAG, "onResume()");
		super.onResume();
		
		// Reinitialize
		AmazonGamesClient.initialize(getGameActivity().getActivity(),
				mAmazonGamesCallback, mGameFeatures);
	}
	
	
	// USER METHODS
	
	/**
	 * Show in overlay achievements page
	 */
	public void openAchievementsPage() {
		Log.i(TAG, "Opening achievements page");
		if(mGameFeatures.contains(AmazonGamesFeature.Achievements)
				&& mAchievementsClient != null) {
			// The overlay is shown from a Runnable posted to the main thread rather than on the
			// calling thread.
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				
				@Override
				public void run() {
					Log.e(TAG, "Opening achievement page");
					mAchievementsClient.showAchievementsOverlay();
				}
			});
		}
	}
	
	/**
	 * Show in overlay leaderboard page
	 */
	public void openLeaderboardPage() {
		Log.i(TAG, "Opening leaderboard page");
		if(mGameFeatures.contains(AmazonGamesFeature.Leaderboards)
				&& mLeaderboardClient != null) {
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				
				@Override
				public void run() {
					Log.e(TAG, "Opening leaderboard page");
					mLeaderboardClient.showLeaderboardsOverlay();
				}
			});
		}
	}
	
	/**
	 * Fill using Achievement key from AGS
	 * @param achievementKey
	 * @param achievementFill
	 */
	public void setAchievementProgress(String achievementKey, float achievementFill) {
		Log.i(TAG, "Submitting score to leaderboard " + achievementKey +", val = " + String.valueOf(achievementFill));
		if(mGameFeatures.contains(AmazonGamesFeature.Achievements)
				&& mAchievementsClient != null) {
			// achievementFill is passed unchanged as the progress value; the response only reaches
			// the logging callback.
			mAchievementsClient.updateProgress(achievementKey,achievementFill).setCallback(mAchievementResponse);
		}
	}
	
	/**
	 * Set score to AGS using leaderboard ID (from AGS)
	 * @param leaderboardKey
	 * @param score
	 */
	public void submitLeaderboardScore(String leaderboardKey, long score) {
		Log.i(TAG, "Submitting score to leaderboard " + leaderboardKey +", val = " + String.valueOf(score));
		if(mGameFeatures.contains(AmazonGamesFeature.Leaderboards)
				&& mAGSClient != null) {
			// Score submission errors are dropped by mSubmitScoreCallback.
			mLeaderboardClient.submitScore(leaderboardKey, score).setCallback(mSubmitScoreCallback);
		}
	}

}
