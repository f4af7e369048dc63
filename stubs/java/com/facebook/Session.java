package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK 3.x session (not served by any registry). No Facebook login is
 * reachable from here: opening a session signs in this device's one user (an id made once per
 * process, with the e-mail address of the device's first account in AccountManager; no account,
 * no e-mail) and grants the permissions asked at once; each state change is told to the session's
 * callbacks.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static final String USER_ID = UUID.randomUUID().toString();
	private static Session sActiveSession;

	private final String mApplicationId;
	private final Context mContext;
	private final List<String> mPermissions = new ArrayList<String>();
	private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
	private SessionState mState = SessionState.CREATED;

	Session(String applicationId, Context context) {
		mApplicationId = applicationId;
		mContext = context;
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(mPermissions);
	}

	/**
	 * The signed-in user's id, null while the session is not open.
	 */
	String getUserId() {
		return isOpened() ? USER_ID : null;
	}

	/**
	 * The signed-in user's e-mail address, the name of the device's first account; null while the
	 * session is not open or the device has no account.
	 */
	String getUserEmail() {
		Account[] accounts = AccountManager.get(mContext).getAccounts();
		return isOpened() && accounts.length > 0 ? accounts[0].name : null;
	}

	public SessionState getState() {
		return mState;
	}

	public boolean isOpened() {
		return mState == SessionState.OPENED || mState == SessionState.OPENED_TOKEN_UPDATED;
	}

	public void close() {
		setState(SessionState.CLOSED);
	}

	public void addCallback(StatusCallback callback) {
		mCallbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		mCallbacks.remove(callback);
	}

	public void openForPublish(OpenRequest request) {
		open(request);
	}

	public void openForRead(OpenRequest request) {
		open(request);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		grant(request.mPermissions);
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	public void requestNewReadPermissions(NewPermissionsRequest request) {
		grant(request.mPermissions);
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	private void open(OpenRequest request) {
		if (request.mCallback != null) {
			addCallback(request.mCallback);
		}
		setState(SessionState.OPENING);
		grant(request.mPermissions);
		setState(SessionState.OPENED);
	}

	private void grant(List<String> permissions) {
		for (String permission : permissions) {
			if (!mPermissions.contains(permission)) {
				mPermissions.add(permission);
			}
		}
	}

	private void setState(SessionState state) {
		mState = state;
		Log.i("Facebook", "session " + mApplicationId + " " + state + " " + mPermissions);
		for (StatusCallback callback : new ArrayList<StatusCallback>(mCallbacks)) {
			callback.call(this, state, null);
		}
	}

	@Override
	public String toString() {
		return "Session " + mState + " " + mPermissions;
	}

	public static final class Builder {
		private String mApplicationId;
		private final Context mContext;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setApplicationId(String applicationId) {
			mApplicationId = applicationId;
			return this;
		}

		public Session build() {
			return new Session(mApplicationId, mContext);
		}
	}

	public static final class OpenRequest {
		private final List<String> mPermissions = new ArrayList<String>();
		private StatusCallback mCallback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}

		public OpenRequest setPermissions(String... permissions) {
			mPermissions.clear();
			mPermissions.addAll(Arrays.asList(permissions));
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior behavior) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}
	}

	public static final class NewPermissionsRequest {
		private final List<String> mPermissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			mPermissions = permissions;
		}
	}
}
