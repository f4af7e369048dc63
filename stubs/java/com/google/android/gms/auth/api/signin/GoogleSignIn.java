package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stand-in for Google Sign-In (play-services-auth), which no registry here serves. No Google
 * service is reachable: the signed-in account is the first Google account that the device's
 * AccountManager holds (type "com.google"), or none.
 */
public final class GoogleSignIn {

	private GoogleSignIn() {
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		return accounts.length == 0 ? null : new GoogleSignInAccount(accounts[0].name);
	}
}
