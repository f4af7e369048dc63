/*
 * Ends a registration. It closes the loading dialog, then tells the form's optional listener the
 * outcome as a (success, message) pair; a failure also shows the message in a dialog.
 */
package com.telbevio.sdk;

import android.util.Pair;

import com.telbevio.sdk.ui.RegisterForm;

/**
 * Answer to a registration: the form's listener gets (success, message); a failure also shows the
 * server's error.
 */
public final class RegisterCallback implements RequestCallback {

    private final RegisterForm form;
    private final LoadingDialog dialog;

    public RegisterCallback(RegisterForm form, LoadingDialog dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResult result) {
        dialog.dismiss();
        // A success reports a null message.
        report(true, null);
    }

    @Override
    public void onFailure(ApiResult result) {
        dialog.dismiss();
        // The message is resolved once, so the dialog and the listener see the same text.
        String message = ErrorMessages.getMessage(result.getErrorCode(), result.getErrorMessage(),
                form.getContext());
        SdkUtils.createMessageDialog(form.getContext(), message).show();
        report(false, message);
    }

    @SuppressWarnings("unchecked")
    private void report(boolean success, String message) {
        BooleanCallback<Pair<Boolean, String>> listener = RegisterForm.getOnRegister(form);
        // Without a listener the outcome is not reported, though a failure's dialog still shows.
        if (listener != null) {
            listener.onResult(new Pair<Boolean, String>(success, message));
        }
    }
}
