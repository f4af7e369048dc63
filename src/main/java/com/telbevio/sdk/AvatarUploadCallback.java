/*
 * Reacts to the result of an avatar upload request for the personal screen. On success it shows a
 * long toast and passes the returned avatar to the activity's bar controller. On failure it shows
 * an error dialog built from the response.
 */
package com.telbevio.sdk;

import android.widget.Toast;

import com.telbevio.sdk.activity.PersonalActivity;

final class AvatarUploadCallback implements RequestCallback {

    private AvatarConfirmListener owner;

    AvatarUploadCallback(AvatarConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(ApiResult response) {
        // The cast assumes the request carrying this callback yields an AvatarResult; any other
        // ApiResult subtype throws ClassCastException here.
        AvatarResult res = (AvatarResult) response;

        //Toast
        Toast.makeText(
                this.owner.activity.getApplicationContext(),
                SdkUtils.getStringResource(PersonalActivity.asContext(this.owner.activity), "message_avatar_success"),
                Toast.LENGTH_LONG
        ).show();

        this.owner.activity.barController.setAvatar(res.getAvatar());
    }

    @Override
    public final void onFailure(ApiResult response) {
        SdkUtils.buildErrorDialog(this.owner.activity, response).show();
    }

}
