/*
 * Shows one offer's details and runs its purchase flow. The offer id and buy flag come from intent
 * extras or from the saved bundle. onPostSetup shows an offer already held or fetches it with
 * OfferRequest, with BuyResultCallback receiving the result, and loadContent asks for buy
 * confirmation when the flag is set. buyOffer sends the actual BuyOfferRequest. A Handler on this
 * activity drives the validity countdown (message 10) and the exit confirmation (message 9).
 * onStop clears it and onRestart starts it again.
 */
package com.telbevio.sdk.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.BirthDate;
import com.telbevio.sdk.BuyClickListener;
import com.telbevio.sdk.BuyOfferRequest;
import com.telbevio.sdk.BuyResultCallback;
import com.telbevio.sdk.DateFormatter;
import com.telbevio.sdk.ExitConfirmListener;
import com.telbevio.sdk.ImageSize;
import com.telbevio.sdk.LinkHelper;
import com.telbevio.sdk.LoadingDialog;
import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.Offer;
import com.telbevio.sdk.OfferBuyConfirmListener;
import com.telbevio.sdk.OfferBuyListener;
import com.telbevio.sdk.OfferRequest;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.UrlClickListener;
import com.telbevio.sdk.ui.ExpandedLayout;
import com.telbevio.sdk.ui.ImageFlipper;
import com.telbevio.sdk.ui.OfferBought;
import com.telbevio.sdk.ui.OfferDiscount;

import java.util.Iterator;

/**
 * This activity presents details of a single offer.
 * User may buy it by clicking "Buy" button.
 * 
 */
public class SingleOfferActivity extends AbstractActivity implements Handler.Callback {

	private ImageFlipper imageFlipper;
	private TextView titleView;
	private TextView descriptionView;
	private OfferDiscount discountView;
	private TextView pointsView;
	private TextView validView;
	private TextView alreadyBoughtView;
	private TextView stockView;
	private TextView urlView;
	private Button buyButton;
	private OfferBought boughtView;

	private Offer offer;
	/**
	 * When true, loadContent opens the buy confirmation. The flag is saved under "BUY", so it
	 * survives recreation.
	 */
	private boolean buying;
    private BirthDate validUntil;

    private int offerId = -1;
    private Handler handler;

    public static void buyOffer(SingleOfferActivity activity) {
    	// The loading dialog is handed to OfferBuyListener and not kept by the activity, so that
    	// listener is its only holder.
    	BuyOfferRequest offerRequest = new BuyOfferRequest(activity.offerId);
        LoadingDialog dialog = LoadingDialog.create(activity);
        dialog.setCancelable(true);
        offerRequest.addListener(new OfferBuyListener(activity, dialog));
        RequestManager.getInstance().sendRequest(offerRequest);
    }

    public static void resetBuying(SingleOfferActivity activity, boolean status) {
        // Clearing the flag stops a recreated screen from asking for buy confirmation again.
        activity.buying = false;
    }

    public static Handler getHandler(SingleOfferActivity activity) {
        return activity.handler;
    }

    public static OfferBought getBoughtView(SingleOfferActivity activity) {
        return activity.boughtView;
    }

    @Override
	protected final int getLayoutResId() {
		return SdkUtils.getResourceId(this, "layout", "single_offer");
	}

	@Override
	protected final void restoreState(final Bundle state) {
		// Reads the keys written by onSaveInstanceState. The int and boolean were stored boxed
		// through putSerializable, and getInt and getBoolean read those boxed values back.
		super.restoreState(state);
		offer = (Offer) state.getSerializable("OFFER");
		offerId = state.getInt("OFFER_ID");
		buying = state.getBoolean("BUY");
	}

	/**
	 * Fill data from Offer into appropriate fields.
	 * 
	 * @param offer
	 *            data of the offer to show
	 */
	public final void showOffer(final Offer offer) {

		this.offer = offer;

		titleView.setText(offer.getTitle());
		descriptionView.setText(offer.getDescription());
		imageFlipper.setImageUrls(offer.getImageUrls());
		imageFlipper.startFlipping();

		ExpandedLayout conditionsLayout = (ExpandedLayout) this.findViewById(SdkUtils.getIdResource(this, "singleOfferConditions"));
		Iterator<String> iterator = offer.getConditions().iterator();
		while (iterator.hasNext()) {
			// Each row is inserted at index 0, so rows appear in reverse order. Conditions [a, b,
			// c] display as c, b, a, and features are handled the same way.
			LinearLayout l = (LinearLayout) getLayoutInflater().inflate(SdkUtils.getResourceId(this, "layout", "condition_item"), null);
			((TextView) l.findViewById(SdkUtils.getIdResource(this, "conditionItemText"))).setText(iterator.next());
			conditionsLayout.addView(l, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		ExpandedLayout featuresLayout = (ExpandedLayout) this.findViewById(SdkUtils.getIdResource(this, "singleOfferFeatures"));
		iterator = offer.getFeatures().iterator();
		while (iterator.hasNext()) {
			LinearLayout l = (LinearLayout) this.getLayoutInflater().inflate(SdkUtils.getResourceId(this, "layout", "condition_item"), null);
			((TextView) l.findViewById(SdkUtils.getIdResource(this, "conditionItemText"))).setText(iterator.next());
			featuresLayout.addView(l, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// The currency symbol is passed as a fixed "$".
		discountView.setOffer(offer.getDiscountPercent(), offer.getPrice(), offer.getDiscountedPrice(), offer.getSavedAmount(), "$");

		pointsView.setText(String.valueOf(offer.getPoints()));
		alreadyBoughtView.setText(String.valueOf(offer.getBoughtCount()));

		int stock = offer.getStockCount();
		CharSequence stockTextValue = String.valueOf(stock);
		// A negative stock count is shown as a text resource instead of a number. Zero and
		// positive counts are shown as digits.
		if (stock < 0) {
			stockTextValue = SdkUtils.getTextResource(this, "single_offer_in_stock_count");
		}
		stockView.setText(stockTextValue);

		CharSequence urlTextValue = null;
		// The primary url wins and the secondary url is used only when the primary is null. With
		// both null the text is set to null, which leaves urlView empty.
		String urlValue = offer.getUrl();
		if (urlValue != null) {
			urlTextValue = SdkUtils.createHtmlLink(offer.getUrlTitle(), urlValue);
		} else {
			urlValue = offer.getSecondaryUrl();
			if (urlValue != null) {
				urlTextValue = SdkUtils.createHtmlLink(offer.getSecondaryUrlTitle(), urlValue);
			}
		}
		urlView.setText(urlTextValue);
		LinkHelper.setOnLinkClickListener(urlView, new UrlClickListener(this));
		// LinkMovementMethod is what makes the HTML link respond to taps. LinkHelper routes those
		// taps to UrlClickListener.
		urlView.setMovementMethod(LinkMovementMethod.getInstance());

		// update timer on "Valid" field
		validUntil = offer.getValidUntil();
		// Message 10 starts the countdown. Each tick hands formatCountdown a new message 10 bound
		// to handler, which it can use for the next refresh.
		handler.sendEmptyMessage(10);
	}

	@Override
	protected final void onBeforeContent() {
		// -1 means no offer id was passed, and then onPostSetup requests nothing.
		offerId = getIntent().getIntExtra("OFFER_ID", -1);
		buying = getIntent().getBooleanExtra("BUY", false);
	}

	@Override
	protected final void bindListeners() {
		super.bindListeners();
		buyButton.setOnClickListener(new BuyClickListener(this));
	}

	@Override
	protected final void onPostSetup() {
		if (offer != null) {
			showOffer(offer);
		} else if (offerId != -1) {
			LoadingDialog dialog = LoadingDialog.create(this);
			dialog.setCancelable(true);
			OfferRequest request = new OfferRequest(offerId);
			ViewGroup.LayoutParams params = imageFlipper.getLayoutParams();
			// A size is sent only when the flipper has an explicit positive pixel size.
			// MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so the request then goes out
			// without one.
			if (params != null && params.width > 0 && params.height > 0) {
				request.setOfferInfo(new ImageSize(params.width, params.height));
			}
            request.addListener(new BuyResultCallback(this, dialog));
			RequestManager.getInstance().sendRequest(request);
		}
	}

	@Override
	protected final void loadContent() {
		super.loadContent();
		if (buying) {
			SdkUtils.showConfirmDialog(this, SdkUtils.getStringResource(this, "confirmation_title"), SdkUtils.getStringResource(this, "confirmation_buy_offer"), new OfferBuyConfirmListener(this));
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		
		// The font is loaded from a file path resolved by SdkUtils and is applied only to the buy
		// button.
		Typeface typeFace = Typeface.createFromFile(SdkUtils.getRawFilePath(this, "plumbc_b"));

		
		imageFlipper = (ImageFlipper) findViewById(SdkUtils.getIdResource(this, "singleOfferImage"));
		discountView = (OfferDiscount) findViewById(SdkUtils.getIdResource(this, "singleOfferDiscount"));
		buyButton = (Button) findViewById(SdkUtils.getIdResource(this, "singleOfferBuy"));
		buyButton.setTypeface(typeFace);
		boughtView = (OfferBought) findViewById(SdkUtils.getIdResource(this, "singleOfferBought"));
		titleView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleOfferTitle"));
		descriptionView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleOfferDescription"));
		descriptionView.setText(SdkUtils.getTextResource(this, "single_offer_desc_loading"));
		pointsView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleOfferPoints"));
		validView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleOfferValid"));
		alreadyBoughtView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleOfferAlreadyBought"));
		stockView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleOfferStock"));
		urlView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleOfferUrl"));
		// Handler(this) binds to the looper of the thread running initViews and delivers messages
		// to handleMessage below.
		handler = new Handler(this);
		topMenu.setMenuType(MenuState.NON_LOGINED, MenuItemType.LOGINED);
	}

	@Override
	public boolean handleMessage(final Message msg) {
	    switch (msg.what) {
	        case 9 :
                // Message 9 shows the exit confirmation, and the original message goes to
                // ExitConfirmListener. Other classes reach the handler through getHandler.
                SdkUtils.showConfirmDialog(this, SdkUtils.getStringResource(this, "confirmation_title"), SdkUtils.getStringResource(this, "confirmation_out"), new ExitConfirmListener(this, msg));
	            break;
	        case 10 :
	            Message m = Message.obtain(handler, 10);
                String caption = "";
                // With no validity date the caption is empty, and formatCountdown is not called
                // for that tick.
                if (validUntil != null) {
                    caption = DateFormatter.formatCountdown(this, validUntil, m);
                }
	            validView.setText(caption);
	            break;
	    }
	    // Every message is reported as handled, including unknown codes, which do nothing.
	    return true;
	}

	@Override
	protected void onSaveInstanceState(final Bundle state) {
		state.putSerializable("OFFER", offer);
		state.putSerializable("OFFER_ID", offerId);
		state.putSerializable("BUY", buying);
	}

    @Override
	protected void onStop() {
		// Dropping every pending message stops the countdown while the screen is not visible.
		handler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The countdown ticks that onStop dropped start again.
		handler.sendEmptyMessage(10);
	}
}
