package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK 3.x web dialog (not served by any registry). No Facebook page is
 * reachable from here: the feed dialog completes at once, posted when the session is open and
 * with an error otherwise.
 */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Session mSession;
	private final Bundle mParameters;
	private final OnCompleteListener mListener;

	private WebDialog(Context context, Session session, Bundle parameters, OnCompleteListener listener) {
		super(context);
		mSession = session;
		mParameters = parameters;
		mListener = listener;
	}

	@Override
	public void show() {
		if (mListener == null) {
			return;
		}
		if (mSession != null && mSession.isOpened()) {
			mListener.onComplete(new Bundle(mParameters), null);
		} else {
			mListener.onComplete(null, new FacebookException("no open session"));
		}
	}

	public static class FeedDialogBuilder {
		private final Context mContext;
		private final Session mSession;
		private final Bundle mParameters;
		private OnCompleteListener mListener;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			mContext = context;
			mSession = session;
			mParameters = parameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			mListener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mSession, mParameters, mListener);
		}
	}
}
