/*
 * Drives the SDK's offer screens against the server after ScreenTestSupport starts the SDK. It
 * covers the featured list with paging and filtering, the single-offer screen with its details,
 * countdown, link and purchase, and a missing or unknown offer id. Views are found by resource
 * name through ScreenTestSupport.view and read with its text helper, and await polls until
 * asynchronous loads change a screen. Tests that need a user call signIn first, and the points
 * balance they pass decides whether a purchase goes through.
 */
package com.telbevio.sdk;

import static com.telbevio.sdk.ScreenTestSupport.await;
import static com.telbevio.sdk.ScreenTestSupport.text;
import static com.telbevio.sdk.ScreenTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevio.sdk.activity.FeaturedOffersActivity;
import com.telbevio.sdk.activity.OfferFilterActivity;
import com.telbevio.sdk.activity.SingleOfferActivity;
import com.telbevio.sdk.ui.CompoundListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OffersScreensTest {

	@Before
	public void startSdk() throws Exception {
		// Runs before every test, so each screen finds the SDK started.
		ScreenTestSupport.startSdk();
	}

	@Test
	public void offersListLoadsPagesOnScrollAndOpensAnOffer() {
		FeaturedOffersActivity activity = Robolectric.buildActivity(FeaturedOffersActivity.class).setup().get();
		ListView list = view(activity, "featuredList");
		// The first page holds ten offers.
		await(() -> list.getCount() == 10);
		// Selecting the last row asks for the next page, which brings the total to twelve.
		list.setSelection(9);
		await(() -> list.getCount() == 12);
		// Position 1 is the second offer, whose id 102 is expected in the started intent.
		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(SingleOfferActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(102, opened.getIntExtra("OFFER_ID", -1));
	}

	@Test
	public void filterChoiceComesBackToTheOffersList() {
		ScreenTestSupport.signIn("demo@telbevio.test", "demo123", 0);
		FeaturedOffersActivity offers = Robolectric.buildActivity(FeaturedOffersActivity.class).setup().get();
		ListView list = view(offers, "featuredList");
		await(() -> list.getCount() == 10);
		view(offers, "topMenuFilterButton").performClick();
		// The filter is started for a result; its intent is taken from the shadow and built as a
		// separate activity.
		Intent filterIntent = shadowOf(offers).getNextStartedActivityForResult().intent;
		OfferFilterActivity filter = Robolectric.buildActivity(OfferFilterActivity.class, filterIntent).setup().get();
		CompoundListView brands = view(filter, "offerFilterBrand");
		// Waits for the three brand rows that the filter screen loads.
		await(() -> brands.getChildCount() == 3);
		brands.getChildAt(0).performClick();
		ScreenTestSupport.<CompoundListView>view(filter, "offerFilterCategory").getChildAt(0).performClick();
		CompoundListView sorting = view(filter, "offerFilterSorting");
		// The sort-down control is looked up by name inside the first sorting row.
		sorting.getChildAt(0).findViewById(filter.getResources().getIdentifier("offerFilterSortDown", "id", filter.getPackageName())).performClick();
		// Finishing sets RESULT_OK. The test then hands the result back to the offers screen
		// itself, because the filter was built as a separate activity.
		filter.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
		shadowOf(offers).receiveResult(filterIntent, Activity.RESULT_OK, null);
		// The filtered list holds two offers, in the order checked below.
		await(() -> list.getCount() == 2);
		assertEquals("Pizza night", title(list, 0));
		assertEquals("Coffee for two", title(list, 1));
	}

	@Test
	public void singleOfferShowsItsDetailsTheCountdownAndTheLink() {
		ActivityController<SingleOfferActivity> screen = Robolectric.buildActivity(SingleOfferActivity.class,
				new Intent().putExtra("OFFER_ID", 102)).setup();
		SingleOfferActivity activity = screen.get();
		TextView title = view(activity, "singleOfferTitle");
		// Fields load asynchronously; once the title shows, the fields read below are expected to
		// be set too.
		await(() -> "Cinema ticket".contentEquals(title.getText()));
		assertEquals("30", text(activity, "offerDiscountSaleText"));
		assertEquals("200", text(activity, "singleOfferPoints"));
		assertEquals("45", text(activity, "singleOfferStock"));
		assertEquals("One per customer", text(activity, "conditionItemText"));
		String valid = text(activity, "singleOfferValid");
		// The validity text must change while the countdown runs.
		await(() -> !valid.equals(text(activity, "singleOfferValid")));
		// left and come back to: the countdown goes on
		screen.pause().stop().restart().start().resume();
		// Read again after the lifecycle round, so the next wait sees ticks from the resumed
		// countdown.
		String back = text(activity, "singleOfferValid");
		await(() -> !back.equals(text(activity, "singleOfferValid")));

		TextView link = view(activity, "singleOfferUrl");
		// The link's text carries a ClickableSpan, and calling its onClick acts as a tap on the
		// link.
		android.text.style.ClickableSpan[] spans = ((android.text.Spanned) link.getText())
				.getSpans(0, link.length(), android.text.style.ClickableSpan.class);
		spans[0].onClick(link);
		// The link asks for confirmation first; the positive button opens the offer's page.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The idle lets the button's handler start the view intent before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1:18089/telbevio/offer/102",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void offerWithoutIdOrUnknownShowsNoOffer() {
		// Without OFFER_ID the screen keeps its loading text and shows no dialog.
		SingleOfferActivity missing = Robolectric.buildActivity(SingleOfferActivity.class).setup().get();
		assertEquals("Loading the offer…", text(missing, "singleOfferDescription"));
		assertEquals(null, ShadowDialog.getLatestDialog());
		Robolectric.buildActivity(SingleOfferActivity.class, new Intent().putExtra("OFFER_ID", 999)).setup();
		// An id the server does not know leads to an error dialog carrying the server's message.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("unknown offer"));
	}

	@Test
	public void buyingWithPointsShowsThePurchaseCode() {
		// A balance of 1000 points is enough for this purchase.
		ScreenTestSupport.signIn(null, null, 1000);
		SingleOfferActivity activity = Robolectric.buildActivity(SingleOfferActivity.class,
				new Intent().putExtra("OFFER_ID", 101).putExtra("BUY", true)).setup().get();
		// The BUY extra shows the confirmation dialog as soon as the offer has loaded.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		View bought = view(activity, "singleOfferBought");
		await(() -> bought.getVisibility() == View.VISIBLE);
		// The purchase code starts with a fixed prefix followed by the offer id.
		assertTrue(text(activity, "cuponBoughtCode").startsWith("ZEE-101-"));
	}

	@Test
	public void buyingWithoutEnoughPointsShowsTheServersRefusal() {
		// Zero points, so the server refuses the purchase.
		ScreenTestSupport.signIn(null, null, 0);
		SingleOfferActivity activity = Robolectric.buildActivity(SingleOfferActivity.class,
				new Intent().putExtra("OFFER_ID", 101)).setup().get();
		await(() -> "Coffee for two".contentEquals(ScreenTestSupport.<TextView>view(activity, "singleOfferTitle").getText()));
		// Without the BUY extra, the confirmation comes from the buy button.
		view(activity, "singleOfferBuy").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for a later dialog whose message is the refusal, since the confirmation dialog may
		// still be the latest at first.
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage() != null
				&& shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("not enough points"));
		// Nothing was bought, so the bought section stays hidden.
		assertEquals(View.GONE, view(activity, "singleOfferBought").getVisibility());
	}

	private static String title(ListView list, int position) {
		// The list's items are Offer objects, so the title comes from the adapter's item and not
		// from the row view.
		return ((Offer) list.getItemAtPosition(position)).getTitle();
	}
}
