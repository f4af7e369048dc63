/*
 * Sends the user to the Twitter sign-in page for a request token: doInBackground builds a view
 * intent from the token's authentication URL and starts it from the given context, with no history
 * entry and reuse of a top activity.
 */
package com.telvinix.twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import twitter4j.auth.RequestToken;

public class GetAccessToken extends AsyncTask< Void, Void, Void> {

	private Context m_Context;
	private RequestToken m_Token;
	
	public GetAccessToken(Context context, RequestToken token)
	{
		m_Context = context;
		m_Token = token;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// Opens the Twitter authentication page in the browser
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_Token.getAuthenticationURL())).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
		m_Context.startActivity(intent);
		
		return null;
	}

}
