/*
 * Calls each tool wrapper that the started game built from game.xml and checks the result. Results
 * are read from the Robolectric log, dialogs, toasts and started intents, or from what the wrapper
 * told the engine through EngineOutput. Many tests write their own settings before start, because
 * tool looks wrappers up in the TelvinixTools singleton filled by the start. Background work is
 * awaited by polling: await drains the main looper every 50 ms until its condition holds, and
 * awaitStarted uses it to catch an intent started from a task. Tests that use HTTP start
 * StandInServer first.
 */
package com.telvinix.game;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.amazon.ags.api.AmazonGamesClient;
import com.facebook.Session;
import com.telvinix.GoogleMarketAppDetails;
import com.telvinix.MoreGames;
import com.telvinix.Utils;
import com.telvinix.WaitActivity;
import com.telvinix.admob.AdmobWrapper;
import com.telvinix.alawarservices.AlawarFrameworkWrapper;
import com.telvinix.alawarservices.AlawarServicesAgent;
import com.telvinix.amazon.AmazonGameCircleWrapper;
import com.telvinix.applovin.AppLovinWrapper;
import com.telvinix.appsflyer.AppsFlyerWrapper;
import com.telvinix.chartboost.ChartboostWrapper;
import com.telvinix.facebook.ShareToFacebook;
import com.telvinix.flurry.FlurryAgentWrapper;
import com.telvinix.heyzap.HeyZap;
import com.telvinix.tellafriend.TellAFriendWrapper;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;
import com.telvinix.twitter.TwitterWrapper;
import com.telvinix.vungle.VungleWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.TwitterApi;

/**
 * The game's calls on the tools that the started program made from game.xml, each into its SDK
 * stand-in, with the results that reach the game (the engine stand-in's "ENGINE:" lines).
 */
@RunWith(RobolectricTestRunner.class)
public class ShellToolsTest {

	@Before
	public void hearTheEngine() {
		// Clears earlier engine lines, so awaits and heard checks see only this test's output.
		EngineOutput.start();
	}

	// Ads

	@Test
	public void chartboostShowsAnInterstitialThatTheBackKeyCloses() throws Exception {
		// start returns the controller after setup, and get gives the running activity.
		MainActivity activity = start().get();
		// Exactly one session start is logged, with the app id from the bundled settings.
		assertEquals(1, logs("Chartboost", "startSession telvinix-game-chartboost"));
		tool(ChartboostWrapper.class).showInterstitial("Level end");
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Chartboost ad: Level end", shadowOf(ad).getMessage().toString());
		// The activity must consume the back key (returning true) and close the ad.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(ad.isShowing());
	}

	@Test
	public void admobShowsTheCachedAdOfAResourceWithTestDevicesInDebug() throws Exception {
		// debug="true" adds test device ids to the ad request. show_toasts="true" turns each
		// listener callback into a toast.
		settings("<admob debug=\"true\" show_toasts=\"true\" />");
		start();
		AdmobWrapper admob = tool(AdmobWrapper.class);
		admob.cacheInterstitial("admob_interstitial");
		idle();
		// The logged request must end with two 32-character device ids. The second id is checked
		// only for its shape.
		assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.matches("loadAd telvinix-game-admob-interstitial .*\\[B3EEABB8EE11C2BE770B684D95219ECB, \\w{32}\\]"));
		admob.showInterstitial("admob_interstitial");
		idle();
		assertTrue(ShadowToast.showedToast("onAdLoaded()") && ShadowToast.showedToast("onAdOpened()"));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idle();
		// Dismissing the ad dialog produces the close callback as the most recent toast.
		assertEquals("onAdClosed()", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appLovinShowsAnInterstitialAndRewardsEachPreloadedVideo() throws Exception {
		start();
		AppLovinWrapper appLovin = tool(AppLovinWrapper.class);
		appLovin.showInterstitial();
		assertEquals("AppLovin ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The sequence is cache, show, dismiss, then show again. The dismissal preloads another
		// video, so the second show also rewards, giving two reward log entries.
		appLovin.cacheRewardedVideo();
		appLovin.showRewardedVideo();
		// Closing the video preloads the next one.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idle();
		appLovin.showRewardedVideo();
		assertEquals(2, logs("AppLovin", "userRewardVerified AppLovinAd incent"));
	}

	@Test
	public void vungleHeyzapTapjoyAndAppsFlyerReachTheirSdks() throws Exception {
		start();
		// These log lines are written during the start itself, once each.
		assertEquals(1, logs("Tapjoy", "requestTapjoyConnect telvinix-game-tapjoy"));
		assertEquals(1, logs("AppsFlyer", "sendTracking com.telvinix.game key=YOUR_APPSFLYER_DEV_KEY"));
		tool(VungleWrapper.class).showInterstitial();
		assertEquals("Vungle video", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tool(HeyZap.class).checkin("Level 2");
		tool(HeyZap.class).start();
		// The Heyzap log entries appear from other threads, so the check polls instead of
		// asserting at once.
		await(() -> logs("Heyzap", "checkin Level 2") == 1 && logs("Heyzap", "load prompt=true") == 1);
		tool(AppsFlyerWrapper.class).onInAppPurchase("full_version", "1.99");
		String event = "sendTrackingWithEvent com.telvinix.game full_version=1.99 key=YOUR_APPSFLYER_DEV_KEY";
		assertEquals(1, logs("AppsFlyer", event));
		// Without in_app_purchase="true" purchases are not tracked.
		settings("<apps_flyer />");
		start();
		tool(AppsFlyerWrapper.class).onInAppPurchase("full_version", "1.99");
		// The count is still one. The wrapper of the new start, built without in_app_purchase,
		// sent nothing for the same purchase.
		assertEquals(1, logs("AppsFlyer", event));
	}

	@Test
	public void anOfferTakenInTheOfferFrameworkReachesTheGameWithItsAmount() throws Exception {
		start();
		// The session start is logged once during start, with the app id from the bundled
		// settings.
		assertEquals(1, logs("AlawarFramework", "session started for telvinix-game-offers"));
		tool(AlawarFrameworkWrapper.class).cacheInterstitial("main_menu");
		tool(AlawarFrameworkWrapper.class).showInterstitial("main_menu");
		idle();
		// Accepting the dialog completes the offer, and the engine hears the placement name with
		// amount 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		EngineOutput.await("onOfferComplete(main_menu, 1)");
	}

	// Analytics

	@Test
	public void flurryLogsTheSessionAndEachEventUniqueOnesOnce() throws Exception {
		ActivityController<MainActivity> game = start();
		FlurryAgentWrapper flurry = tool(FlurryAgentWrapper.class);
		flurry.onLevelStart("3");
		flurry.onCustomEvent("Hint", "5");
		flurry.onUniqueCustomEvent("Tutorial");
		// The second unique event is dropped, and pausing then stopping the activity ends the
		// session.
		flurry.onUniqueCustomEvent("Tutorial");
		game.pause().stop();
		// The first log entry is not checked. Entry 1 must start the session, and every entry from
		// 2 on must match exactly in order.
		List<String> calls = ShadowLog.getLogsForTag("FlurryAgent").stream().map(l -> l.msg).collect(Collectors.toList());
		assertTrue(calls.get(1).startsWith("onStartSession "));
		assertEquals("[onEvent Level_3_Start, onEvent Hint {arg=5}, onEvent Tutorial, onEndSession]", calls.subList(2, calls.size()).toString());
	}

	// Sharing

	@Test
	public void facebookSignsInSharesAndReadsTheUser() throws Exception {
		// The device has no account: the signed-in user still has its id.
		start();
		ShareToFacebook facebook = tool(ShareToFacebook.class);
		facebook.login();
		idle();
		// Login asks only for publish_actions.
		assertEquals("[publish_actions]", Session.getActiveSession().getPermissions().toString());
		facebook.share("Level 3 done", 7);
		facebook.shareImage(picture(), "My castle", 8);
		facebook.shareImageWithURL("http://127.0.0.1:18089/castle.png", "My castle", 9);
		// The three shares finish on background work, so all three engine lines are polled for
		// together.
		await(() -> EngineOutput.heard("onFacebookShared(7)") && EngineOutput.heard("onFacebookShared(8)") && EngineOutput.heard("onFacebookShared(9)"));
		// The 4x4 picture made by picture() is expected in the photo log entry.
		assertTrue(ShadowLog.getLogsForTag("Facebook").stream().anyMatch(l -> l.msg.startsWith("photo 4x4")));
		facebook.getFriends();
		// getFriends adds user_friends to the session. The user id arrives later, so it is
		// awaited.
		assertTrue(Session.getActiveSession().getPermissions().contains("user_friends"));
		await(() -> !facebook.getUserId().isEmpty());
		// With posting disallowed, the share never reports back to the engine.
		facebook.allowPosting(false);
		facebook.share("Not sent", 10);
		idle();
		assertFalse(EngineOutput.heard("onFacebookShared(10)"));
	}

	@Test
	public void facebookAsksForTheFriendsOnceThoughTheSessionChangesLater() throws Exception {
		// As in a fresh process: no session yet, so the share opens one without user_friends.
		Session.setActiveSession(null);
		start();
		ShareToFacebook facebook = tool(ShareToFacebook.class);
		facebook.share("Level 3 done", 7);
		idle();
		// This friends request follows a share that opened a session without user_friends.
		facebook.getFriends();
		// The photo asks for publish_actions, a later change of the same session.
		facebook.shareImage(picture(), "My castle", 8);
		await(() -> EngineOutput.heard("onFacebookShared(8)"));
		// The extra 200 ms gives any second friends request time to reach the log, so the count of
		// one means something.
		Thread.sleep(200);
		assertEquals(1, ShadowLog.getLogsForTag("Facebook").stream().filter(l -> l.msg.startsWith("friends ")).count());
	}

	@Test
	public void twitterSignsInThroughTheBrowserThenTweetsAndPostsPhotos() throws Exception {
		StandInServer.start();
		ActivityController<MainActivity> game = start();
		TwitterWrapper twitter = tool(TwitterWrapper.class);
		// Without stored tokens, tweet returns false and sends the browser to sign in. The tweet
		// is still posted after sign-in, and onTweet(4) arrives later.
		assertFalse(twitter.tweet("Level 3 done", 4));
		// The browser shows the sign-in page, which sends it back to the game's callback.
		HttpURLConnection page = (HttpURLConnection) new URL(awaitStarted(game.get()).getDataString()).openConnection();
		// Redirects are not followed, so the Location header holds the game's callback address,
		// which is fed back to the game as a new intent.
		page.setInstanceFollowRedirects(false);
		game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))));
		// Once signed in, the photo is posted, and the earlier tweet is now among the statuses.
		assertTrue(twitter.publishPhoto(picture(), "My castle", 6));
		assertTrue(TwitterApi.STATUSES.contains("Level 3 done"));
		assertTrue(TwitterApi.STATUSES.get(TwitterApi.STATUSES.size() - 1).matches("My castle \\[.*castle.png\\]"));
		EngineOutput.await("onTweet(4)");
		// await took the line, so it must not be heard again: the tweet was reported only once.
		assertFalse(EngineOutput.heard("onTweet(4)"));
		EngineOutput.await("onTweet(6)");
		// With the tokens cleared, the next tweet again returns false and goes back to the sign-in
		// path.
		twitter.clearAccessTokens();
		assertFalse(twitter.tweet("Level 4 done", 5));
	}

	@Test
	public void aTweetRefusedByTwitterForgetsTheToken() throws Exception {
		StandInServer.start();
		start();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("twitter_preferences", 0);
		// Storing a token in the wrapper's preference file makes it tweet without sign-in.
		prefs.edit().putString("oauth_token", "revoked").putString("oauth_token_secret", "revoked").commit();
		// The refused tweet empties the stored token, and no status is kept by the server.
		assertTrue(tool(TwitterWrapper.class).tweet("Refused", 3));
		assertEquals("", prefs.getString("oauth_token", null));
		assertFalse(TwitterApi.STATUSES.contains("Refused"));
	}

	@Test
	public void tellAFriendMailsTheStoreLinksOfItsType() throws Exception {
		MainActivity activity = start().get();
		// The two %s placeholders receive the game's store search link and the developer search
		// link, as the bundled tell_a_friend type sets them.
		tool(TellAFriendWrapper.class).sendmail("Try this game", "Play %s, more at %s");
		// The started intent carries the mail intent as its EXTRA_INTENT.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Play https://play.google.com/store/search?q=com.telvinix.game, more at https://play.google.com/store/search?q=Examplesoft&c=apps",
				mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void anUnknownTellAFriendTypeStopsTheStart() throws Exception {
		// type="google" is not a known type, so TellAFriendWrapper fails its init.
		settings("<tell_a_friend type=\"google\" />");
		// The message ends with the failing wrapper's class string.
		IllegalStateException e = assertThrows(IllegalStateException.class, this::start);
		assertTrue(e.getMessage().endsWith(TellAFriendWrapper.class.toString()));
	}

	// Cloud save and game services

	@Test
	public void gameCircleKeepsTheSavesAchievementsAndScores() throws Exception {
		// The save slot must exist before start so Whispersync has a file to upload.
		File slot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saves/slot1.sav");
		slot.getParentFile().mkdirs();
		Files.write(slot.toPath(), "level 3".getBytes(UTF_8));
		settings("<game_circle achievements=\"true\" leaderboards=\"true\" whispersync=\"true\" />");
		// Only create runs, so the first checks see what the game does before it starts.
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).create();
		// The game starts when Whispersync has loaded the saves.
		assertEquals(WaitActivity.class.getName(), shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
		// Until the saves are loaded there is no dialog. The progress dialog appears only after
		// start and resume.
		assertNull(ShadowDialog.getLatestDialog());
		game.start().resume();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		// cloudSave copies the slot text into the gameData string. cloudLoad followed by pause and
		// resume writes the cloud copy back over the changed file.
		TelvinixTools.getTelvinixToolsInstance().cloudSave();
		assertTrue(AmazonGamesClient.getWhispersyncClient().getGameData().getDeveloperString("gameData").getCloudValue().contains("level 3"));
		Files.write(slot.toPath(), "level 0".getBytes(UTF_8));
		TelvinixTools.getTelvinixToolsInstance().cloudLoad();
		game.pause().resume();
		assertEquals("level 3", new String(Files.readAllBytes(slot.toPath()), UTF_8));

		AmazonGameCircleWrapper circle = tool(AmazonGameCircleWrapper.class);
		circle.setAchievementProgress("castle", 40);
		circle.submitLeaderboardScore("score", 1200);
		circle.openAchievementsPage();
		idle();
		// Achievement progress is shown as a float and the score as an integer, each in map form.
		assertEquals("{castle=40.0}", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		circle.openLeaderboardPage();
		idle();
		assertEquals("{score=1200}", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void gameCircleWithoutWhispersyncSavesWithTheShippedSettings() throws Exception {
		File slot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saves/slot1.sav");
		slot.getParentFile().mkdirs();
		Files.write(slot.toPath(), "level 3".getBytes(UTF_8));
		start();
		// Only checks that cloudSave with the bundled settings completes without throwing.
		TelvinixTools.getTelvinixToolsInstance().cloudSave();
	}

	// Links and codes

	@Test
	public void moreGamesOpensItsLinkAndPagesOpenInTheBrowserOrStore() throws Exception {
		settings("<more_games link=\"http://127.0.0.1:18089/games\" />");
		MainActivity activity = start().get();
		tool(MoreGames.class).startMoreGamesModule();
		// The more_games link from the settings opens as a plain view intent.
		assertEquals("http://127.0.0.1:18089/games", shadowOf(activity).getNextStartedActivity().getDataString());
		TelvinixTools.getTelvinixToolsInstance().openURL("http://127.0.0.1:18089/news");
		assertEquals("http://127.0.0.1:18089/news", shadowOf(activity).getNextStartedActivity().getDataString());
		new GoogleMarketAppDetails(activity, "com.telvinix.other").execute();
		// The store intent is started from a background task, so it is awaited.
		assertEquals("market://details?id=com.telvinix.other", awaitStarted(activity).getDataString());
		// A device without a store app opens nothing, and the task ends without an error.
		shadowOf(activity.getApplication()).checkActivities(true);
		// checkActivities(true) makes starting an intent that no activity handles fail. The task
		// still completes, and its result is null.
		assertNull(new GoogleMarketAppDetails(activity, "com.telvinix.other").execute().get());
	}

	@Test
	public void theBonusCodeServiceGivesEachUserOneCode() throws Exception {
		StandInServer.start();
		// Each user gets one code of eight lowercase letters or digits. The code repeats for the
		// same user and differs for another user.
		AlawarServicesAgent.init("telvinix-game", "player-1", "key");
		String code = AlawarServicesAgent.getUserBonusCode();
		assertTrue(code.matches("[a-z0-9]{8}"));
		assertEquals(code, AlawarServicesAgent.getUserBonusCode());
		AlawarServicesAgent.init("telvinix-game", "player-2", "key");
		assertNotEquals(code, AlawarServicesAgent.getUserBonusCode());
		// Without the service there is no code.
		StandInServer.stop();
		// With the server stopped, the call returns null instead of throwing. The server is
		// restarted afterwards for later tests.
		assertNull(AlawarServicesAgent.getUserBonusCode());
		StandInServer.start();
	}

	// Files

	@Test
	public void aMissingAssetOrAFileThatIsNoPictureGivesNoValue() throws Exception {
		MainActivity activity = start().get();
		// A missing asset reads as -1, and a text file gives no image data.
		assertEquals(-1, Utils.getAssetsFileValue("version.none.txt", activity));
		File text = new File(activity.getFilesDir(), "castle.txt");
		Files.write(text.toPath(), "level 3".getBytes(UTF_8));
		assertNull(Utils.getImageData(text.getPath(), activity));
	}

	/** game.xml for the next start: these tools, no game data download. */
	private static void settings(String tools) throws IOException {
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// Every settings string is wrapped in a settings root followed by a disabled download
		// element. The empty .loadmain file makes the next start read this file.
		Files.write(new File(dir, "game.xml").toPath(), ("<settings>" + tools + "<download enabled=\"false\" /></settings>").getBytes(UTF_8));
		new File(dir, ".loadmain").createNewFile();
	}

	private ActivityController<MainActivity> start() {
		// setup runs the full start of the activity, so the wrappers exist in the TelvinixTools
		// singleton when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static <T extends TelvinixWrapper> T tool(Class<T> type) {
		// Returns the wrapper of the given class that the last start registered.
		return TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(type);
	}

	/**
	 * Writes a 4x4 ARGB PNG into the files directory, replacing any earlier one, and returns its
	 * path. That size is what the Facebook log check looks for.
	 */
	private static String picture() throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "castle.png");
		try (FileOutputStream png = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		return file.getPath();
	}

	private static long logs(String tag, String msg) {
		// Counts only exact message matches under the tag; partial matches do not count.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> msg.equals(l.msg)).count();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread's queue until the condition holds, while other threads work. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Runs up to 400 rounds of 50 ms, about 20 s. The final assert fails if the condition
		// still does not hold.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The next activity started from a background task. */
	private static Intent awaitStarted(Activity activity) throws InterruptedException {
		Intent[] started = new Intent[1];
		// The array lets the lambda keep the first intent it finds. Once it is set, the condition
		// stays true without consuming further intents.
		await(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}
}
