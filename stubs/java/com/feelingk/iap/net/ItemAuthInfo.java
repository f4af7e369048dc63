package com.feelingk.iap.net;

/**
 * Stand-in for the T-Store in-app purchase library's item authorisation (not served by any
 * registry): its token, null when none was issued.
 */
public class ItemAuthInfo {
	public String pToken;
}
