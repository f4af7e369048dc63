/*
 * Tests the profile screen end to end against the local StandInServer. Each test registers a new
 * random user, opens PersonalActivity once that user is known, and drives the screen's editors,
 * pickers, dialogs and menu under Robolectric. Edits go from the widgets into the screen's profile
 * object, out through the save menu item, and back through UserManager.fetchProfile. The
 * assertions therefore compare what the server stored, not what the views display. Every
 * asynchronous step is waited on with ScreenTestSupport.await, which runs the main looper. Tests
 * that stop the server restart it in a finally block so that later tests find it running.
 */
package com.telbevio.sdk;

import static com.telbevio.sdk.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telbevio.sdk.activity.PersonalActivity;
import com.telbevio.sdk.activity.TelbeVioActivity;
import com.telbevio.sdk.ui.EditSwitcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The profile screen (issue 11) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

	/**
	 * Built fresh for each test by registerAndOpen; tests reach its private state only through
	 * PersonalActivity's static accessors.
	 */
	private PersonalActivity screen;

	@Before
	public void registerAndOpen() throws Exception {
		ScreenTestSupport.startSdk();
		// A random address gives every run a new account, because the server refuses an address
		// that is already registered (see checkedErrorsReachTheListeners).
		String mail = UUID.randomUUID() + "@mail.test";
		// The callback is null, so completion is detected by polling RegistrationChecker instead.
		UserManager.getInstance().submitRequest(new RegisterRequest(mail, "pw", "pw"), null);
		await(() -> RegistrationChecker.isRegistered());
		// The screen is opened only after registration, so it loads this user's profile; setup()
		// takes it through create, start and resume.
		screen = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		// Profile and language list load asynchronously; waiting for the mail field to show the
		// new address and for the language list to exist keeps later clicks from racing the loads.
		await(() -> mail.equals(text("personalMail")) && PersonalActivity.getLanguages(screen) != null);
	}

	@Test
	public void enterInAnEditorCompletesItOnce() {
		EditSwitcher nick = (EditSwitcher) screen.findViewById(id("personalNick"));
		// A one-element array, because the lambda can only capture an effectively final local; it
		// counts completions.
		int[] completed = {0};
		nick.setOnCompleteListener(text -> completed[0]++);
		// The click switches the EditSwitcher into editing; child 1 is its EditText, as the casts
		// below rely on.
		nick.performClick();
		((EditText) nick.getChildAt(1)).setText("Enter Fan");
		// Down and up are both sent while exactly one completion is expected, so a listener that
		// fired on each key event would fail here.
		nick.getChildAt(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		nick.getChildAt(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(1, completed[0]);
		// After completion the switcher shows its text view again, now holding the typed text.
		assertEquals("Enter Fan", ((TextView) nick.getCurrentView()).getText().toString());
	}

	@Test
	public void editsAreSavedAndFetchedBack() throws Exception {
		EditSwitcher nick = (EditSwitcher) screen.findViewById(id("personalNick"));
		nick.performClick();
		((EditText) nick.getChildAt(1)).setText("Flyer Fan");
		// Here the edit is ended by losing focus rather than by Enter; the nick saved below shows
		// that this path also takes the text over.
		nick.getChildAt(1).clearFocus();
		screen.findViewById(id("personalSexW")).performClick();
		screen.findViewById(id("personalNotify")).performClick();
		screen.findViewById(id("personalCountry")).performClick();
		// Item 1 of the dialog maps to getCountries(screen).get(1), which
		// firstCountryOnAFreshProfileIsShownAndSaved checks directly.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		screen.findViewById(id("personalCity")).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		int cityId = PersonalActivity.getProfile(screen).getCityId();
		// Checked non-zero so that the later equality with the fetched city cannot pass on an
		// unset default.
		assertTrue(cityId != 0);
		// the picker offers no date later than 16 years ago
		screen.findViewById(id("personalDob")).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar latest = Calendar.getInstance();
		latest.setTimeInMillis(picker.getDatePicker().getMaxDate());
		// The latest selectable date falls 16 years back; run in year Y, the picker's max year
		// must be Y - 16.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 16, latest.get(Calendar.YEAR));
		// DatePicker months count from 0, so 4 is May; the fetched birth date reports m == 5, so
		// the stored month counts from 1.
		picker.updateDate(1990, 4, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's date callback run before the profile is saved.
		shadowOf(Looper.getMainLooper()).idle();
		PlayerProfile seen = saveAndFetch();
		assertEquals("Flyer Fan", seen.getNick());
		// personalSexW was clicked above, and the server returns gender 0 for that choice.
		assertEquals(0, seen.getGender());
		// A single click on personalNotify leaves notify set in the saved profile.
		assertTrue(seen.isNotify());
		assertEquals(cityId, seen.getCityId());
		assertEquals(1990, seen.getBirthDate().y);
		assertEquals(5, seen.getBirthDate().m);
	}

	@Test
	public void firstCountryOnAFreshProfileIsShownAndSaved() throws Exception {
		// On a freshly registered profile no country has been chosen yet, so this is the first
		// pick.
		screen.findViewById(id("personalCountry")).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The label is the first child of the group with id "layout" inside the country view.
		TextView shown = (TextView) ((ViewGroup) PersonalActivity.getCountryView(screen).findViewById(id("layout"))).getChildAt(0);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals("United Kingdom", shown.getText().toString());
		assertEquals(PersonalActivity.getCountries(screen).get(1).getId(), saveAndFetch().getCountryId());
	}

	@Test
	public void updateRefusedForAProfileTheServerDoesNotKnow() throws Exception {
		// Replaces the stored id with one the server does not know, so the save below is refused.
		UserManager.getInstance().saveProfileId("no-such-profile");
		shadowOf(screen).clickMenuItem(id("mainMenuSave"));
		// The toast carries the server's error message unchanged, the same text RequestManagerTest
		// reads from the result.
		await(() -> "unknown profile".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void languageChangeRestartsTheScreenWithItsProfile() throws Exception {
		// Changed only in memory, never saved; it survives only if the restart intent carries the
		// screen's profile under "profile".
		PersonalActivity.getProfile(screen).setNick("Kept");
		screen.findViewById(id("personalLanguage")).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The switch goes through the server, and the screen finishes only after it succeeds.
		await(() -> screen.isFinishing());
		Intent restart = shadowOf(screen).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals("Kept", ((UserProfile) restart.getSerializableExtra("profile")).getNick());
		// Dialog item 1 is entry 1 of getLanguages, and LanguageSwitch stores that entry's id i.
		assertEquals("Deutsch", PersonalActivity.getLanguages(screen).get(1).n);
		assertEquals(PersonalActivity.getLanguages(screen).get(1).i, LanguageSwitch.getLanguageId(screen));
	}

	@Test
	public void languageSwitchErrorIsToldAndTheScreenStays() throws Exception {
		// With the server down the switch request fails; the finally block restarts the server for
		// the tests that follow.
		StandInServer.stop();
		try {
			screen.findViewById(id("personalLanguage")).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			await(() -> "The language could not be switched.".equals(ShadowToast.getTextOfLatestToast()));
			// On failure the screen only shows a toast and keeps running.
			assertFalse(screen.isFinishing());
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void pickedAvatarIsUploadedAndShownInTheBar() throws Exception {
		// pickAvatar ends by confirming the dialog, which starts the upload.
		pickAvatar();
		await(() -> "Your new picture is set.".equals(ShadowToast.getTextOfLatestToast()));
		// The bar's avatar view switches to the uploaded picture's server path.
		assertTrue(screen.barController.avatarView.getImgUrl().contains("/telbevio/avatar/"));
	}

	@Test
	public void avatarUploadFailureShowsTheError() throws Exception {
		StandInServer.stop();
		try {
			pickAvatar();
			// An upload failure appears as an alert with an OK button, and the assertNull that
			// follows shows no toast was used for it.
			await(() -> "OK".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void logoutDropsTheProfileAndStartsAsGuest() {
		// Logout clears the registration and the cached profile, starts TelbeVioActivity and
		// finishes this screen.
		shadowOf(screen).clickMenuItem(id("mainMenuLogout"));
		assertFalse(RegistrationChecker.isRegistered());
		assertNull(UserManager.getInstance().getProfile());
		assertEquals(TelbeVioActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	/** Saves the profile from the menu and fetches it back from the server. */
	private PlayerProfile saveAndFetch() {
		shadowOf(screen).clickMenuItem(id("mainMenuSave"));
		// Waiting for the success toast ensures the fetch starts only after the save finished;
		// otherwise it could return the old profile.
		await(() -> "Your profile is saved.".equals(ShadowToast.getTextOfLatestToast()));
		PlayerProfile[] seen = new PlayerProfile[1];
		// onFailure stores nothing, so a failed fetch leaves seen[0] null and the await below
		// fails with "timed out".
		UserManager.getInstance().fetchProfile(new RequestCallback() {
			public void onSuccess(ApiResult result) { seen[0] = (PlayerProfile) result; }
			public void onFailure(ApiResult result) { }
		});
		await(() -> seen[0] != null);
		return seen[0];
	}

	private void pickAvatar() throws Exception {
		// A real PNG file, so the screen can open and decode what it is handed.
		File png = File.createTempFile("avatar", ".png");
		// A 300×300 bitmap filled with one colour and compressed losslessly at quality 100.
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF2B6296);
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).clickMenuItem(id("mainMenuChooseAvater"));
		// The menu item must start an ACTION_PICK intent for a result, and the test answers that
		// request itself.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// -1 is Activity.RESULT_OK; the result's data URI points at the temporary PNG.
		shadowOf(screen).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(png)));
		// The screen asks for confirmation before uploading; only the positive button starts the
		// upload.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private String text(String name) {
		TextView view = (TextView) screen.findViewById(id(name));
		// Returns null while the view does not exist yet, so the await in registerAndOpen can poll
		// safely; String.valueOf turns the CharSequence into a String.
		return view == null ? null : String.valueOf(view.getText());
	}

	private int id(String name) {
		// Ids are looked up by name at run time through SdkUtils rather than from R constants.
		return SdkUtils.getIdResource(RuntimeEnvironment.getApplication(), name);
	}
}
