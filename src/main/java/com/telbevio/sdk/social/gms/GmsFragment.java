package com.telbevio.sdk.social.gms;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.telbevio.sdk.social.SignInFragment;

/**
 * Google sign-in button of the registration form: registers the signed-in Google account's
 * e-mail address and name.
 */
public class GmsFragment extends SignInFragment {

    @Override
    protected String getLabelName() {
        return "tb_sign_in_google";
    }

    @Override
    public void onClick(View view) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
        onSignedIn(account != null ? account.getEmail() : null, account != null ? account.getDisplayName() : null);
    }
}
