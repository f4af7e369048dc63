/*
 * Starts MainActivity under Robolectric and checks the start path. The TelvinixTools registry
 * should hold exactly one wrapper per configured tool, and the game thread should run posted work.
 * Billing and offers should be started, and the wait dialog should be shown only once. The second
 * test writes its own game.xml and the .loadmain marker into the external files directory, so the
 * start reads those settings. It then expects the start to throw when a tool cannot initialise.
 */
package com.telvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.telvinix.MoreGames;
import com.telvinix.admob.AdmobWrapper;
import com.telvinix.alawarservices.AlawarFrameworkWrapper;
import com.telvinix.amazon.AmazonGameCircleWrapper;
import com.telvinix.applovin.AppLovinWrapper;
import com.telvinix.appsflyer.AppsFlyerWrapper;
import com.telvinix.chartboost.ChartboostWrapper;
import com.telvinix.facebook.ShareToFacebook;
import com.telvinix.flurry.FlurryAgentWrapper;
import com.telvinix.heyzap.HeyZap;
import com.telvinix.mocean.MoceanWrapper;
import com.telvinix.newsletter.NewsletterWrapper;
import com.telvinix.offers.manager.OffersManager;
import com.telvinix.purchase.tstore.TStorePurchase;
import com.telvinix.pushwoosh.PushWooshWrapper;
import com.telvinix.ratemyapp.RateMyApp;
import com.telvinix.tapjoy.TapjoyWrapper;
import com.telvinix.telbevio.TelbeVioWrapper;
import com.telvinix.tellafriend.TellAFriendWrapper;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.twitter.TwitterWrapper;
import com.telvinix.vungle.VungleWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsTheGameWithEveryConfiguredTool() throws Exception {
		// setupActivity runs the whole create, start and resume sequence, so everything asserted
		// below happened during a normal start.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		// This is an exact set comparison: adding a tool to the default settings, or dropping one
		// from them, changes the keys and fails the test.
		assertEquals(new HashSet<Object>(Arrays.asList(ChartboostWrapper.class, AppsFlyerWrapper.class, MoceanWrapper.class,
				PushWooshWrapper.class, MoreGames.class, RateMyApp.class, AlawarFrameworkWrapper.class, FlurryAgentWrapper.class,
				NewsletterWrapper.class, TellAFriendWrapper.class, TapjoyWrapper.class, VungleWrapper.class, ShareToFacebook.class,
				TwitterWrapper.class, HeyZap.class, AdmobWrapper.class, AmazonGameCircleWrapper.class, AppLovinWrapper.class,
				TelbeVioWrapper.class)), TelvinixTools.getTelvinixToolsInstance().getWrappersMap().keySet());

		// The engine's Init started the game thread and shows the engine's view.
		BlockingQueue<String> ran = new ArrayBlockingQueue<String>(1);
		// The one-slot queue receives the name of the thread that ran the task. Polling with a
		// timeout returns null instead of hanging if the game thread never runs it.
		activity.postToGameThread(() -> ran.add(Thread.currentThread().getName()));
		assertEquals("GameThread", ran.poll(5, TimeUnit.SECONDS));
		assertTrue(activity.getView().isShown());

		// onGameStarted started the billing (T-Store, logged at game.xml's debug level) and offers.
		assertTrue(ShadowLog.getLogsForTag("TStoreActivity").stream().anyMatch(l -> l.msg.equals("init IAP activity done")));
		// A fresh start has no purchases, so full_version reads as unpaid.
		assertFalse(TStorePurchase.instance.isPurchased("full_version"));
		// An empty parameter map is enough for the started offers manager to report itself
		// available.
		assertTrue(OffersManager.isAvailable(new HashMap<String, String>()));

		// The wait dialog shows once, however often the game starts, until the game hides it.
		Dialog wait = ShadowDialog.getLatestDialog();
		// Calling startGame a second time must not stack another dialog, so the count of shown
		// dialogs stays at one.
		activity.startGame();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(wait.isShowing());
		// Only this call through the tools singleton hides the dialog that the start opened.
		TelvinixTools.getTelvinixToolsInstance().hideWaitActivity();
		assertFalse(wait.isShowing());
	}

	@Test
	public void aToolWhoseInitFailsStopsTheStart() throws Exception {
		// .loadmain keeps this game.xml instead of the one in the assets.
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// With more_games set to alawar="false" and the download off, MoreGames is expected to
		// fail its init. The thrown message ends with that wrapper's class string.
		Files.write(new File(dir, "game.xml").toPath(),
				"<settings><more_games alawar=\"false\" /><download enabled=\"false\" /></settings>".getBytes(StandardCharsets.UTF_8));
		new File(dir, ".loadmain").createNewFile();

		// The exception escapes setupActivity, so the activity never finishes its start.
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> Robolectric.setupActivity(MainActivity.class));
		assertTrue(e.getMessage().endsWith(MoreGames.class.toString()));
	}
}
