package com.telbevio.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;

/**
 * Switches the SDK's language: the server is told the profile's language ("sln", "li" its id); once
 * it took it, the id is kept on the device (the lists PersonalActivity offers follow it) and the
 * callback completes, else it hears of the error.
 */
public final class LanguageSwitch implements RequestCallback {

	private static final String PREFERENCES = "telbevio_language";
	private static final String KEY = "language_id";

	private final Context context;
	private final int languageId;
	private final SwitchCallback callback;

	private LanguageSwitch(Context context, int languageId, SwitchCallback callback) {
		this.context = context.getApplicationContext();
		this.languageId = languageId;
		this.callback = callback;
	}

	public static void start(Context context, Language language, SwitchCallback callback) {
		BaseRequest request = new Request(language.i);
		request.addListener(new LanguageSwitch(context, language.i, callback));
		RequestManager.getInstance().sendRequest(request);
	}

	/** The language last switched to, 0 while none was. */
	public static int getLanguageId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY, 0);
	}

	@Override
	public final void onSuccess(ApiResult result) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putInt(KEY, languageId).apply();
		callback.onComplete();
	}

	@Override
	public final void onFailure(ApiResult result) {
		callback.onError();
	}

	private static final class Request extends BaseRequest {

		Request(int languageId) {
			requestName = "sln";
			responseClass = ApiResult.class;
			needsLevel = false;
			try {
				params.put("li", languageId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public boolean isValid() {
			return true;
		}
	}
}
