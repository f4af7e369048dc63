package com.telbevio.sdk.social.fb;

import android.support.v4.app.Fragment;

import com.telbevio.sdk.ui.RegisterForm;

/**
 * Facebook sign-in on the registration form: hands what the sign-in learned to the form.
 */
public class FbFragment extends Fragment {

    private RegisterForm registerForm;

    public void setRegisterForm(RegisterForm registerForm) {
        this.registerForm = registerForm;
    }
}
