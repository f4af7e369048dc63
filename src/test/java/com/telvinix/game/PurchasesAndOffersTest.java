/*
 * Exercises the purchase and offer managers from the game's calls through to the engine's reply.
 * Each test starts MainActivity, often with its own settings written by startWith. It then
 * triggers a purchase or an offer catalog through the static PurchaseManager and OffersManager
 * calls. Robolectric does not launch the screens the game starts, so the helpers take the started
 * intent, build that activity by hand, and return its result with receiveResult. Each test then
 * waits for the engine line through EngineOutput.
 */
package com.telvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.getjar.sdk.OfferActivity;
import com.sponsorpay.sdk.android.publisher.OfferWallActivity;
import com.telvinix.FortumoBilling;
import com.telvinix.GoogleMarketAppDetails;
import com.telvinix.offers.manager.OffersManager;
import com.telvinix.offers.manager.TestOfferActivity;
import com.telvinix.purchase.manager.PurchaseManager;
import com.telvinix.purchase.tstore.TStoreActivity;
import com.telvinix.purchase.wizq.WizQPurchase;
import com.telvinix.purchase.wizq.WizQPurchase.WizQCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchasesAndOffersTest {

	@Before
	public void listen() {
		// Clears earlier engine lines, so an await can only be satisfied by output from this test.
		EngineOutput.start();
	}

	/**
	 * Pairs consecutive arguments into a map, so params("a", "1", "b", "2") gives {a=1, b=2}. A
	 * repeated key keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException on
	 * the last key. No arguments give an empty map.
	 */
	private static Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	/** Starts the game with these settings (.loadmain keeps them instead of the assets' game.xml). */
	private static MainActivity startWith(String settings) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// The caller's elements go inside a settings root and always end with a disabled download
		// element, so callers pass only the tool elements.
		Files.write(new File(dir, "game.xml").toPath(), ("<settings>" + settings + "<download enabled=\"false\" /></settings>").getBytes(StandardCharsets.UTF_8));
		new File(dir, ".loadmain").createNewFile();
		// setupActivity reads the settings written above during create, so the file must be in
		// place first.
		return Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void aTStorePurchaseWithoutOffersStaysUnpaidAndTheGameHearsIt() throws Exception {
		MainActivity game = startWith("<billing name=\"TStore\" />");
		// As in a fresh process: no offers provider ever set up, so the offers manager has no callback.
		OffersManager.init(game, null, "", params());
		// unlock receives the product id, title and message as strings. The store screen it starts
		// is visible only after the main looper runs.
		PurchaseManager.unlock(params("purchaseId", "full_version", "purchaseTitle", "Full version", "purchaseMessage", "Buy it?"));
		shadowOf(Looper.getMainLooper()).idle();

		// The intent the game started is used to build TStoreActivity. Its start shows the
		// confirmation dialog that is read next.
		TStoreActivity store = Robolectric.buildActivity(TStoreActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Confirming the purchase here still leaves it unpaid, because this test set up no offers
		// provider.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The engine is told about the product with amount 0, and the store screen closes.
		EngineOutput.await("OnOfferInstalled(full_version, 0)");
		assertTrue(store.isFinishing());
		assertFalse(PurchaseManager.isPurchased("full_version"));
	}

	@Test
	public void aFortumoPaymentStaysUnpaidAndTheGameHearsIt() throws Exception {
		// Starts with the bundled settings. FortumoBilling needs the started game before
		// initialize.
		MainActivity game = Robolectric.setupActivity(MainActivity.class);
		FortumoBilling.initialize(game);
		// start must report success, and it leaves the payment activity in the game's started
		// intents.
		assertTrue(FortumoBilling.start());

		// The payment activity is expected to finish on its own while the engine hears
		// onPaymentFailed().
		Activity payment = Robolectric.buildActivity(FortumoBilling.class, shadowOf(game).getNextStartedActivity()).setup().get();
		EngineOutput.await("onPaymentFailed()");
		assertTrue(payment.isFinishing());
	}

	/** Shows the offer screen the catalog opened, and completes its one offer or leaves it with back. */
	private static void answerOfferScreen(MainActivity game, Class<? extends Activity> screenClass, boolean complete) {
		// Idling first lets the catalog's queued start-for-result happen before it is read back.
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
		Activity screen = Robolectric.buildActivity(screenClass, opened.intent).setup().get();
		if (complete) {
			((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		} else {
			// Back leaves the screen without completing the offer, so the result code is whatever
			// the screen sets on back.
			screen.onBackPressed();
		}
		// receiveResult delivers the screen's code and data to the game as the framework would.
		// Without it the game never learns the outcome.
		shadowOf(game).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void sponsorPayOfferWallsEarnCoinsAndUnlockItems() throws Exception {
		MainActivity game = Robolectric.setupActivity(MainActivity.class);
		assertTrue(OffersManager.isAvailable(params()));

		// isCurrency="true" asks for a currency wall, and a catalog with an itemId asks for an
		// item. The polls later report 100 for the currency and 1 for the item.
		OffersManager.openCatalog(params("isCurrency", "true", "appId", "coins", "appName", "Coins", "version", "20130729"));
		answerOfferScreen(game, OfferWallActivity.class, true);
		OffersManager.openCatalog(params("appId", "chapters", "itemId", "chapter2", "itemName", "Chapter 2", "version", "20130729"));
		answerOfferScreen(game, OfferWallActivity.class, true);

		// The polls report what the walls gave.
		EngineOutput.await("OnOfferInstalled(coins, 100)");
		// Both lines come from the polls on a background thread, so they are awaited in turn
		// rather than asserted at once.
		EngineOutput.await("OnOfferInstalled(chapter2, 1)");
	}

	@Test
	public void otherBackgroundTasksStillRunWhileSponsorPayPolls() throws Exception {
		MainActivity game = Robolectric.setupActivity(MainActivity.class);
		// This wall is left with back, so the polling keeps running while the
		// GoogleMarketAppDetails task is started next.
		OffersManager.openCatalog(params("isCurrency", "true", "appId", "coins", "appName", "Coins", "version", "20130729"));
		answerOfferScreen(game, OfferWallActivity.class, false);
		new GoogleMarketAppDetails(game, "com.telvinix.other").execute();
		String store = "market://details?id=com.telvinix.other";
		boolean opened = false;
		// Runs up to 100 rounds of 50 ms, about 5 s. Each round drains the main looper and scans
		// every activity started since the last round for the store intent.
		for (int i = 0; i < 100 && !opened; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity consumes each intent it returns. The inner loop stops at null
			// or at the first intent whose data is the store address.
			for (Intent started; !opened && (started = shadowOf(game).getNextStartedActivity()) != null;) {
				opened = store.equals(started.getDataString());
			}
		}
		assertTrue(opened);
	}

	/**
	 * Opens a gems currency catalog, builds the TestOfferActivity from the intent it started,
	 * types the amount and presses the earn button. Only a finishing wall has a result to hand
	 * back. An unfinished wall is still returned so the caller can inspect it.
	 */
	private static TestOfferActivity debugWall(MainActivity game, String amount) {
		OffersManager.openCatalog(params("isCurrency", "true", "appId", "gems"));
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
		TestOfferActivity wall = Robolectric.buildActivity(TestOfferActivity.class, opened.intent).setup().get();
		((EditText) wall.findViewById(com.telvinix.offers.R.id.editText1)).setText(amount);
		wall.findViewById(com.telvinix.offers.R.id.earn_coins_button).performClick();
		if (wall.isFinishing()) {
			shadowOf(game).receiveResult(opened.intent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
		}
		return wall;
	}

	@Test
	public void theDebugOfferWallReportsTheAmountTyped() throws Exception {
		// debug="true" on the offers element makes the catalog open TestOfferActivity, which has
		// an amount field, instead of a real wall.
		MainActivity game = startWith("<offers name=\"SponsorPay\" debug=\"true\" />");

		// An empty amount only shows a message.
		assertFalse(debugWall(game, "").isFinishing());
		assertTrue(ShadowToast.shownToastCount() > 0);

		// A typed 25 is reported as 25. The text abc, which is not a number, is reported as 0.
		debugWall(game, "25");
		EngineOutput.await("OnOfferInstalled(gems, 25)");
		debugWall(game, "abc");
		EngineOutput.await("OnOfferInstalled(gems, 0)");
	}

	@Test
	public void unknownBillingAndOffersNamesLeaveTheManagersIdle() throws Exception {
		// Neither unknown name selects a provider, so the managers below have nothing to start.
		MainActivity game = startWith("<billing name=\"Unknown\" /><offers name=\"Unknown\" />");
		PurchaseManager.unlock(params("purchaseId", "full_version"));
		OffersManager.openCatalog(params("appId", "chapters", "itemId", "chapter2", "version", "20130729"));
		shadowOf(Looper.getMainLooper()).idle();
		// A null here means neither call started any screen, even after idling.
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(PurchaseManager.isPurchased("full_version"));
		// The offers manager reports itself unavailable when no provider is selected.
		assertFalse(OffersManager.isAvailable(params()));
	}

	@Test
	public void wizQPurchasesStayUnpaidAndTheGameHearsThem() throws Exception {
		startWith("<billing name=\"WizQ\" />");
		// With WizQ, both the unlock and the currency purchase are answered directly to the
		// engine, with no screen involved.
		PurchaseManager.unlock(params("purchaseId", "full_version"));
		PurchaseManager.purchaseCurrency(params("purchaseId", "gems"));
		// Both purchases report amount 0, full_version first, and full_version stays unpaid
		// afterwards.
		EngineOutput.await("OnOfferInstalled(full_version, 0)");
		EngineOutput.await("OnOfferInstalled(gems, 0)");
		assertFalse(PurchaseManager.isPurchased("full_version"));
	}

	@Test
	public void wizQSignInNeedsAnAccountOnTheDevice() throws Exception {
		startWith("<billing name=\"WizQ\" />");
		List<String> heard = new ArrayList<String>();
		WizQCallback callback = new WizQCallback() {
			@Override
			public void onComplete() {
				heard.add("complete");
			}

			@Override
			public void onFail() {
				heard.add("fail");
			}
		};
		// With no account on the device, the first call fails. After a Google-type account is
		// added, the second call completes, so the list reads fail then complete.
		WizQPurchase.loginCallback(callback);
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@mail.test", "com.google"));
		WizQPurchase.loginCallback(callback);
		assertEquals("[fail, complete]", heard.toString());
	}

	@Test
	public void aGetJarOfferReachesTheGameOnlyWhenCompleted() throws Exception {
		MainActivity game = startWith("<offers name=\"GetJar\" />");
		assertTrue(OffersManager.isAvailable(params()));

		OffersManager.openCatalog(params("itemId", "chapter2"));
		// The item offer is left with back and the currency offer is completed. Only the completed
		// one should reach the engine, with 100.
		answerOfferScreen(game, OfferActivity.class, false);
		OffersManager.openCatalog(params("isCurrency", "true", "appId", "gems"));
		answerOfferScreen(game, OfferActivity.class, true);
		EngineOutput.await("OnOfferInstalled(gems, 100)");
		// The engine hears in order: had the screen left before reached it, it would have by now.
		assertFalse(EngineOutput.heard("OnOfferInstalled(chapter2, 0)") || EngineOutput.heard("OnOfferInstalled(chapter2, 1)"));
	}
}
