/*
 * Tests the SDK's flyer card, ad slot and test screen inside a plain Activity whose content is one
 * vertical LinearLayout slot. The test class is itself the card load listener: onCardLoaded and
 * onCardFailed write the outcome field, which await polls. All flows run against StandInServer.
 * The two tests that stop it to force a failure restart it in a finally block, so later tests find
 * it up.
 */
package com.telbevio.sdk;

import static com.telbevio.sdk.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.activity.RewardsActivity;
import com.telbevio.sdk.activity.TelbeVioActivity;
import com.telbevio.sdk.activity.TestGameActivity;
import com.telbevio.sdk.ui.Banner;
import com.telbevio.sdk.ui.Flyer;
import com.telbevio.sdk.ui.FlyerCard;
import com.telbevio.sdk.ui.IPublicCard;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The flyer card, the ad slot, the ad activities and the test screen (issue 12), as a game hosts them. */
@RunWith(RobolectricTestRunner.class)
public class FlyerCardsTest implements IPublicCard.OnCardLoadListener {

	private Activity game;
	private LinearLayout slot;
	/**
	 * Last load result: null until a listener call, then loaded or failed.
	 */
	private String outcome;

	@Before
	public void startSdk() throws Exception {
		// Starts the SDK through the shared helper before any card is created.
		ScreenTestSupport.startSdk();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Flyers and ad slots are placed in this slot, and noAdHidesTheSlot expects the slot
		// itself to be hidden.
		slot = new LinearLayout(game);
		slot.setOrientation(LinearLayout.VERTICAL);
		game.setContentView(slot);
	}

	@Override
	public void onCardLoaded(IPublicCard card) {
		outcome = "loaded";
	}

	@Override
	public void onCardFailed(IPublicCard card) {
		outcome = "failed";
	}

	@Test
	public void guestRedeemsAFlyerWithAnEmailAndIsRegistered() throws Exception {
		Flyer flyer = Flyer.createFlyer(game, slot);
		flyer.load(this);
		// Waits for both the listener call and the flyer's visibility, which can change at
		// different times.
		await(() -> "loaded".equals(outcome) && flyer.getVisibility() == View.VISIBLE);
		assertEquals("Banner 1", text(flyer, "cupon_title"));
		((TextView) flyer.findViewById(id("cuponMail"))).setText(UUID.randomUUID() + "@mail.test");
		// The mail entered is random each run, so redeeming registers a new user and cannot clash
		// with one left over.
		flyer.findViewById(id("cuponRedeem")).performClick();
		// Waits for either outcome, the viewItIn view or a toast, and then requires that no toast
		// appeared.
		await(() -> flyer.findViewById(id("viewItIn")) != null || ShadowToast.getTextOfLatestToast() != null);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertTrue(RegistrationChecker.isRegistered());
		flyer.findViewById(id("viewItIn")).performClick();
		// viewItIn opens RewardsActivity from the game.
		assertEquals(RewardsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registeredUserRedeemsWithTheKeyAndAGuestNeedsAValidEmail() throws Exception {
		Flyer guest = Flyer.createFlyer(game, slot);
		guest.load(this);
		await(() -> "loaded".equals(outcome));
		((TextView) guest.findViewById(id("cuponMail"))).setText("not-a-mail");
		guest.findViewById(id("cuponRedeem")).performClick();
		// An invalid address is refused with a toast, and nobody is registered.
		await(() -> "not an e-mail address".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(RegistrationChecker.isRegistered());

		// The registration mail starts with this nick, and the flyer is later expected to show the
		// nick as the user's name.
		String nick = "fan" + UUID.randomUUID().toString().substring(0, 8);
		UserManager.getInstance().submitRequest(new RegisterRequest(nick + "@mail.test", "pw", "pw"), null);
		await(() -> RegistrationChecker.isRegistered());
		Flyer flyer = Flyer.createFlyer(game, slot);
		// Cleared so that the wait below follows this flyer's own load and not the guest flyer's
		// earlier one.
		outcome = null;
		flyer.load(this);
		await(() -> "loaded".equals(outcome));
		await(() -> nick.contentEquals(((TextView) flyer.findViewById(id("flyer_user_name"))).getText()));
		// A registered user redeems without entering any mail.
		flyer.findViewById(id("cuponRedeem")).performClick();
		await(() -> flyer.findViewById(id("viewItIn")) != null);
	}

	@Test
	public void cardLoadFailureIsReportedAndTheFlyerStaysHidden() throws Exception {
		StandInServer.stop();
		try {
			Flyer flyer = Flyer.createFlyer(game, slot);
			flyer.load(this);
			await(() -> "failed".equals(outcome));
			// A failed load leaves the flyer GONE.
			assertEquals(View.GONE, flyer.getVisibility());
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void adSlotShowsAFlyerOrAnExternalAdAndReportsItsImpression() throws Exception {
		FlyerCard flyerSlot = new FlyerCard(game, slot);
		slot.addView(flyerSlot);
		flyerSlot.load();
		// Before ads are turned on, the slot's current view is a Flyer.
		await(() -> flyerSlot.getCurrentView() instanceof Flyer && flyerSlot.getCurrentView().getVisibility() == View.VISIBLE);

		// Turns on external ads for the session, so the next slot shows a Banner.
		ZeeApplication.getInstance().getAdSession().setShowMpAd(true);
		FlyerCard adSlot = new FlyerCard(game, slot);
		slot.addView(adSlot);
		adSlot.showPromo();
		await(() -> adSlot.getCurrentView() instanceof Banner && adSlot.getCurrentView().getVisibility() == View.VISIBLE);
		Banner banner = (Banner) adSlot.getCurrentView();
		// Page text before the pause; after pauseAd it must change, which shows that an impression
		// was reported.
		String seen = fetch(banner.getAdId());
		FlyerCard.pauseAd(adSlot);
		await(() -> !fetch(banner.getAdId()).equals(seen));
		FlyerCard.resumeAd(adSlot);
		FlyerCard.hideAd(adSlot);
		// hideAd hides the banner view itself.
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void noAdHidesTheSlot() throws Exception {
		ZeeApplication.getInstance().getAdSession().setShowMpAd(true);
		StandInServer.stop();
		try {
			FlyerCard adSlot = new FlyerCard(game, slot);
			slot.addView(adSlot);
			adSlot.showPromo();
			// With the server down no ad arrives, and both the FlyerCard and its hosting slot must
			// be hidden.
			await(() -> adSlot.getVisibility() == View.GONE && slot.getVisibility() == View.GONE);
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void testScreenOpensWithTheLoginLayoutWired() {
		TestGameActivity screen = Robolectric.buildActivity(TestGameActivity.class).setup().get();
		assertNotNull(screen.findViewById(id("loginMail")));
		screen.findViewById(id("mainContentGalleryScroller")).performClick();
		assertEquals(View.GONE, screen.findViewById(id("loginButton")).getVisibility());
		screen.findViewById(id("mainGallery")).performClick();
		assertEquals(TelbeVioActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** The ad's page names how often it was seen. */
	private static String fetch(String adId) {
		// The page path drops the first three characters of the ad id; any failure becomes an
		// AssertionError, which fails the test.
		try (InputStream in = new URL("http://127.0.0.1:18089/telbevio/ad/" + adId.substring(3)).openStream()) {
			// The \A delimiter makes the Scanner return the whole body as one token.
			return new Scanner(in).useDelimiter("\\A").next();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static String text(View root, String name) {
		return String.valueOf(((TextView) root.findViewById(id(name))).getText());
	}

	private static int id(String name) {
		// Looks up view ids by name at run time, since these tests name views as strings.
		return SdkUtils.getIdResource(RuntimeEnvironment.getApplication(), name);
	}
}
