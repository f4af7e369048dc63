/*
 * Holds a ready-to-start share Intent together with the icon and label shown in the list, plus the
 * share text. Only the text can be changed after construction.
 */
package com.jaltezo.core.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class SocialNetwork {

	private Intent mService;

	private Drawable mImg;

	private String mServiceName;

	private String mShareText;

	public SocialNetwork(Intent service, Drawable img, String serviceName, String shareText) {
		setmShareText(shareText);
		mService = service;
		mImg = img;
		mServiceName = serviceName;
	}

	public Drawable getImg() {
		return mImg;
	}

	public Intent getService() {
		return mService;
	}

	public String getServiceName() {
		return mServiceName;
	}

	public String getmShareText() {
		return mShareText;
	}

	public void setmShareText(String mShareText) {
		this.mShareText = mShareText;
	}
}
