/*
 * Top bar that swaps between a guest view and a logged-in view, depending on
 * RegistrationChecker.isRegistered(). The constructor inflates nothing; refreshMenu builds each
 * view the first time it is needed, caches it and swaps it in. The guest view supplies the login
 * and register forms, and the logged-in view supplies the points text and the filter and
 * leaderboard buttons. The setters and show or hide helpers that use these views only take effect
 * after refreshMenu has built the matching view.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.FilterClickListener;
import com.telbevio.sdk.LeaderboardClickListener;
import com.telbevio.sdk.LoginResultListener;
import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.ProfileFetchListener;
import com.telbevio.sdk.RegisterResultListener;
import com.telbevio.sdk.RegistrationChecker;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ShowLoginListener;
import com.telbevio.sdk.ShowRegisterListener;
import com.telbevio.sdk.UserManager;
import com.telbevio.sdk.BooleanCallback;
import com.telbevio.sdk.locale.InflaterFactory;

public class TopMenu extends LinearLayout {
	private Button filterButton;
	private Button leaderboardButton;
	private TextView pointsText;

	private LinearLayout buttonsContainer;
	private LinearLayout pointsContainer;
	private LoginForm loginForm;
	/**
	 * menuState and menuType are read only when a view is first inflated in refreshMenu, so
	 * setMenuType must be called before that to take effect.
	 */
	private MenuState menuState = MenuState.NON_LOGINED;
	
	private MenuItemType menuType = MenuItemType.LOGINED;
	private RegisterForm registerForm;

	private LayoutInflater inflater;
	private View loggedInView;
	private View guestView;
	
	public TopMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the inflater is prepared here; child views wait for refreshMenu.
		inflater = InflaterFactory.getInflater(context);
	}
	
	public static RegisterForm getRegisterForm(TopMenu menu) {
		return menu.registerForm;
	}
	
	public static LoginForm getLoginForm(TopMenu menu) {
		return menu.loginForm;
	}
	
	private void initGuestView(View view) {
		Context context = getContext();
		Typeface plumbc = Typeface.createFromFile(SdkUtils.getRawFilePath(
				context, "plumbc_b"));
		View btnRegister = view.findViewById(
				SdkUtils.getIdResource(context, "butRegister"));
		TextView btnRegisterText = (TextView) btnRegister
				.findViewById(SdkUtils.getIdResource(context, "butTextR"));
		btnRegisterText.setTypeface(plumbc);
		View btnLogin = view.findViewById(
				SdkUtils.getIdResource(context, "butLogin"));
		TextView btnLoginText = (TextView) btnLogin
				.findViewById(SdkUtils.getIdResource(context, "butTextL"));
		btnLoginText.setTypeface(plumbc);
		buttonsContainer = (LinearLayout) view.findViewById(
				SdkUtils.getIdResource(context, "topMenuButtons"));

		btnRegister.setOnClickListener(new ShowRegisterListener(this));
		btnLogin.setOnClickListener(new ShowLoginListener(this));
		
		// Both forms live in the guest layout, so they stay null until the guest view is inflated.
		loginForm = (LoginForm) view.findViewById(
				SdkUtils.getIdResource(context, "loginForm"));
		registerForm = (RegisterForm) view.findViewById(
				SdkUtils.getIdResource(context, "registerForm"));
	}

	private void initViews(View container) {
		Context context = getContext();
		pointsContainer = (LinearLayout) container.findViewById(
				SdkUtils.getIdResource(context, "topMenuPoints"));
		leaderboardButton = (Button) container
				.findViewById(SdkUtils.getIdResource(context, "topMenuLeaderboardButton"));
		filterButton = (Button) container.findViewById(
				SdkUtils.getIdResource(context, "topMenuFilterButton"));
		pointsText = (TextView) container.findViewById(
				SdkUtils.getIdResource(context, "topMenuPontsText"));
		
		leaderboardButton.setOnClickListener(new LeaderboardClickListener(this));
	}
	
	public final void refreshMenu() {
		View menu = null;
		// Removes the current child; the cached views survive and are reused on later calls.
		removeAllViews();
		if (RegistrationChecker.isRegistered()) {
			if (loggedInView == null) {
				Context context = getContext();
				loggedInView = inflater.inflate(
						SdkUtils.getResourceId(context, "layout", "top_menu_logined"), 
						this, false);
				initViews(loggedInView);
				// menuType is applied only at this first inflation; later changes to it do not
				// affect the cached view.
				switch (menuType) {
				case FILTER:
					if (RegistrationChecker.isRegistered()) {
						filterButton.setVisibility(View.VISIBLE);
						leaderboardButton.setVisibility(View.GONE);
					}
					break;
				case PERSONAL:
					if (RegistrationChecker.isRegistered()) {
						filterButton.setVisibility(View.GONE);
						leaderboardButton.setVisibility(View.GONE);
						pointsContainer.setGravity(Gravity.CENTER);
						pointsContainer.invalidate();
					}
					break;
				// Falls into default, which does nothing more.
				case NO_POINTS:
					if (pointsContainer != null) pointsContainer.setVisibility(View.GONE);
				default:
					break;
				}
			}
			menu = loggedInView;
		} else {
			if (guestView == null) {
				Context context = getContext();
				guestView = inflater.inflate(
						SdkUtils.getResourceId(context, "layout", "top_menu"), 
						this, false);
				initGuestView(guestView);
				switch(menuState) {
				case NON_LOGINED: 
					if (buttonsContainer != null)
						buttonsContainer.setVisibility(View.VISIBLE); 
					break;
				}
			}
			menu = guestView;
		}
		// A view can have only one parent, so it is detached from any other parent before addView.
		if (menu.getParent() != null)
			((ViewGroup) menu.getParent()).removeView(menu);
		addView(menu);
		invalidate();
	}

	// ==== WIDGET CALLBACKS ====
	
	public final void loadPoints() {
		// Guests have no profile to fetch, so nothing happens for them.
		if (RegistrationChecker.isRegistered()) {
			UserManager.getInstance().fetchProfile(new ProfileFetchListener(this));
		}
	}
	
	public final void showLogin() {
		// The other form is hidden first, so only one form slides in.
		registerForm.hide();
		loginForm.show();
	}
	
	public final void showRegister() {
		loginForm.hide();
		registerForm.show();
	}
	
	public final void hideLogin() {
		loginForm.hide();
	}
	
	public final void hideRegister() {
		registerForm.hide();
	}
	
	public final boolean isFormShowing() {
		// False while either form is missing, which is the case before the guest view exists.
		return registerForm != null
				&& loginForm != null
				&& (registerForm.isShowing() || loginForm.isShowing());
	}
	
	public final void hideForms() {
		// Each form is hidden only if present and visible, so this can be called before the guest
		// view exists.
		if (loginForm != null && loginForm.getVisibility() == View.VISIBLE) 
			loginForm.hide();
		if (registerForm != null && registerForm.getVisibility() == View.VISIBLE) 
			registerForm.hide();
	}

	//===== PUBLIC METHODS=====
	
	public void setMenuType(MenuState state, MenuItemType type) {
		menuState = state;
		menuType = type;
	}
	
	public void setOnFilterClick(BooleanCallback<Void> listener) {
		// Ignored until the logged-in view has set filterButton; the given listener is wrapped
		// together with this menu.
		if (filterButton != null)
			filterButton.setOnClickListener(new FilterClickListener(this, listener));
	}
	
	public void setOnLogin(BooleanCallback<Void> onLoginListener) {
		// Ignored while the form is not yet found, so call it after refreshMenu has built the
		// guest view; setOnRegister follows the same rule.
		if (loginForm != null) 
			loginForm.setOnLogin(new LoginResultListener(this, onLoginListener));
	}
	
	public void setOnRegister(BooleanCallback<Pair<Boolean, String>> onRegisterListener) {
		if (registerForm != null) 
			registerForm.setOnRegister(new RegisterResultListener(this, onRegisterListener));
	}
	
	public void setPoints(Integer points) {
		// Null points leave the text unchanged; pointsText comes from the logged-in view, so that
		// view must already exist.
		if (points != null)
			pointsText.setText(points.toString());
	}
}
