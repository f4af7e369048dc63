/*
 * An AsyncTask that opens the market details page for one package from a background thread. It
 * builds a market URI from the package name stored at construction and starts a VIEW intent
 * through the stored context.
 */
package com.telvinix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

public class GoogleMarketAppDetails extends AsyncTask<Void, Void, Void> {

    private Context m_Context;
    private String m_PackageName;
	
public GoogleMarketAppDetails(Context context,  String packageName) {
	m_PackageName = packageName;
	m_Context = context;	
}

	@Override
	protected Void doInBackground(Void... params) {

		// If no installed app handles this market URI, startActivity throws
		// ActivityNotFoundException, and nothing is opened.
		String str= "market://details?id=" + m_PackageName;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(str));
		
		// NO_HISTORY keeps the store page out of the back stack, SINGLE_TOP reuses an instance
		// already on top, and FROM_BACKGROUND marks the launch as not started directly by the
		// user.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
		
		try {
			m_Context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
