/*
 * Drives the more-games catalogue end to end under Robolectric, with the test playing the device's
 * part. Updates are asked for through NewContentHelper or the shell's tool. runService then starts
 * MoreGamesConnectionService and fires the alarm it scheduled, and awaitCounts idles the main
 * looper until the two-slot counts array holds the reported game and news totals. The start and
 * empty hooks reset the connector and clear games and news from DBManager around every test, so
 * each test sees only what its own refresh from StandInServer stored. Later steps open the tab,
 * list, info, viewer, share and error screens from that database and check their views and the
 * intents they start.
 */
package com.jaltezo.moregames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltezo.core.share.SocialNetwork;
import com.jaltezo.core.utils.ImageCache;
import com.jaltezo.moregames.activities.BaseActivity;
import com.jaltezo.moregames.activities.MoreGamesTabActivity;
import com.jaltezo.moregames.activities.NewsDescriptionActivity;
import com.jaltezo.moregames.activities.SimpleGameList;
import com.jaltezo.moregames.activities.information.FreeGameInfoActivity;
import com.jaltezo.moregames.activities.information.InstalledGameInfoActivity;
import com.jaltezo.moregames.activities.information.PaidGameInfoActivity;
import com.jaltezo.moregames.activities.information.ScreenViewerActivity;
import com.jaltezo.moregames.api.LaunchEnum;
import com.jaltezo.moregames.api.NewContentHelper;
import com.jaltezo.moregames.db.DBManager;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.entities.News;
import com.jaltezo.moregames.services.MoreGamesConnectionService;
import com.jaltezo.moregames.utils.Connector;
import com.telvinix.MoreGames;
import com.telvinix.game.MainActivity;
import com.telvinix.tools.TelvinixTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The more-games catalogue: refresh through its service and the feed stand-in, its screens, sharing. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	/**
	 * The application shared by the helper, the service, the receivers and DBManager; the static
	 * helpers below take it as a parameter rather than reading this field.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Slot 0 holds the games count and slot 1 the news count of the latest report; -1 means no
	 * report yet, and awaitCounts watches slot 0 only.
	 */
	private final int[] counts = new int[2];

	@Before
	public void start() throws Exception {
		// The server must be up before anything asks for updates; the tests that stop it restart
		// it themselves.
		StandInServer.start();
		// The connector and the database outlive a test run; each run starts with a new connector
		// and leaves the catalogue empty.
		Connector.makeInstanceNull();
		// Clearing here as well as in the @After hook means a test never starts from rows that an
		// interrupted earlier run left behind.
		empty();
	}

	/**
	 * JUnit runs this after every test, pass or fail, so the next test's counts and screens never
	 * include this test's games or news.
	 */
	@After
	public void empty() {
		DBManager.getInstance(app).removeAllGames();
		DBManager.getInstance(app).removeAllNews();
	}

	@Test
	public void theShellsMoreGamesToolOpensTheCatalogueOnTheHotTab() throws Exception {
		// game.xml has <more_games alawar="true" />: its tool asks for the module's updates at start.
		Robolectric.setupActivity(MainActivity.class);
		// The receiver is registered before the service runs so that the service's broadcast is
		// counted; listen also resets both slots to -1.
		listen(app, counts);
		runService(app);
		assertTrue(awaitCounts(counts, 15000));
		// The updates are already stored, so the tab screen is expected among the activities
		// started after this call.
		TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(MoreGames.class).startMoreGamesModule();
		// startedTabs skips other started activities, such as any screen MainActivity starts, and
		// open checks the intent's component before building the screen.
		MoreGamesTabActivity tabs = open(MoreGamesTabActivity.class, startedTabs());
		assertEquals(MoreGamesTabActivity.HOT_TAB_TAG, tabs.getTabHost().getCurrentTabTag());
		assertEquals("Sky Racer", text(tabs.getCurrentActivity(), R.id.hits_games_title));
	}

	@Test
	public void theMoreGamesToolOpenedBeforeTheUpdatesArriveOpensTheCatalogueWhenTheyDo() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		// The module is started before the service has run, so the tab screen can only appear once
		// the counts arrive.
		TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(MoreGames.class).startMoreGamesModule();
		listen(app, counts);
		runService(app);
		assertTrue(awaitCounts(counts, 15000));
		// TARGET_TAB 0 is expected for a start from the tool; the LaunchEnum.NEWS start in the
		// next test expects 2.
		assertEquals(0, startedTabs().getIntExtra(MoreGamesTabActivity.TARGET_TAB, -1));
	}

	@Test
	public void anUpdateRequestWhileAModuleStartWaitsGetsItsCounts() throws Exception {
		NewContentHelper helper = new NewContentHelper(Robolectric.setupActivity(Activity.class));
		// This start waits on updates while the second request is made, and the single service run
		// below must answer both.
		helper.startMoreGamesModule(LaunchEnum.NEWS);
		// The callback writes slot 0 only, so only slot 0 is reset; awaitCounts watches that slot.
		counts[0] = -1;
		helper.getModuleUpdates((games, news) -> counts[0] = games);
		runService(app);
		assertTrue(awaitCounts(counts, 15000));
		assertEquals(5, counts[0]);
		assertEquals(2, startedTabs().getIntExtra(MoreGamesTabActivity.TARGET_TAB, -1));
	}

	@Test
	public void anUpdateRequestAfterAStoppedOneIsAnswered() throws Exception {
		NewContentHelper helper = new NewContentHelper(app);
		// The first request has an empty callback and is stopped at once, with no service run in
		// between, so only the second request can produce counts.
		helper.getModuleUpdates((games, news) -> {
		});
		helper.stopServiceConnection();
		// Reuses the same helper, and the one service run it triggers must answer this request.
		requestUpdates(app, helper, counts);
		assertTrue(awaitCounts(counts, 15000));
		assertEquals(5, counts[0]);
	}

	@Test
	public void refreshFillsTheCatalogueAndReportsFreshCounts() throws Exception {
		requestUpdates(app, counts);
		assertTrue(awaitCounts(counts, 15000));
		assertEquals(5, counts[0]);
		assertEquals(3, counts[1]);
		// Read back from the stored GameInfo, so this checks the refresh's parsing and storage of
		// the paid game's price.
		assertEquals("2.99 USD", DBManager.getInstance(app).getGameByApkId("com.telvinix.farmtycoon").getPrice().toString());
	}

	@Test
	public void browsingTheTabsAndTheInfoScreens() throws Exception {
		// The package matches one feed game, so after the refresh that game counts as installed
		// and shows on the fourth tab with a Play button.
		install("com.telvinix.gemquest", "1.0", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
		requestUpdates(app, counts);
		assertTrue(awaitCounts(counts, 15000));
		// Built after the refresh, so every tab reads a filled database.
		MoreGamesTabActivity tabs = Robolectric.buildActivity(MoreGamesTabActivity.class).setup().get();
		Activity hot = tabs.getCurrentActivity();
		assertEquals("Sky Racer", text(hot, R.id.hits_games_title));
		assertEquals("Gem Quest", text(hot, R.id.new_games_title));
		assertEquals(3, ((ViewGroup) hot.findViewById(R.id.recommended_list)).getChildCount());

		// The more-hits button starts SimpleGameList; the next started intent of the hot screen is
		// built into that screen.
		hot.findViewById(R.id.more_hits_btn).performClick();
		SimpleGameList hits = open(SimpleGameList.class, shadowOf(hot).getNextStartedActivity());
		ViewGroup list = (ViewGroup) hits.findViewById(R.id.games_list);
		assertEquals(2, list.getChildCount());
		// Row 1 is the paid game, shown with the same price that the refresh stored.
		assertEquals("2.99 USD", ((TextView) list.getChildAt(1).findViewById(R.id.games_price)).getText().toString());
		list.getChildAt(1).performClick();
		PaidGameInfoActivity paid = open(PaidGameInfoActivity.class, shadowOf(hits).getNextStartedActivity());
		assertEquals("Farm Tycoon", text(paid, R.id.games_title));
		// Buy starts a view intent for the store's details page of the game's package.
		paid.findViewById(R.id.buyBtn).performClick();
		assertEquals("market://details?id=com.telvinix.farmtycoon", shadowOf(paid).getNextStartedActivity().getDataString());
		((Gallery) paid.findViewById(R.id.screens_gallery)).performItemClick(null, 1, 1);
		// The idle lets work queued by the gallery click run before the viewer's intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Activity viewer = open(ScreenViewerActivity.class, shadowOf(paid).getNextStartedActivity());
		assertEquals(2, ((ViewGroup) viewer.findViewById(R.id.checkBolls)).getChildCount());
		((ViewGroup) paid.findViewById(R.id.title_bar)).getChildAt(0).performClick();
		// The first child of the title bar acts as back: clicking it finishes the info screen.
		assertTrue(paid.isFinishing());

		// Tab indices used here: 1 is the category tab, 2 a grid of three games, 3 the installed
		// games.
		tabs.getTabHost().setCurrentTab(1);
		Activity all = tabs.getCurrentActivity();
		assertEquals("2", text(all, R.id.count_arcade_action));
		// Clicking the category header makes that category's list visible.
		all.findViewById(R.id.arcade_and_action_category).performClick();
		assertEquals(View.VISIBLE, all.findViewById(R.id.arcade_and_action_list).getVisibility());
		tabs.getTabHost().setCurrentTab(2);
		assertEquals(3, ((GridView) tabs.getCurrentActivity().findViewById(R.id.gridview)).getCount());

		tabs.getTabHost().setCurrentTab(3);
		list = (ViewGroup) tabs.getCurrentActivity().findViewById(R.id.games_list);
		// Only the game installed at the start of the test is listed.
		assertEquals(1, list.getChildCount());
		list.getChildAt(0).performClick();
		InstalledGameInfoActivity mine = open(InstalledGameInfoActivity.class,
				shadowOf(tabs.getCurrentActivity()).getNextStartedActivity());
		assertEquals("Play", text(mine, R.id.playBtn));
		mine.findViewById(R.id.playBtn).performClick();
		// Play starts the launcher activity that install registered, named as the package plus
		// .Main.
		assertEquals("com.telvinix.gemquest.Main", shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPromoForAGameShowsTheGamesIconOnceItIsLoaded() throws Exception {
		requestUpdates(app, counts);
		assertTrue(awaitCounts(counts, 15000));
		GameInfo game = DBManager.getInstance(app).getGameByApkId("com.telvinix.gemquest");
		// A PROMO built by hand that names a stored game by apk id, with the game's first
		// screenshot as banner; the screen must find the icon through that id.
		News promo = new News();
		promo.setTitle("Gem Quest weekend");
		promo.setNewsType(News.NewsType.PROMO);
		promo.setGameApkId(game.getApkId());
		promo.setBannerUrl(game.getScreenshots().get(0));
		// Clearing the cache forces a fresh load, so the wait below sees this load finish and not
		// a bitmap cached earlier.
		ImageCache.clean();
		ImageCache.setCacheEnabled(true); // as any earlier screen's resume leaves it
		NewsDescriptionActivity screen = open(NewsDescriptionActivity.class,
				new Intent(app, NewsDescriptionActivity.class).putExtra("news", promo));
		ImageView icon = (ImageView) screen.findViewById(R.id.news_descr_icon);
		// Up to 100 rounds of idle and a 50 ms sleep, about five seconds, for the image load to
		// reach the view.
		for (int i = 0; i < 100 && !shows(icon, game.getIconUrl()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(shows(icon, game.getIconUrl()));
	}

	@Test
	@Config(qualifiers = "large")
	public void aGameListOnALargeScreenCanBeResumedAgain() throws Exception {
		requestUpdates(app, counts);
		assertTrue(awaitCounts(counts, 15000));
		// Tag new selects the list of new games. With the large qualifier the list is cast to
		// GridView, and the pause and resume run the screen's resume path a second time.
		SimpleGameList list = Robolectric.buildActivity(SimpleGameList.class,
				new Intent(app, SimpleGameList.class).putExtra("tag", "new")).setup().pause().resume().get();
		assertEquals(2, ((GridView) list.findViewById(R.id.games_list)).getCount());
	}

	@Test
	public void sharingAGameListsTheShareAppsThenTheMailApps() throws Exception {
		requestUpdates(app, counts);
		assertTrue(awaitCounts(counts, 15000));
		MoreGamesTabActivity tabs = Robolectric.buildActivity(MoreGamesTabActivity.class).setup().get();
		Activity hot = tabs.getCurrentActivity();
		hot.findViewById(R.id.hits_layout).performClick();
		FreeGameInfoActivity info = open(FreeGameInfoActivity.class, shadowOf(hot).getNextStartedActivity());
		// With no share app installed, the first click shows the sorryShare toast and no dialog.
		info.findViewById(R.id.shareBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.sorryShare), ShadowToast.getTextOfLatestToast());

		// Three send handlers are installed: one for message/rfc822 mail and two for text/plain.
		install("com.example.mail", "1", Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "message/rfc822");
		install("com.twitter.android", "1", Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "text/plain");
		install("com.example.notes", "1", Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "text/plain");
		info.findViewById(R.id.shareBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView services = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_list);
		// Two of the three show: the known social app first, then the mail app. The generic
		// text/plain notes app is left out.
		assertEquals(2, services.getAdapter().getCount());
		assertEquals("com.twitter.android", ((SocialNetwork) services.getAdapter().getItem(0)).getServiceName());
		assertEquals("com.example.mail", ((SocialNetwork) services.getAdapter().getItem(1)).getServiceName());
	}

	@Test
	public void withoutNetworkTheRefreshWaitsForTheConnection() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the current network type so that the restored connection uses the same type.
		int type = cm.getActiveNetworkInfo().getType();
		// A null active network means no connection, so the service reports without fetching.
		shadowOf(cm).setActiveNetworkInfo(null);
		requestUpdates(app, counts);
		// The shorter wait is enough, since the offline report needs no server round trip.
		assertTrue(awaitCounts(counts, 5000));
		assertEquals(0, counts[0]);
		// A fresh receiver catches the report that follows reconnection, because the helper's
		// callback has already fired with zero.
		listen(app, counts);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED));
		// Setting the network alone sends no broadcast; this connectivity broadcast is what lets
		// the waiting refresh go on.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(awaitCounts(counts, 15000));
		assertEquals(5, counts[0]);
	}

	@Test
	public void aServerErrorIsRetried() throws Exception {
		// With the server down, the first attempt to reach it fails.
		StandInServer.stop();
		requestUpdates(app, counts);
		// A single idle lets the service's work begin before the log is polled.
		shadowOf(Looper.getMainLooper()).idle();
		// The server comes back once the first post has failed.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Alawar more games: ConnectionService").stream()
				.noneMatch(log -> log.msg.equals("Problem with connection to Server")); i++) {
			// Polls up to about five seconds for the service's connection-failure log entry.
			Thread.sleep(50);
		}
		StandInServer.start();
		// The counts can only come from the retry, since the first attempt failed.
		assertTrue(awaitCounts(counts, 15000));
		assertEquals(5, counts[0]);
	}

	@Test
	public void aPictureThatCannotBeLoadedOffersTheOfflineMode() throws Exception {
		requestUpdates(app, counts);
		assertTrue(awaitCounts(counts, 15000));
		StandInServer.stop();
		// With the server down and the cache empty, the list's pictures cannot load.
		ImageCache.clean();
		try {
			Robolectric.buildActivity(SimpleGameList.class, new Intent(app, SimpleGameList.class).putExtra("tag", "new"))
					.setup();
			// Waits up to about five seconds for the error dialog to appear.
			for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(R.string.no_internet_title), ((TextView) dialog.findViewById(R.id.err_title)).getText());
			// Choosing offline mode is expected to set the static flag and dismiss the dialog.
			dialog.findViewById(R.id.err_offline).performClick();
			assertTrue(BaseActivity.isOfflineMode());
			assertFalse(dialog.isShowing());
		} finally {
			// The offline flag is static, so it is reset here or later tests would run offline;
			// the server is restarted for them as well.
			BaseActivity.setOfflineMode(false);
			StandInServer.start();
		}
	}

	@Test
	public void anEmptyFeedEmptiesTheCatalogue() throws Exception {
		// The stand-in offers nothing in Antarctica.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("aq");
		requestUpdates(app, counts);
		assertTrue(awaitCounts(counts, 15000));
		assertEquals(0, counts[0]);
		assertEquals(0, counts[1]);
		// Beyond the zero counts, the empty feed also removes every stored game.
		assertTrue(DBManager.getInstance(app).getGames().isEmpty());
	}

	/** Asks for updates as the game does, then the device runs the service. */
	static void requestUpdates(Application app, int[] counts) throws Exception {
		// A new helper for each call.
		requestUpdates(app, new NewContentHelper(app), counts);
	}

	static void requestUpdates(Application app, NewContentHelper helper, int[] counts) throws Exception {
		// Resetting both slots first means awaitCounts cannot take an earlier report for this one.
		counts[0] = counts[1] = -1;
		helper.getModuleUpdates((games, news) -> {
			counts[0] = games;
			counts[1] = news;
		});
		// The request only asks for the service; runService starts it and fires its alarm.
		runService(app);
	}

	/** The device starts the service that the app asked for and fires its first alarm. */
	static void runService(Application app) throws Exception {
		Intent service;
		// Takes started-service intents in order and discards those of other classes until the
		// connection service's.
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(MoreGamesConnectionService.class.getName()));
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(MoreGamesConnectionService.class, service).create().startCommand(0, 1);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Sends the PendingIntent of the earliest alarm now scheduled, the one set when the
		// service started; this is what begins the fetch.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
	}

	/** Counts the service's next report, as the helper's receiver does. */
	static void listen(Application app, int[] counts) {
		// Both slots stay -1 until the broadcast arrives.
		counts[0] = counts[1] = -1;
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing extra reads as -1, so awaitCounts keeps waiting on a report without a
				// games count.
				counts[1] = intent.getIntExtra("news_updates_count", -1);
				counts[0] = intent.getIntExtra("games_updates_count", -1);
			}
		}, new IntentFilter("com.elinext.android.alawar.SUBMIT_STATUS"));
	}

	/** Lets the main thread run until the counts arrive. */
	static boolean awaitCounts(int[] counts, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Each round idles the main looper, so posted callbacks and broadcasts run, then sleeps 50
		// ms. A 15000 ms limit allows about 300 rounds, and the result tells whether slot 0 was
		// filled in time.
		while (counts[0] < 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return counts[0] >= 0;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Whether the view shows the cached picture of the address. */
	private static boolean shows(ImageView view, String url) {
		// The view's bitmap is compared by identity with the cache entry, so another bitmap of the
		// same address does not count; a missing cache entry fails the check.
		return view.getDrawable() instanceof BitmapDrawable && ImageCache.get(url) != null
				&& ((BitmapDrawable) view.getDrawable()).getBitmap() == ImageCache.get(url);
	}

	/** The next catalogue screen that the app started. */
	private Intent startedTabs() {
		Intent started;
		do {
			// Drains started-activity intents until the tab screen's; the skipped intents are
			// consumed and later reads will not see them.
			started = shadowOf(app).getNextStartedActivity();
		} while (started != null && !started.getComponent().getClassName().equals(MoreGamesTabActivity.class.getName()));
		// Fails if no tab screen was started.
		assertTrue(started != null);
		return started;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Fails with a clear mismatch before building when the intent targets another screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Installs an app with a main activity that answers the given action and type. */
	private void install(String pkg, String version, String action, String category, String type) throws Exception {
		// The PackageInfo alone makes the package installed; the activity and its filter make it
		// answer queries for the given action, category and optional MIME type.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = pkg;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(info);
		// The activity is the package name plus .Main, which the Play check in the browsing test
		// matches.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(category);
		// Launcher filters pass no type; send filters carry the MIME type they accept.
		if (type != null) {
			filter.addDataType(type);
		}
		pm.addIntentFilterForActivity(main, filter);
	}
}
