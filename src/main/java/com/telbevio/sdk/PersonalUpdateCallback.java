/*
 * Handles the result of the personal-data update request. Success shows a long toast and then
 * calls the activity's sendStartupEvent. Failure passes the error code and message to
 * ErrorMessages.showMessage with the application context.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.widget.Toast;

import com.telbevio.sdk.activity.PersonalActivity;

public final class PersonalUpdateCallback implements RequestCallback {

    private PersonalActivity activity;

    public PersonalUpdateCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResult response) {
    	Context ctx = PersonalActivity.asContext(activity);
        // Toast
        Toast.makeText (
            ctx,
            SdkUtils.getStringResource(ctx, "personal_updated_success"),
            Toast.LENGTH_LONG
        ).show();

        // The startup event follows a successful update; the failure path does not send it.
        this.activity.sendStartupEvent(ctx);
    }

    @Override
    public final void onFailure(ApiResult response) {
        ErrorMessages.showMessage(response.getErrorCode(), response.getErrorMessage(), activity.getApplicationContext());
    }
}
