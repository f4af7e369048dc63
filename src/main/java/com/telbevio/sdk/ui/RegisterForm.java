/*
 * Registration form view that inflates its layout and wires up its buttons, optional social
 * sign-in fragments and slide animations, then submits RegisterRequest objects through
 * UserManager. Requests come from two paths: submitForm builds one from the email field alone,
 * while onRegistrationInfo builds a full one from a RegistrationInfo and stores its token. Both
 * paths go through submit, which shows a LoadingDialog while the request runs. show makes the form
 * visible and slides it in, and hide only starts the slide-out animation.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.ExitButtonListener;
import com.telbevio.sdk.GameSettings;
import com.telbevio.sdk.HideAnimationListener;
import com.telbevio.sdk.LoadingDialog;
import com.telbevio.sdk.LinkHelper;
import com.telbevio.sdk.RegisterButtonListener;
import com.telbevio.sdk.RegisterCallback;
import com.telbevio.sdk.RegisterRequest;
import com.telbevio.sdk.RegisterRequest;
import com.telbevio.sdk.RegistrationInfo;
import com.telbevio.sdk.RegistrationListener;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.TermsLinkListener;
import com.telbevio.sdk.UserManager;
import com.telbevio.sdk.BooleanCallback;
import com.telbevio.sdk.locale.InflaterFactory;
import com.telbevio.sdk.social.fb.FbFragment;
import com.telbevio.sdk.social.gms.GmsFragment;

import java.util.Arrays;
import java.util.List;

public class RegisterForm extends LinearLayout 
	implements RegistrationListener {
	
	private EditText emailField;
	private Animation hideAnimation;
	private Animation showAnimation;
	private BooleanCallback<Pair<Boolean, String>> onRegisterListener;
	private String token;
	
	public RegisterForm(Context context) {
		super(context);
		initViews(context);
	}
	
	public RegisterForm(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutInflater inflater = InflaterFactory.getInflater(context);
		int layoutId = SdkUtils.getResourceId(context, "layout", "register");
		inflater.inflate(layoutId, this);
		
		// The social stub stays uninflated and no fragments are created unless the game settings
		// list a "social" module.
		List<String> modules = Arrays.asList(GameSettings.getInstance().modules);
		if (modules.contains("social")) {
			ViewStub socialStub = (ViewStub) findViewById(
					SdkUtils.getIdResource(context, "social_stub"));
			socialStub.inflate();
			// Fragments need a FragmentActivity; the context is unwrapped first so a wrapper
			// around the activity still qualifies, and any other host throws
			// IllegalArgumentException during construction.
			Context unwrapped = SdkUtils.unwrapActivity(context);
			if (unwrapped instanceof FragmentActivity) {
				FragmentTransaction ft = 
						((FragmentActivity) unwrapped).getSupportFragmentManager()
							.beginTransaction();
				GmsFragment gmsFragment = new GmsFragment();
				gmsFragment.setRegisterForm(this);
				// Both fragments hold a reference to this form and are placed into their
				// containers in one transaction, committed together.
				ft.replace(SdkUtils.getIdResource(context, "gms_fragment"), 
						gmsFragment);
				FbFragment fbFragment = new FbFragment();
				fbFragment.setRegisterForm(this);
				ft.replace(SdkUtils.getIdResource(context, "fb_fragment"), 
						fbFragment);
				ft.commit();
			}
			else {
				throw new IllegalArgumentException("Context should be an "
						+ "FragmentActivity instance");
			}
		}
		
		// Loads the typeface from a file path resolved by SdkUtils, once for each constructed
		// form.
		Typeface plumbc = Typeface.createFromFile(SdkUtils.getRawFilePath(
				context, "plumbc_b"));
		
		Button btnRegister = (Button) findViewById(
				SdkUtils.getIdResource(context, "registerButton"));
		btnRegister.setTypeface(plumbc);
		btnRegister.setOnClickListener(new RegisterButtonListener(this));
		Button btnClose = (Button) findViewById(
				SdkUtils.getIdResource(context, "registerExitButton"));
		btnClose.setOnClickListener(new ExitButtonListener(this));
		
		showAnimation = SdkUtils.createSlideInAnimation();
		hideAnimation = SdkUtils.createSlideOutAnimation();
		// Attached only to the slide-out animation, because hide never changes visibility itself.
		hideAnimation.setAnimationListener(new HideAnimationListener(this));
		
		emailField = (EditText) findViewById(
				SdkUtils.getIdResource(context, "registerMail"));
		TextView terms = (TextView) findViewById(
				SdkUtils.getIdResource(context, "termsOfUse"));
		LinkHelper.setOnLinkClickListener(terms, new TermsLinkListener(this));
		// LinkMovementMethod is needed for the links in the terms text to respond to taps.
		terms.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Submits the given request and shows a loading dialog meanwhile.
	 * @param request The request to submit.
	 */
	private void submit(RegisterRequest request) {
		// The dialog is created before submitting so it can be handed to the callback together
		// with this form; if UserManager refuses the request, it is dismissed here at once.
		LoadingDialog dialog = LoadingDialog.create(getContext());
		boolean submitted = UserManager.getInstance()
				.submitRequest(request, new RegisterCallback(this, dialog));
		if (!submitted) dialog.dismiss();
	}
		
	//====WIDGET CALLBACKS====
	
	public static void hideKeyboard(RegisterForm obj) {
		InputMethodManager imm = (InputMethodManager) obj.getContext()
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags of 0 hide the soft keyboard without any implicit-only restriction.
		imm.hideSoftInputFromWindow(obj.getApplicationWindowToken(), 0);
	}
	
	public static BooleanCallback getOnRegister(RegisterForm obj) {
		return obj.onRegisterListener;
	}
	
	public static String getToken(RegisterForm obj) {
		return obj.token;
	}
	
	public static void submitForm(RegisterForm obj) {
		// Only the email typed into the form goes into this request; all other fields keep
		// whatever RegisterRequest gives them.
		RegisterRequest data = new RegisterRequest(
				obj.emailField.getText().toString());
		obj.submit(data);
	}
	
	//=====PUBLIC METHODS====
	
	public final void show() {
		// Skips when already visible, so a second call does not restart the slide-in.
		if (this.getVisibility() != View.VISIBLE) {
			this.setVisibility(View.VISIBLE);
			this.startAnimation(showAnimation);
		}
	}
	
	@Override
	public final void onRegistrationInfo(RegistrationInfo info) {
		// Copies every field of the info into the request, with the birthday going through
		// setBundle and the gender through setGenderCode.
		final RegisterRequest data = new RegisterRequest(info.getEmail());
		data.setPassword(info.getPassword());
		data.setConfirmPassword(info.getConfirmPassword());
		data.setName(info.getName());
		data.setBundle(info.getBirthday());
		data.setGenderCode(info.getGender());
		// Stored before submitting, so getToken already returns it while the request is in flight.
		token = info.getToken();
		submit(data);
	}
	
	public final void hide() {
		if (this.getVisibility() == View.VISIBLE) {
			// Starts the slide-out only; the form stays VISIBLE here, which is why isShowing also
			// checks the animation state.
			this.startAnimation(hideAnimation);
		}
	}
	
	public final boolean isShowing() {
		// False once the hide animation has started, even though the view is still VISIBLE, until
		// that animation has ended.
		return this.getVisibility() == View.VISIBLE && (!hideAnimation.hasStarted() || hideAnimation.hasEnded());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes every touch on the form, so touches on its background never reach views
		// underneath.
		return true;
	}
	
	public void setOnRegister(BooleanCallback<Pair<Boolean, String>> onRegisterListener) {
		this.onRegisterListener = onRegisterListener;
	}
}
