package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x Graph API request (not served by any registry). No Graph API
 * is reachable from here: a request made without an open session fails with a session error;
 * otherwise posts are accepted and logged, "me" is the session's user, who has no friends here.
 */
public final class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Session mSession;
	private final String mWhat;
	private final Object mCallback;
	private Bundle mParameters = new Bundle();

	private Request(Session session, String what, Object callback) {
		mSession = session;
		mWhat = what;
		mCallback = callback;
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(session, "photo " + image.getWidth() + "x" + image.getHeight(), callback);
	}

	public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
		return new Request(session, "status " + message, callback);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		return new Request(session, "friends", callback);
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, "me", callback);
	}

	public static void executeBatchAsync(Request... requests) {
		for (Request request : requests) {
			request.executeAsync();
		}
	}

	public Bundle getParameters() {
		return mParameters;
	}

	public void setParameters(Bundle parameters) {
		mParameters = parameters;
	}

	public void executeAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				executeAndWait();
			}
		}).start();
	}

	public Response executeAndWait() {
		FacebookRequestError error = null;
		if (mSession == null || !mSession.isOpened()) {
			error = new FacebookRequestError(FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION, "no open session");
		}
		Response response = new Response(error);
		Log.i("Facebook", mWhat + " " + mParameters + ": " + response);
		if (mCallback instanceof Callback) {
			((Callback) mCallback).onCompleted(response);
		} else if (mCallback instanceof GraphUserCallback) {
			final String id = mSession != null ? mSession.getUserId() : null;
			final String email = mSession != null ? mSession.getUserEmail() : null;
			((GraphUserCallback) mCallback).onCompleted(id == null ? null : new GraphUser() {
				@Override
				public String getId() {
					return id;
				}

				/** The e-mail address up to the "@", as the Google Sign-In stand-in names its account; null without one. */
				@Override
				public String getName() {
					return email == null ? null : email.substring(0, Math.max(0, email.indexOf('@')));
				}

				/** Of the user's properties only "id" and "email" are known. */
				@Override
				public Object getProperty(String propertyName) {
					return "id".equals(propertyName) ? id : "email".equals(propertyName) ? email : null;
				}
			}, response);
		} else if (mCallback instanceof GraphUserListCallback) {
			((GraphUserListCallback) mCallback).onCompleted(new ArrayList<GraphUser>(), response);
		}
		return response;
	}
}
