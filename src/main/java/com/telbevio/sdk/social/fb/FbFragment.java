package com.telbevio.sdk.social.fb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.telbevio.sdk.Gender;
import com.telbevio.sdk.RegistrationInfo;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ui.RegisterForm;

/**
 * Facebook sign-in button of the registration form: opens a Facebook session, asks for the user
 * and registers the user's e-mail address and name.
 */
public class FbFragment extends Fragment
        implements View.OnClickListener, Session.StatusCallback, Request.GraphUserCallback {

    private RegisterForm registerForm;

    public void setRegisterForm(RegisterForm registerForm) {
        this.registerForm = registerForm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getActivity());
        button.setText(SdkUtils.getStringResource(getActivity(), "tb_sign_in_facebook"));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View view) {
        Session session = new Session.Builder(getActivity()).build();
        Session.setActiveSession(session);
        session.openForRead(new Session.OpenRequest(getActivity()).setPermissions("email").setCallback(this));
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
            session.removeCallback(this);
            Request.newMeRequest(session, this).executeAsync();
        }
    }

    /**
     * Comes on the request's thread; the form is filled on the main thread.
     */
    @Override
    public void onCompleted(final GraphUser user, Response response) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    Toast.makeText(activity, SdkUtils.getStringResource(activity, "tb_sign_in_none"),
                            Toast.LENGTH_LONG).show();
                } else {
                    registerForm.onRegistrationInfo(new RegistrationInfo((String) user.getProperty("email"),
                            null, user.getName(), null, Gender.other.ordinal(), null));
                }
            }
        });
    }
}
