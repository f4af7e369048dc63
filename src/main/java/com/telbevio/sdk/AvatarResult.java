package com.telbevio.sdk;

/**
 * Answer to an avatar upload: where the new picture is.
 */
public class AvatarResult extends ApiResult {

	String avatar;

	public final String getAvatar() {
		return avatar;
	}
}
