/*
 * Builds store links from the tool's "type" attribute and sends a share email that contains them.
 * TelvinixTools.init calls the empty load and then init, which sets both links; sendmail later
 * formats them into the caller's body and opens an email chooser.
 */
package com.telvinix.tellafriend;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

public class TellAFriendWrapper extends TelvinixWrapper {

	private static final String TELL_A_FRIEND_KINDLE = "kindle";
	private static final String TELL_A_FRIEND_NOOK = "nook";
	private static final String TELL_A_FRIEND_ALAWAR = "alawar";
	private static final String TELL_A_FRIEND_TYPE = "type";
	private static final String NOOK_EAN = "nook_ean";

	/**
	 * Set only by init, so both stay null until it has run.
	 */
	private String mLink2Game, mLink2OtherGames;

	public TellAFriendWrapper(IGameActivity gameActivity, TelvinixTools marketingTools) {
		super(gameActivity, marketingTools);
	}
	
	@Override
	public void init(Node node) throws TelvinixException {
		final String pkgName = getGameActivity().getActivity().getPackageName();
		// The attribute may be absent. A missing or unrecognized type falls through to the
		// exception, which TelvinixTools.init turns into an IllegalStateException.
		final Node type = node.getAttributes().getNamedItem(TELL_A_FRIEND_TYPE);
		if (type != null && type.getNodeValue().toString().equals(TELL_A_FRIEND_KINDLE)) {
			mLink2Game = "http://www.amazon.com/gp/mas/dl/android?p=" + pkgName;
			mLink2OtherGames = "http://www.amazon.com/gp/mas/dl/android?p=" + pkgName + "&showAll=1";
		}
		else if (type != null && type.getNodeValue().toString().equals(TELL_A_FRIEND_ALAWAR)) {
			mLink2Game = "https://play.google.com/store/search?q=" + pkgName;
			mLink2OtherGames = "https://play.google.com/store/search?q=Examplesoft&c=apps";		}
		else if (type != null && type.getNodeValue().toString().equals(TELL_A_FRIEND_NOOK)) {
			// This branch reads the EAN string resource when init runs, not when the mail is sent.
			mLink2Game = "http://www.barnesandnoble.com/s/?store=allproducts&keyword=" + 
				Utils.getStringResource(getGameActivity().getActivity(), NOOK_EAN);
			mLink2OtherGames = "http://www.barnesandnoble.com/s/?store=allproducts&keyword=Examplesoft";
		}
		else {
			throw new TelvinixException();
		}
	}
	
	@Override
	public void load() throws TelvinixException {
	}

	public void sendmail(String subject, String body) {		
		// The body is a format string: the game link fills the first %s and the other-games link
		// the second, so "Play %s, more at %s" gets both, in that order.
		body = String.format(body, mLink2Game, mLink2OtherGames);		
		Activity activity = getGameActivity().getActivity();
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
		
		// runOnUiThread starts the chooser on the UI thread, so sendmail can be called from
		// another thread.
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	getGameActivity().getActivity().startActivity(Intent.createChooser(emailIntent, "Email:"));
            }
        });
	}
	
}
