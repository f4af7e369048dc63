/*
 * Forwards tweet completion codes to native code through onTweet; onAuthenticate does nothing.
 */
package com.telvinix.twitter;

import com.telvinix.tools.TelvinixTools;

public class TwitterWrapperCallback {
	
	public static native void onTweet(int code, TelvinixTools telvinixTools);
	
	public void onAuthenticate()
	{
		
	}
	
	public void onTweetSend(int code, TelvinixTools telvinixTools)
	{
		onTweet(code, telvinixTools);
	}
}
