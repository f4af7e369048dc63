package com.telbevio.sdk.social.gms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.telbevio.sdk.Gender;
import com.telbevio.sdk.RegistrationInfo;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ui.RegisterForm;

/**
 * Google sign-in button of the registration form: registers the signed-in Google account's
 * e-mail address and name.
 */
public class GmsFragment extends Fragment implements View.OnClickListener {

    private RegisterForm registerForm;

    public void setRegisterForm(RegisterForm registerForm) {
        this.registerForm = registerForm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getActivity());
        button.setText(SdkUtils.getStringResource(getActivity(), "tb_sign_in_google"));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View view) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
        if (account == null) {
            Toast.makeText(getActivity(), SdkUtils.getStringResource(getActivity(), "tb_sign_in_none"),
                    Toast.LENGTH_LONG).show();
            return;
        }
        registerForm.onRegistrationInfo(new RegistrationInfo(account.getEmail(), null,
                account.getDisplayName(), null, Gender.other.ordinal(), null));
    }
}
