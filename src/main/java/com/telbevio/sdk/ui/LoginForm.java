/*
 * Sign-in form inflated from a layout resource with mail and password fields, a login button, an
 * exit button and a forgot-password link. Each control is wired to a listener that gets this form.
 * login passes the typed mail and password to UserManager along with a loading dialog, and
 * sendLoginRequest sends a push update request the same way. show and hide slide the form in and
 * out, and the form consumes every touch it receives.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.BooleanCallback;
import com.telbevio.sdk.ExitButtonListener;
import com.telbevio.sdk.ForgotClickListener;
import com.telbevio.sdk.HideAnimationListener;
import com.telbevio.sdk.LoadingDialog;
import com.telbevio.sdk.LoginButtonListener;
import com.telbevio.sdk.LoginFormCallback;
import com.telbevio.sdk.LoginResultCallback;
import com.telbevio.sdk.PushUpdateRequest;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.UserManager;
import com.telbevio.sdk.locale.InflaterFactory;

public class LoginForm extends LinearLayout {
    /**
     * Stays null until setOnLogin is called. Other classes read it through getLoginListener.
     */
    private BooleanCallback<Boolean> loginListener;
    private Button loginButton, exitButton;
    private EditText mailField;
    private EditText passwordField;
    private TextView forgotButton;
    private Animation showAnimation, hideAnimation;

    public LoginForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginForm(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates the login layout directly into this form as its root.
        InflaterFactory.getInflater(context).inflate(SdkUtils.getResourceId(context, "layout", "login"), this);

        // The font is loaded from a raw file path and applied only to the login button.
        Typeface typeface = Typeface.createFromFile(SdkUtils.getRawFilePath(context, "plumbc_b"));
        loginButton = (Button)findViewById(SdkUtils.getIdResource(context, "loginButton"));
        loginButton.setTypeface(typeface);
        loginButton.setOnClickListener(new LoginButtonListener(this));
        exitButton = (Button)findViewById(SdkUtils.getIdResource(context, "loginExitButton"));
        exitButton.setOnClickListener(new ExitButtonListener(this));
        mailField = (EditText)findViewById(SdkUtils.getIdResource(context, "loginMail"));
        passwordField = (EditText)findViewById(SdkUtils.getIdResource(context, "loginPassword"));
        showAnimation = SdkUtils.createSlideInAnimation();
        hideAnimation = SdkUtils.createSlideOutAnimation();
        // hide only starts this animation, and this listener is the code notified when the
        // slide-out runs.
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
        forgotButton = (TextView)findViewById(SdkUtils.getIdResource(context, "loginFogetButton"));
        forgotButton.setText(SdkUtils.getTextResource(context, "login_fogot"));
        forgotButton.setOnClickListener(new ForgotClickListener(this));
    }

    public static void sendLoginRequest(LoginForm loginForm) {
        PushUpdateRequest pushUpdateRequest = new PushUpdateRequest();
        // The dialog is created before the request is sent and given to the result callback with
        // the form.
        LoadingDialog dialog = LoadingDialog.create(loginForm.getContext());
        pushUpdateRequest.addListener(new LoginResultCallback(loginForm, dialog));
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.sendRequest(pushUpdateRequest);
    }

    public static BooleanCallback getLoginListener(LoginForm loginForm) {
        return loginForm.loginListener;
    }

    public final void show() {
        // The guard keeps the slide-in from replaying when the form is already visible.
        if (getVisibility() != LinearLayout.VISIBLE) {
            setVisibility(LinearLayout.VISIBLE);
            startAnimation(showAnimation);
        }
    }

    public final void hide() {
        // Nothing happens when the form is not visible. No visibility is changed here.
        if (getVisibility() == LinearLayout.VISIBLE) {
            startAnimation(hideAnimation);
        }
    }

    public final boolean isShowing() {
        // Reports false as soon as the hide animation has started, even while the view is still
        // VISIBLE, until that animation has ended.
        return getVisibility() == LinearLayout.VISIBLE && (!hideAnimation.hasStarted() || hideAnimation.hasEnded());
    }

    public final void login() {
        LoadingDialog dialog = LoadingDialog.create(this.getContext());
        UserManager userManager = UserManager.getInstance();
        // Reads both fields when called. Empty fields are passed as empty strings.
        userManager.login(this.mailField.getText().toString(), this.passwordField.getText().toString(), new LoginFormCallback(this, dialog));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so taps on blank parts of the form never reach
        // views behind it.
        return true;
    }

    public void setOnLogin(BooleanCallback<Boolean> loginListener) {
        this.loginListener = loginListener;
    }
}
