package com.telbevio.sdk.social.gms;

import android.support.v4.app.Fragment;

import com.telbevio.sdk.ui.RegisterForm;

/**
 * Google sign-in on the registration form: hands what the sign-in learned to the form.
 */
public class GmsFragment extends Fragment {

    private RegisterForm registerForm;

    public void setRegisterForm(RegisterForm registerForm) {
        this.registerForm = registerForm;
    }
}
