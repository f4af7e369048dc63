package com.telbevio.sdk.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.telbevio.sdk.Gender;
import com.telbevio.sdk.RegistrationInfo;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ui.RegisterForm;

/**
 * A sign-in button on the registration form: a click signs in with a service, and the user that
 * the service names is registered through the form.
 */
public abstract class SignInFragment extends Fragment implements View.OnClickListener {

    private RegisterForm registerForm;

    public void setRegisterForm(RegisterForm registerForm) {
        this.registerForm = registerForm;
    }

    /** Name of the button's string resource. */
    protected abstract String getLabelName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getActivity());
        button.setText(SdkUtils.getStringResource(getActivity(), getLabelName()));
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Registers the signed-in user, or says that the service named none (null e-mail).
     */
    protected final void onSignedIn(String email, String name) {
        if (email == null) {
            Toast.makeText(getActivity(), SdkUtils.getStringResource(getActivity(), "tb_sign_in_none"),
                    Toast.LENGTH_LONG).show();
        } else {
            registerForm.onRegistrationInfo(new RegistrationInfo(email, null, name, null, Gender.other.ordinal(), null));
        }
    }
}
