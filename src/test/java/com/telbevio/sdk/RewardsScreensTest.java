/*
 * Screen tests for the rewards list, a single coupon and its QR code, the leaderboard and a single
 * game, run against the local StandInServer. Each test starts the SDK, signs in the demo user when
 * the screen needs one, builds the activity with Robolectric, and waits with
 * ScreenTestSupport.await while server data and images load. Navigation is checked through the
 * intents a screen starts, which the test reads from the activity's shadow. Some tests then build
 * the next screen from that same intent.
 */
package com.telbevio.sdk;

import static com.telbevio.sdk.ScreenTestSupport.await;
import static com.telbevio.sdk.ScreenTestSupport.text;
import static com.telbevio.sdk.ScreenTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telbevio.sdk.activity.LeaderboardActivity;
import com.telbevio.sdk.activity.RewardsActivity;
import com.telbevio.sdk.activity.SingleGameActivity;
import com.telbevio.sdk.activity.SingleRewardActivity;
import com.telbevio.sdk.fragment.QrCodeFragment;
import com.telbevio.sdk.ui.PendingImageView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardsScreensTest {

	@Before
	public void startSdk() throws Exception {
		ScreenTestSupport.startSdk();
	}

	@Test
	public void rewardsListShowsTheUsersCouponsAndOpensOne() {
		// With 0 points, signIn sends no points and only waits for the login.
		ScreenTestSupport.signIn("demo@telbevio.test", "demo123", 0);
		RewardsActivity activity = Robolectric.buildActivity(RewardsActivity.class).setup().get();
		ListView list = view(activity, "rewardsList");
		// The list fills asynchronously; the demo user has at least two coupons.
		await(() -> list.getCount() >= 2);
		// Position 0 opens SingleRewardActivity, passing the coupon id under the "cupon_id" extra.
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(SingleRewardActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(401, opened.getIntExtra("cupon_id", -1));
	}

	@Test
	public void couponShowsItsCodeTicksAndOpensItsQrCodeFullScreen() {
		ScreenTestSupport.signIn("demo@telbevio.test", "demo123", 0);
		SingleRewardActivity activity = Robolectric.buildActivity(SingleRewardActivity.class,
				new Intent().putExtra("cupon_id", 402)).setup().visible().get();
		// The coupon's views are looked up only after the coupon has loaded.
		await(() -> view(activity, "cuponCode") != null);
		assertEquals("ZEE-7311", text(activity, "cuponCode"));
		assertEquals("4101", text(activity, "cuponPin"));
		assertEquals("Cinema ticket", text(activity, "cuponTitle"));
		String valid = text(activity, "cuponValid");
		// Waiting for a different cuponValid text shows that the screen keeps updating it as the
		// looper runs.
		await(() -> !valid.equals(text(activity, "cuponValid")));

		view(activity, "cuponQRImage").performClick();
		// Idling commits the fragment transaction that the image click started.
		shadowOf(Looper.getMainLooper()).idle();
		QrCodeFragment qr = (QrCodeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertEquals("http://127.0.0.1:18089/telbevio/img/qr402.png", ScreenTestSupport.<PendingImageView>view(activity, "qrcode_image").getImgUrl());
		// The full-screen QR fragment hides the action bar; back removes the fragment and brings
		// the bar back.
		assertFalse(activity.getSupportActionBar().isShowing());
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(qr.isAdded());
		assertTrue(activity.getSupportActionBar().isShowing());
	}

	@Test
	public void unknownCouponShowsTheServersError() {
		ScreenTestSupport.signIn("demo@telbevio.test", "demo123", 0);
		// The server knows no coupon 999, and its error message is shown in an alert dialog.
		Robolectric.buildActivity(SingleRewardActivity.class, new Intent().putExtra("cupon_id", 999)).setup().visible();
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("unknown coupon", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void leaderboardOpensFromTheTopMenu() {
		ScreenTestSupport.signIn("demo@telbevio.test", "demo123", 0);
		RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class).setup().get();
		view(rewards, "topMenuLeaderboardButton").performClick();
		Intent next = shadowOf(rewards).getNextStartedActivity();
		assertEquals(LeaderboardActivity.class.getName(), next.getComponent().getClassName());
		LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, next).setup().get();
		ListView list = view(board, "leaderboardList");
		// The list fills asynchronously with at least four players, and "Anna" is at position 0.
		await(() -> list.getCount() >= 4);
		assertEquals("Anna", ((Player) list.getItemAtPosition(0)).getName());
	}

	@Test
	public void gameShowsItsImagesAndPlatformButtonsOpenTheirLinks() {
		// The game screen needs no sign-in, only the game id extra.
		SingleGameActivity activity = Robolectric.buildActivity(SingleGameActivity.class,
				new Intent().putExtra("game_id", 301)).setup().get();
		ViewGroup platforms = view(activity, "singleGamePlatforms");
		// Platform buttons are added once the game loads; game 301 has two.
		await(() -> platforms.getChildCount() == 2);
		assertEquals("Jewel Quest", text(activity, "singleGameTitle"));
		assertEquals("Telvinix", text(activity, "singleGameDev"));
		ViewGroup shots = view(activity, "singleGameScreenshotLayout");
		assertEquals(2, shots.getChildCount());
		PendingImageView image = view(activity, "singleGameImage");
		// Loading is finished when the image has a drawable and its preloader is no longer
		// visible.
		await(() -> image.getImageDrawable() != null && image.getPreloader().getVisibility() != View.VISIBLE);
		platforms.getChildAt(1).performClick();
		// The button's click starts an activity whose data is that platform's link.
		assertEquals("http://127.0.0.1:18089/telbevio/store/301/2", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void imageThatFailsToLoadShowsTheDefaultImage() {
		// Built without a game id; the activity serves only as an inflater and resource source for
		// the button.
		SingleGameActivity activity = Robolectric.buildActivity(SingleGameActivity.class).setup().get();
		PendingImageView button = (PendingImageView) activity.getLayoutInflater().inflate(
				activity.getResources().getIdentifier("platform_button", "layout", activity.getPackageName()), null);
		// The server has no such image, yet the button still gets a drawable and hides its
		// preloader.
		button.setImgUrl("http://127.0.0.1:18089/telbevio/img/nothing.png");
		await(() -> button.getImageDrawable() != null);
		assertNotNull(button.getPreloader());
		assertNotEquals(View.VISIBLE, button.getPreloader().getVisibility());
	}
}
