/*
 * Drives the SDK's entry flow as a game shell would. startSdk boots the SDK through
 * TelbeVioWrapper with a proxy host, then tests build TelbeVioActivity, GetStartedActivity,
 * EntryActivity and EulaActivity, following the intent each screen starts. settle advances the
 * main looper in 100 ms steps until a condition holds. sendForm wraps every login and registration
 * click: it waits out the loading dialog and dismisses any error dialog, so the next attempt
 * starts from a clean form. RegistrationChecker and UserManager are shared singletons, so the
 * order of steps inside a test matters.
 */
package com.telbevio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telbevio.sdk.GameSettings;
import com.telbevio.sdk.R;
import com.telbevio.sdk.RegistrationChecker;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.UserManager;
import com.telvinix.telbevio.TelbeVioWrapper;
import com.telvinix.tools.IGameActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The SDK's start, onboarding, entry screen, top menu, login, registration and EULA. */
@RunWith(RobolectricTestRunner.class)
public class TelbeVioScreensTest {

	/** The shell's telbevio tool starts the SDK, as game.xml's tool list has it. */
	@Before
	public void startSdk() throws Exception {
		StandInServer.start();
		GameSettings.getInstance().modules = null;
		// A plain activity is built but not set up; it is only handed to the SDK as the game's
		// activity.
		Activity game = Robolectric.buildActivity(Activity.class).get();
		// The proxy answers getActivity with that activity and returns null for every other method
		// of IGameActivity.
		IGameActivity host = (IGameActivity) Proxy.newProxyInstance(IGameActivity.class.getClassLoader(),
				new Class<?>[] { IGameActivity.class }, (proxy, method, args) -> method.getName().equals("getActivity") ? game : null);
		new TelbeVioWrapper(host, null).init(null);
		// Selecting the API URL's profile and logging out makes each test start as a guest.
		UserManager.getInstance().selectProfile(RequestManager.getApiUrl());
		UserManager.getInstance().logout();
		// Tests begin only after the game settings have arrived.
		settle(() -> GameSettings.getInstance().modules != null);
	}

	@Test
	public void firstLaunchShowsOnboardingThatScrollsUntilTouchedThenEntry() {
		// On first launch TelbeVioActivity starts onboarding, and start builds whatever screen the
		// intent names.
		Activity onboarding = start(next(Robolectric.buildActivity(TelbeVioActivity.class).setup().get()));
		assertEquals(GetStartedActivity.class, onboarding.getClass());
		ViewPager pager = (ViewPager) onboarding.findViewById(R.id.pager);
		// After 6 s of looper time the pager has auto-advanced one page and the second marker is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, pager.getCurrentItem());
		assertTrue(((RadioButton) onboarding.findViewById(R.id.gs_marker2)).isChecked());
		// A touch stops the auto-scroll: 11 more seconds leave the pager on page 1.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(1, pager.getCurrentItem());
		onboarding.findViewById(R.id.skip_button).performClick();
		assertEquals(EntryActivity.class.getName(), next(onboarding).getComponent().getClassName());
		// A second launch skips onboarding and goes straight to the entry screen.
		assertEquals(EntryActivity.class.getName(), next(Robolectric.buildActivity(TelbeVioActivity.class).setup().get())
				.getComponent().getClassName());
	}

	@Test
	public void onboardingClosedUntouchedScrollsNoMore() {
		ActivityController<GetStartedActivity> onboarding = Robolectric.buildActivity(GetStartedActivity.class).setup();
		ViewPager pager = (ViewPager) onboarding.get().findViewById(R.id.pager);
		// The activity is destroyed before the first scroll, and 6 s later the pager is still on
		// page 0, so destroying stops the timer.
		onboarding.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void loginExtraOpensTheFormOnceNotOnEveryReturn() {
		ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class,
				new Intent().putExtra("showLogin", "yes")).setup();
		View form = entry.get().findViewById(R.id.loginForm);
		settle(() -> form.getVisibility() == View.VISIBLE);
		entry.get().topMenu.hideLogin();
		settle(() -> form.getVisibility() == View.GONE);
		// The full pause-to-resume cycle runs onStart and onResume again; the form must stay
		// hidden, so the extra is acted on only once.
		entry.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, form.getVisibility());
	}

	@Test
	public void backHidesALoginOrRegisterFormShownAgain() {
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		View login = entry.findViewById(R.id.loginForm);
		View register = entry.findViewById(R.id.registerForm);
		entry.topMenu.showLogin();
		entry.topMenu.showRegister();
		// Showing one form hides the other, in both directions.
		settle(() -> login.getVisibility() == View.GONE);
		entry.topMenu.showLogin();
		settle(() -> register.getVisibility() == View.GONE);
		// Back first hides the open form instead of finishing the screen, which the final
		// assertFalse confirms.
		entry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle(() -> login.getVisibility() == View.GONE);
		entry.topMenu.showRegister();
		entry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle(() -> register.getVisibility() == View.GONE);
		assertFalse(entry.isFinishing());
	}

	@Test
	public void entryShowsBannersRewardsAndGamesWithTheGuestMenu() {
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class,
				new Intent().putExtra("showLogin", "yes")).setup().get();
		Gallery gallery = (Gallery) ((ViewGroup) entry.findViewById(R.id.mainGallery)).getChildAt(0);
		ViewGroup strip = (ViewGroup) entry.findViewById(R.id.mainFeaturedOffersSlider);
		ViewGroup games = (ViewGroup) entry.findViewById(R.id.mainGames);
		// Banners, offer strip and game list load independently, so all three are awaited
		// together.
		settle(() -> gallery.getCount() > 0 && strip.getChildCount() > 0 && games.getChildCount() > 2);
		assertEquals(View.GONE, entry.findViewById(R.id.mainPopularOffers).getVisibility());
		View bar = entry.getSupportActionBar().getCustomView();
		assertNotNull(bar.findViewById(R.id.topPanelWelcomeText));
		assertEquals(View.VISIBLE, bar.findViewById(R.id.topPanelPoints).getVisibility());
		// The form requested by the extra appears only after a delay, so one more second of looper
		// time passes first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, entry.findViewById(R.id.loginForm).getVisibility());
		Menu menu = menu(entry);
		// In the guest menu, rewards are disabled while offers stay available.
		assertFalse(menu.findItem(R.id.mainMenuRewards).isEnabled());
		assertTrue(menu.findItem(R.id.mainMenuOffers).isEnabled());
	}

	@Test
	public void loginChecksTheFormAndRefreshesTheBar() {
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		entry.topMenu.showLogin();
		// A blank mail is refused with an error dialog, and a wrong password is refused by the
		// server; sendForm dismisses each error.
		login(entry, "", "demo123");
		assertFalse(RegistrationChecker.isRegistered());
		login(entry, "demo@telbevio.test", "wrong");
		assertFalse(RegistrationChecker.isRegistered());
		login(entry, "demo@telbevio.test", "demo123");
		// After login the bar shows the nick, and the points appear both in the bar and in the top
		// menu.
		settle(() -> "demo".contentEquals(((TextView) entry.getSupportActionBar().getCustomView()
				.findViewById(R.id.topMenuName)).getText()));
		assertEquals("500", ((TextView) entry.getSupportActionBar().getCustomView()
				.findViewById(R.id.topPanelPointsButton)).getText().toString());
		assertEquals("500", ((TextView) entry.findViewById(R.id.topMenuPontsText)).getText().toString());
		assertTrue(menu(entry).findItem(R.id.mainMenuAccount).isEnabled());
	}

	@Test
	public void registrationByEmailRefusesUsedAndEmptyAddresses() {
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		String mail = UUID.randomUUID() + "@mail.test";
		// An empty address is refused; the new random address then registers.
		register(entry, "");
		register(entry, mail);
		assertTrue(RegistrationChecker.isRegistered());
		// The points text appearing shows that the bar has been rebuilt for the registered user.
		settle(() -> entry.findViewById(R.id.topMenuPontsText) != null);
		UserManager.getInstance().logout();
		// After logout the bar is refreshed back to the guest state, so the form is usable;
		// registering the same address again is refused.
		entry.refreshActionBar();
		register(entry, mail);
		assertFalse(RegistrationChecker.isRegistered());
	}

	@Test
	public void socialModuleRegistersTheSignedInGoogleAccount() {
		String mail = UUID.randomUUID() + "@gmail.test";
		// The gms_fragment container holds the sign-in button for the device account added with
		// type "com.google".
		EntryActivity entry = registerWithDeviceAccount(mail, R.id.gms_fragment);
		// The bar shows a name that is a prefix of the account's mail.
		settle(() -> mail.startsWith(((TextView) entry.getSupportActionBar().getCustomView()
				.findViewById(R.id.topMenuName)).getText().toString()));
	}

	@Test
	public void facebookSignInRegistersTheDeviceAccount() {
		String mail = UUID.randomUUID() + "@mail.test";
		registerWithDeviceAccount(mail, R.id.fb_fragment);
		// Fetched with a null callback, so settle polls the cached profile until its mail matches
		// the account.
		UserManager.getInstance().fetchProfile(null);
		settle(() -> UserManager.getInstance().getProfile() != null && mail.equals(UserManager.getInstance().getProfile().getMail()));
	}

	@Test
	public void termsLinkOpensTheEula() {
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		TextView terms = (TextView) entry.findViewById(R.id.termsOfUse);
		Spanned text = (Spanned) terms.getText();
		// Clicking the first clickable span in the terms text starts the EULA screen.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
		Activity eula = start(next(entry));
		assertEquals(EulaActivity.class, eula.getClass());
		// The EULA is loaded into the WebView as data, and the test reads the last data passed to
		// it.
		String page = shadowOf((WebView) eula.findViewById(R.id.eula_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("Rewards terms of use"));
	}

	/** Gives the device an account and registers it with the sign-in button in the form's container. */
	private EntryActivity registerWithDeviceAccount(String mail, int container) {
		// The account is added on the shadow AccountManager before the screen is built, so the
		// sign-in button finds it.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(mail, "com.google"));
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		entry.topMenu.showRegister();
		// The first child of the container is the sign-in button.
		sendForm(entry, () -> ((ViewGroup) entry.findViewById(container)).getChildAt(0).performClick());
		assertTrue(RegistrationChecker.isRegistered());
		return entry;
	}

	/** Types into the login form and sends it; a refusal shows the server's error. */
	private void login(EntryActivity entry, String mail, String password) {
		((EditText) entry.findViewById(R.id.loginMail)).setText(mail);
		((EditText) entry.findViewById(R.id.loginPassword)).setText(password);
		sendForm(entry, () -> entry.findViewById(R.id.loginButton).performClick());
	}

	private void register(EntryActivity entry, String mail) {
		entry.topMenu.showRegister();
		((EditText) entry.findViewById(R.id.registerMail)).setText(mail);
		sendForm(entry, () -> entry.findViewById(R.id.registerButton).performClick());
	}

	/** Sends a form and waits until its loading dialog is gone; a refusal leaves an error dialog. */
	private void sendForm(EntryActivity entry, Runnable send) {
		// Registration state before the click is what tells success from refusal afterwards.
		boolean wasRegistered = RegistrationChecker.isRegistered();
		// The dialog current before the click lets settle wait for a newer one.
		Dialog before = ShadowDialog.getLatestDialog();
		send.run();
		// Settled once a newer dialog exists and it is not a LoadingDialog that is still showing:
		// loading has ended, or an error dialog is up.
		settle(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("LoadingDialog")));
		// Unchanged registration counts as a refusal, which must show an error dialog; dismissing
		// it readies the form for the next attempt.
		if (RegistrationChecker.isRegistered() == wasRegistered) {
			assertTrue("no error shown", ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	/** The options menu as the action bar shows it. */
	private static Menu menu(Activity activity) {
		// Create and then prepare are both run, so the items' enabled states match what prepare
		// sets.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	private static Intent next(Activity activity) {
		// Takes the next started intent off the shadow's queue, so a second call returns the
		// intent after it.
		return shadowOf(activity).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) {
		try {
			// Builds and sets up the activity class named in the intent's component, passing the
			// intent along.
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
					intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A missing class fails the test instead of being thrown as a checked exception.
			throw new AssertionError(e);
		}
	}

	private static void settle(BooleanSupplier done) {
		// At most 500 rounds, each advancing 100 ms of looper time and sleeping 10 ms for real: up
		// to 50 s of looper time and at least 5 s of real time.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("did not settle", done.getAsBoolean());
	}
}
