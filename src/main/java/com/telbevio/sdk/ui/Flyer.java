/*
 * Card view that shows an offer flyer with an image, title and description, and switches between a
 * guest layout, a registered layout and a redeemed layout. initLayout builds one of the first two
 * depending on registration state, starts the view hidden and prepares the slide animations.
 * bindCard fills the views and the card id from CardData, and load hands work to a FlyerHandler
 * and a LoadRunnable. Static methods expose private fields and actions so handler, listener and
 * callback objects can drive the flyer: flipping, redeeming by email, switching to the redeemed
 * layout and hiding without animation.
 */
package com.telbevio.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.sdk.CardData;
import com.telbevio.sdk.CardEvent;
import com.telbevio.sdk.FlipAnimationListener;
import com.telbevio.sdk.FlyerHandler;
import com.telbevio.sdk.FlyerHideListener;
import com.telbevio.sdk.FlyerLoadCallback;
import com.telbevio.sdk.FlyerLoadListener;
import com.telbevio.sdk.FlyerRegisterClickListener;
import com.telbevio.sdk.FloatingAdRequest;
import com.telbevio.sdk.LinkHelper;
import com.telbevio.sdk.LoadRunnable;
import com.telbevio.sdk.LoadingDialog;
import com.telbevio.sdk.PushRewardCallback;
import com.telbevio.sdk.FlyerGuestRedeemClickListener;
import com.telbevio.sdk.RegistrationChecker;
import com.telbevio.sdk.Rotate3dAnimation;
import com.telbevio.sdk.SdkContextWrapper;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.TermsClickListener;
import com.telbevio.sdk.UserManager;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.ViewItClickListener;

public class Flyer extends Card {

	private Animation hideAnimation;
	private Animation showAnimation;

	private ViewGroup backTextContainer;
	private ViewGroup textContainer;
	private ViewGroup container;
	private ViewGroup topImageContainer;

	private FlyerLoadListener    loadCallback;
	private FlyerHandler         handler;
	private IPublicCard.OnCardLoadListener loadListener;
	private LoadRunnable         loadRunnable    = null;
	private TextView             descriptionText;
	private PendingImageView     cardImage;
	private TextView             titleText;
	private TextView             mailText;
	private View                 redeemView;
	/**
	 * -1 means no card is bound. bindCard sets the real id, and submitEmail refuses to redeem
	 * while it is -1.
	 */
	private int                  cardId          = -1;

	public Flyer(Context context) {
		// Each constructor wraps the given context in SdkContextWrapper before passing it to Card.
		super(new SdkContextWrapper(context));
	}

	public Flyer(Context context, AttributeSet attrs) {
		super(new SdkContextWrapper(context), attrs);
	}

	public Flyer(Context context, ViewGroup parent) {
		super(new SdkContextWrapper(context), parent);
	}

	public static FlyerLoadListener getLoadCallback(Flyer flyer) {
		return flyer.loadCallback;
	}

	static Flyer createWithCard(Context context, ViewGroup parent, CardData card) {
		// createFlyer adds the flyer to parent first. The flyer is then filled, with its own
		// FlyerLoadListener (assigned in initLayout) as the callback.
		Flyer flyer = createFlyer(context, parent);
		flyer.bindCard(card, flyer.loadCallback);
		return flyer;
	}

	private void bindCard(CardData card, IPublicCard.OnCardLoadListener callback) {
		Context context = this.getContext();
		// The top_rabbit stub can be found only until it is inflated, so the header is chosen on
		// the first bind only and later binds leave it as is.
		ViewStub pushReward = (ViewStub) this.findViewById(SdkUtils.getIdResource(context, "top_rabbit"));
		if (pushReward != null) {
			// A push reward header shows the user's name and points and is filled by the
			// PushRewardCallback passed to fetchProfile. Otherwise the stub's own layout is
			// inflated.
			if (card.isPushReward()) {
				Context appContext = getContext();
				ViewStub rabbit = pushReward;
				if (rabbit != null) {
					rabbit.setLayoutResource(SdkUtils.getLayoutResource(appContext, "flyer2_push_reward_header"));
					View rabbitHeader = rabbit.inflate();
					TextView userName = (TextView) rabbitHeader.findViewById(SdkUtils.getIdResource(appContext, "flyer_user_name"));
					TextView userPoints = (TextView) rabbitHeader.findViewById(SdkUtils.getIdResource(appContext, "flyer_user_points"));
					TextView redeem = (TextView) this.findViewById(SdkUtils.getIdResource(appContext, "cuponRedeem"));
					UserManager.getInstance().fetchProfile(new PushRewardCallback(this, userName, appContext, userPoints, card, redeem));
				}
			}
			else {
				pushReward.inflate();
			}
		}
		// If the image view has a preloader, the preloader also shows the card title.
		View preloader = cardImage.getPreloader();
		if (preloader != null) {
			TextView preloadText = (TextView) preloader.findViewById(SdkUtils.getIdResource(preloader.getContext(), "flyer_title"));
			preloadText.setText(card.getTitle());
		}
		cardImage.setImgUrl(card.getImageUrl());
		titleText.setText(card.getTitle());
		descriptionText.setText(card.getDescription());
		this.cardId = card.getId();
		// The callback runs last, after every view and the card id are set.
		if ((callback != null)){
			callback.onCardLoaded(this);
		}

	}

	public static void applyCard(Flyer flyer, CardData card, IPublicCard.OnCardLoadListener callback) {
		flyer.bindCard(card, callback);
	}

	public static void startFlip(Flyer flyer, float from, float to, boolean clockwise) {
		// The rotation pivots on the container's centre; for example, 600 by 400 px gives 300 and
		// 200. It turns from the given angle to 90 degrees over 500 ms and keeps its end state for
		// FlipAnimationListener.
		float centerX = (float) flyer.container.getWidth() / 2;
		float centerY = (float) flyer.container.getHeight() / 2;
		Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(from, 90, centerX, centerY, 310, true);
		rotate3dAnimation.setDuration(500);
		rotate3dAnimation.setFillAfter(true);
		rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
		rotate3dAnimation.setAnimationListener(new FlipAnimationListener(flyer));
		flyer.container.startAnimation(rotate3dAnimation);
	}

	public static void resetCardId(Flyer flyer, int cardId) {
		flyer.cardId = -1;
	}

	public static void handleRedeemed(Flyer flyer, CardEvent data) {
		flyer.showRedeemedLayout();

	}

	public static void loadCardImage(Flyer flyer, IPublicCard.OnCardLoadListener callback) {
		// The dialog is shown before the request is sent and is handed to FlyerLoadCallback
		// together with the flyer and the caller's callback. The request carries the flyer image's
		// pixel width and height.
		Dialog loadingDialog = LoadingDialog.create(flyer.getContext());
		loadingDialog.show();
		Context context = flyer.getContext();
		FloatingAdRequest request = new FloatingAdRequest();
		request.setFloatPosition(SdkUtils.getDimenPixelSize(context, "flyer_img_width"), SdkUtils.getDimenPixelSize(context, "flyer_img_height"));
		request.addListener(new FlyerLoadCallback(flyer, loadingDialog, callback));
		RequestManager.getInstance().sendRequest(request);
	}

	public static void submitEmail(Flyer flyer, String email, String pass) {
		// Redeeming needs a bound card id. With one, the handler gets the id and email and is sent
		// message 12; without one, a long toast shows the register_invalid string.
		if (flyer.cardId != -1) {
			flyer.handler.setRedeemParams(flyer.cardId, email, null);
			flyer.handler.sendEmptyMessage(12);
		}
		else {
			Toast.makeText(flyer.getContext(), SdkUtils.getStringResource(flyer.getContext(), "register_invalid"), Toast.LENGTH_LONG).show();
		}
	}

	public static ViewGroup getContainer(Flyer flyer) {
		return flyer.container;
	}

	private void showRedeemedLayout() {
		Context context = getContext();
		// The current drawable is kept before removeAllViews, so the new layout's image view shows
		// the same picture without loading it again.
		Drawable drawable = cardImage.getImageDrawable();
		removeAllViews();
		inflater.inflate(SdkUtils.getResourceId(context, "layout", "flyer2_redeemed_a"), this);
		// Rebinding points every view field at the new layout's views, so later calls act on the
		// redeemed layout.
		bindViews(context);
		ViewStub rabbit = (ViewStub) findViewById(SdkUtils.getIdResource(getContext(), "top_rabbit"));
		if (rabbit != null) {
			// Here the stub is inflated with its own layout, never the push reward header.
			rabbit.inflate();
		}
		cardImage.setImageDrawable(drawable);
		findViewById(SdkUtils.getIdResource(context, "viewItIn")).setOnClickListener(new ViewItClickListener(this, context));
	}

	public static ViewGroup getTopImageContainer(Flyer flyer) {
		return flyer.topImageContainer;
	}

	private void bindViews(Context context) {
		bindCardViews(context);
		redeemView = findViewById(SdkUtils.getIdResource(context, "cuponRedeem"));
		topImageContainer = (ViewGroup) findViewById(SdkUtils.getIdResource(context, "top_image"));
		cardImage = (PendingImageView) findViewById(SdkUtils.getIdResource(context, "cuponImage"));
		textContainer = (ViewGroup) findViewById(SdkUtils.getIdResource(context, "cuponText"));
		backTextContainer = (ViewGroup) findViewById(SdkUtils.getIdResource(context, "back_text"));
		// Title and description are looked up inside the back text container, so every layout
		// bound here must contain it.
		descriptionText = (TextView) backTextContainer.findViewById(SdkUtils.getIdResource(context, "cupon_description"));
		titleText = (TextView) backTextContainer.findViewById(SdkUtils.getIdResource(context, "cupon_title"));
		container = (ViewGroup) findViewById(SdkUtils.getIdResource(context, "container"));
		// The container is the view that startFlip rotates; persistent caches keep its drawing
		// caches across those animations.
		container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
	}

	public static Flyer createFlyer(Context context, ViewGroup parent) {
		Flyer flyer = new Flyer(context, parent);
		// The flyer is centred horizontally and given a top padding from resources, then added to
		// parent at full width and wrapped height.
		flyer.setGravity(Gravity.CENTER_HORIZONTAL);
		flyer.setPadding(0, SdkUtils.getDimenPixelSize(context, "flyer_top_margin"), 0, 0);
		parent.addView(flyer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return flyer;
	}

	public static ViewGroup getBackTextContainer(Flyer flyer) {
		return flyer.backTextContainer;
	}

	public static ViewGroup getTextContainer(Flyer flyer) {
		return flyer.textContainer;
	}

	public static IPublicCard.OnCardLoadListener getLoadListener(Flyer flyer) {
		return flyer.loadListener;
	}

	public static LoadRunnable getLoadRunnable(Flyer flyer) {
		return flyer.loadRunnable;
	}

	public static void refreshRedeemed(Flyer flyer) {
		flyer.showRedeemedLayout();
	}

	public static boolean hideImmediately(Flyer flyer) {
		return flyer.callSuperHide();
	}

	public static FlyerHandler getHandler(Flyer flyer) {
		return flyer.handler;
	}

	public static TextView getMailText(Flyer flyer) {
		return flyer.mailText;
	}

	@Override
	protected final void initLayout(Context context) {
		super.initLayout(context);
		removeAllViews();
		handler = new FlyerHandler(this);
		// Registered users get a redeem button handled by FlyerRegisterClickListener. Guests get a
		// terms link made clickable through LinkMovementMethod, a mail field exposed through
		// getMailText, and FlyerGuestRedeemClickListener on the redeem button.
		if (RegistrationChecker.isRegistered()) {
			Context context2 = getContext();
			inflater.inflate(SdkUtils.getResourceId(context2, "layout", "flyer2_registered"), this);
			bindViews(context2);
			redeemView.setOnClickListener(new FlyerRegisterClickListener(this));
		}
		else {
			Context context2 = getContext();
			inflater.inflate(SdkUtils.getResourceId(context2, "layout", "flyer2_unregistered"), this, true);
			bindViews(context2);
			TextView termsLink = (TextView) findViewById(SdkUtils.getIdResource(getContext(), "termsOfUse"));
			LinkHelper.setOnLinkClickListener(termsLink, new TermsClickListener(this));
			termsLink.setMovementMethod(LinkMovementMethod.getInstance());
			mailText = (TextView) findViewById(SdkUtils.getIdResource(context2, "cuponMail"));
			redeemView.setOnClickListener(new FlyerGuestRedeemClickListener(this));
		}
		// The flyer starts gone; show calls Card's show and then plays showAnimation.
		this.setVisibility(View.GONE);
		AnimationSet showSet = new AnimationSet(true);
		// The show slide starts one own height above and moves into place over 500 ms, keeping its
		// end position. The hide slide moves up by its own height without fill-after, and its
		// listener is set in hide.
		TranslateAnimation slideBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.ABSOLUTE, 0.0f);
		slideBottom.setDuration(500);
		slideBottom.setZAdjustment(Animation.ZORDER_BOTTOM);
		showSet.addAnimation(slideBottom);
		showSet.setFillAfter(true);
		showAnimation = showSet;
		AnimationSet hideSet = new AnimationSet(true);
		TranslateAnimation slideTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		slideTop.setDuration(500);
		slideTop.setZAdjustment(Animation.ZORDER_BOTTOM);
		hideSet.addAnimation(slideTop);
		hideAnimation = hideSet;
		// createWithCard passes this listener to bindCard, so it must exist once initLayout has
		// run.
		loadCallback = new FlyerLoadListener(this);
	}

	public Animation getHideAnimation() {
		return hideAnimation;
	}

	public Animation getShowAnimation() {
		return showAnimation;
	}

	public boolean hide() {
		// Always animated; both hide variants return true.
		hide(true);
		return true;
	}

	public boolean hide(boolean animated) {
		if (animated) {
			// A new FlyerHideListener is attached before each animated hide starts.
			hideAnimation.setAnimationListener(new FlyerHideListener(this));
			this.startAnimation(hideAnimation);
		}
		else super.hide();
		return true;
	}

	public void load() {
		load(null);
	}

	public void load(IPublicCard.OnCardLoadListener callback) {
		loadListener = callback;
		// Message 19 is queued for 3000 ms later and the LoadRunnable is posted at once. The
		// runnable and listener are kept so helpers can reach them through getLoadRunnable and
		// getLoadListener.
		handler.sendEmptyMessageDelayed(19, 3000);
		loadRunnable = new LoadRunnable(this);
		handler.post(loadRunnable);
	}

	public boolean show() {
		this.show(true);
		return true;
	}

	public boolean show(boolean animated) {
		// Card's show runs before the animation starts, so the slide plays on the shown view.
		super.show();
		if (animated) {
			this.startAnimation(showAnimation);
		}
		return true;
	}

	public void update() {
	}

	/**
	 * Lets hideImmediately reach Card's hide, which the hide overrides here would otherwise route
	 * to the animated path.
	 */
	private boolean callSuperHide() {
		return super.hide();
	}
}
