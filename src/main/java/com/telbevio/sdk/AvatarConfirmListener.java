package com.telbevio.sdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.telbevio.sdk.activity.PersonalActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * The user's answer to "use this picture?": on yes the picked image is scaled down, sent as a PNG
 * ("uav") and AvatarUploadCallback shows the outcome. A picture that can't be read is told at once.
 */
public final class AvatarConfirmListener implements BooleanCallback<Boolean> {

	final PersonalActivity activity;
	private final Uri uri;

	public AvatarConfirmListener(PersonalActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public final void onResult(Boolean confirmed) {
		if (!confirmed) {
			return;
		}
		Bitmap bitmap = null;
		try {
			bitmap = PersonalActivity.decodeAvatar(activity, uri, 110, 110);
		} catch (FileNotFoundException e) {
			// told below
		}
		if (bitmap == null) {
			SdkUtils.createMessageDialog(activity, SdkUtils.getStringResource(activity, "message_avatar_unreadable")).show();
			return;
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		AvatarUploadRequest request = new AvatarUploadRequest(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
		request.addListener(new AvatarUploadCallback(this));
		RequestManager.getInstance().sendRequest(request);
	}
}
