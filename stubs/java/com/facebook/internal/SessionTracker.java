package com.facebook.internal;

import android.content.Context;

import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK 3.x session tracker (not served by any registry): the session it
 * follows, the active one unless one was set.
 */
public class SessionTracker {

	private Session mSession;

	public SessionTracker(Context context, Session.StatusCallback callback, Session session, boolean startTracking) {
		mSession = session;
	}

	public Session getSession() {
		return mSession != null ? mSession : Session.getActiveSession();
	}

	public void setSession(Session session) {
		mSession = session;
	}
}
