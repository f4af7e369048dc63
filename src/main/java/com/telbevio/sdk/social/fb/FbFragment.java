package com.telbevio.sdk.social.fb;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.telbevio.sdk.social.SignInFragment;

/**
 * Facebook sign-in button of the registration form: opens a Facebook session, asks for the user
 * and registers the user's e-mail address and name.
 */
public class FbFragment extends SignInFragment implements Session.StatusCallback, Request.GraphUserCallback {

    @Override
    protected String getLabelName() {
        return "tb_sign_in_facebook";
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
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSignedIn(user != null ? (String) user.getProperty("email") : null,
                            user != null ? user.getName() : null);
                }
            });
        }
    }
}
