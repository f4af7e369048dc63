package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Sign-In's account (play-services-auth, not served here): the account's
 * e-mail address, and the part before the "@" as its display name.
 */
public final class GoogleSignInAccount {

	private final String email;

	GoogleSignInAccount(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public String getDisplayName() {
		return email.substring(0, Math.max(0, email.indexOf('@')));
	}
}
