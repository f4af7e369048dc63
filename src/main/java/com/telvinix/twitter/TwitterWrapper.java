/*
 * Posts text or photo tweets through twitter4j and keeps the OAuth access token in private
 * preferences. load reads the callback scheme and host and the consumer key and secret from string
 * resources; init then reads the link and sender attributes and, only when sender is true, builds
 * the client with those keys, so load must run first. tweet and publishPhoto store the pending
 * message, image and code, then call Authorize: with a saved token they post on a joined worker
 * thread, otherwise Authorize opens the browser sign-in and onNewIntent later exchanges the
 * callback's verifier and sends the pending post.
 */
package com.telvinix.twitter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterWrapper extends TelvinixWrapper {

	private static final String TAG = "TelvinixTwitterWrapper"; 
	
	/**
	 * Attribute names read from the init node (link, sender) and string resource names read in
	 * load.
	 */
	public static final String TWITTER_LINK		= "link";
	public static final String TWITTER_SCHEME 	= "twitter_scheme";
	public static final String TWITTER_HOST 	= "twitter_host";
	public static final String TWITTER_CONSUMER_KEY 	= "twitter_consumer_key";
	public static final String TWITTER_CONSUMER_SECRET	= "twitter_consumer_secret";
	public static final String TWITTER_SENDER			= "sender";
	 // Preference Constants
    private static final String PREFERENCES = "twitter_preferences";
    /**
     * Keys inside the private preferences file; an empty value for either means no saved token.
     */
    private static final String OAUTH_TOKEN = "oauth_token";
    private static final String OAUTH_TOKEN_SECRET = "oauth_token_secret";
    
    /**
     * Pending post kept between a tweet or publishPhoto call and the browser return handled by
     * onNewIntent; m_Code is passed back through onTweetSend, and is -1 from the overloads without
     * a code.
     */
    private String mMessage = "";
    private String mImagePath = "";
    private int	   m_Code = 0;
    
    /**
     * Static, so the link read by init is shared by every instance and is what OpenPage opens.
     */
    private static String sLink = ""; 
    
	private Twitter mTwitter;
	/**
	 * Set by Authorize when no token is saved; onNewIntent needs this same request token to
	 * exchange the verifier.
	 */
	private RequestToken m_RequestToken;
	private String mCallbackURL;
	private String mConsumerKey;
	private String mConsumerSecret;
	private Context mContext;
	private TwitterWrapperCallback m_Callback;
	
	/**
	 * False unless init saw sender equal to "true"; while false mTwitter is not built and tweet
	 * and publishPhoto return false at once.
	 */
	private boolean mSender;
	
	public TwitterWrapper(IGameActivity gameActivity, TelvinixTools telvinixTools) {
		super(gameActivity, telvinixTools);
		
		m_Callback = new TwitterWrapperCallback();
	}
	
	/**
	 * Returns the saved pair, or null when either string is empty, which is also the state
	 * clearAccessTokens leaves.
	 */
	private AccessToken getAccessToken()
	{
		SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		
		String token = preferences.getString(OAUTH_TOKEN, "");
		String secret = preferences.getString(OAUTH_TOKEN_SECRET, "");
		
		Log.d(TAG, "Access token has been found: " + (token != null && token.length() != 0));
		Log.d(TAG, "Access token secret has been found: " + (secret != null && secret.length() != 0));
		
		if (token != null && token.length() != 0 && secret != null && secret.length() != 0)
		{
			return new AccessToken(token, secret);
		}
		
		return null;
		
	}
	
	private void saveAccessToken(AccessToken accessToken)
	{
		SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
	
		editor.putString(OAUTH_TOKEN, accessToken.getToken());
		editor.putString(OAUTH_TOKEN_SECRET, accessToken.getTokenSecret());
	
		editor.commit();
	}
	
	/**
	 * Blocks the caller until the upload thread ends. A failed update clears the saved token so
	 * the next post goes through browser sign-in again. The pending message and image path are
	 * reset to null even when the image stream could not be opened.
	 */
	private void tweetPhoto() {
		if (mSender)
		{
			final InputStream imageStream = Utils.getImageInputStream(mImagePath, mContext);
			if (imageStream != null)
			{			
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							mTwitter.updateStatus(new StatusUpdate(mMessage).media(mImagePath, imageStream));
						} catch (TwitterException e) {
							clearAccessTokens();
							mTwitter.setOAuthAccessToken(null);
							Log.d(TAG, "Error has occured during authentication. " + e.getMessage());
							e.printStackTrace();
						}
					}
				});
				thread.start();
				
				try {
					// The join keeps the network call off the calling thread while still making it
					// synchronous, and the stream is closed only after the upload ends.
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				try {
					imageStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			mMessage = null;
			mImagePath = null;
		}
	}
	
	/**
	 * Returns true only when a saved token is found and applied. Otherwise it clears the client's
	 * token, requests a new request token for the callback URL, opens the sign-in page and returns
	 * false, leaving the post for onNewIntent. A TwitterException here also wipes the saved token.
	 */
	public boolean Authorize()
	{
		boolean result = false;
		try
		{
			AccessToken token = getAccessToken();
			if (token != null)
			{
				mTwitter.setOAuthAccessToken(token);
				result = true;
			}
			else
			{
				mTwitter.setOAuthAccessToken(null);
				// getOAuthRequestToken contacts Twitter on the calling thread.
				m_RequestToken = mTwitter.getOAuthRequestToken(mCallbackURL);

				new GetAccessToken(mContext, m_RequestToken).execute();
			}
		}catch(TwitterException e)
		{
			mTwitter.setOAuthAccessToken(null);
			clearAccessTokens();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void OpenPage()
	{
		getTelvinixTools().openURL(sLink);
	}
	
	public void clearAccessTokens()
	{
		// Writes empty strings rather than removing the keys; getAccessToken reads empty as
		// absent.
		saveAccessToken(new AccessToken("", ""));
	}
	
	@Override
	public void init(Node initNode) throws TelvinixException {
		
		NamedNodeMap linkChild = initNode.getAttributes();
		
		Node link = linkChild.getNamedItem(TWITTER_LINK);
		if (link != null)
		{
			sLink = link.getNodeValue();
		}
		
		Node sender = linkChild.getNamedItem(TWITTER_SENDER);
		if (sender != null)
		{
			String senderValue = sender.getNodeValue();
			// Any value other than exactly "true" gives false; a missing attribute leaves the
			// previous value.
			mSender = senderValue.equals("true");
		}
		
		if (mSender)
		{
			ConfigurationBuilder confBuilder = new ConfigurationBuilder();
			confBuilder.setDebugEnabled(true);
			// These keys are set by load; if init ran first they would still be null.
			confBuilder.setOAuthConsumerKey(mConsumerKey);
			confBuilder.setOAuthConsumerSecret(mConsumerSecret);
			
			mTwitter = new TwitterFactory(confBuilder.build()).getInstance();
		}
	}

	@Override
	public void load() throws TelvinixException {
		mContext = getGameActivity().getActivity();
		String scheme = getStringResource(TWITTER_SCHEME); 
        String host = getStringResource(TWITTER_HOST);
        mCallbackURL = scheme + "://" + host;
        
        mConsumerKey = getStringResource(TWITTER_CONSUMER_KEY);
        mConsumerSecret = getStringResource(TWITTER_CONSUMER_SECRET);
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		// Intents without data are ignored.
		if (intent == null || intent.getData() == null) 
		{
            return;
        }
        
		Uri uri = intent.getData();
		// Only data beginning with the callback URL counts as the sign-in return.
		if (uri != null && uri.toString().startsWith(mCallbackURL))
		{
			Log.d(TAG, "Access url has been received");
			
			try
			{
				String token = uri.getQueryParameter("oauth_token");
				// The oauth_verifier value, held in secret, goes with the saved request token into
				// the exchange; the oauth_token value is only logged.
				final String secret = uri.getQueryParameter("oauth_verifier");
				
				Log.d(TAG, "Access token: " + (token != null));
				Log.d(TAG, "Access secret: " + (secret != null));
				
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// A failed exchange is swallowed and saves nothing; the callback and
							// pending post below still run.
							AccessToken accessToken = mTwitter.getOAuthAccessToken(m_RequestToken, secret);
						    
							saveAccessToken(accessToken);
							
							mTwitter.setOAuthAccessToken(accessToken);
						} catch (TwitterException e) {
						}
					}
				});
				thread.start();
				
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// After the exchange a pending photo takes priority over a pending text message;
				// with neither, only onAuthenticate is called.
				if (m_Callback != null)
				{
					m_Callback.onAuthenticate();
				}
				
				if (mImagePath != null && mImagePath.length() > 0)
				{
					tweetPhoto();
					
					m_Callback.onTweetSend(m_Code, getTelvinixTools());
				}
				else if (mMessage!= null && mMessage.length() > 0)
				{			
					// tweet calls Authorize again, which finds the token just saved if the
					// exchange succeeded, and reports onTweetSend itself.
					tweet(mMessage, m_Code);
				}
			}
			catch(Exception e)
			{
				Log.e(TAG, "Error while tweet! ", e);
				e.printStackTrace();
			}
		}
	}
	
	public boolean publishPhoto(String imagePath, String message)
	{
		return publishPhoto(imagePath, message, -1);
	}
	
	/**
	 * Returns true once Authorize found a saved token and the upload was attempted, whatever
	 * Twitter answered; false when sender is off or the browser sign-in was started instead.
	 */
	public boolean publishPhoto(String imagePath, String message, int code)
	{
		boolean result = false;
		
		if (mSender)
		{
			Log.d(TAG, "Trying to authorize in twitter");
			try
			{ 
				mMessage = message;
				mImagePath = imagePath;
				m_Code = code;
				
				if (this.Authorize())
				{
					tweetPhoto();
					
					if (m_Callback != null)
					{
						m_Callback.onTweetSend(m_Code, getTelvinixTools());
					}
					
					result = true;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		return result;
	}
	
	public boolean tweet(String message)
	{
		return tweet(message, -1);
	}
	
	/**
	 * Returns true once a saved token let the post be attempted; errors from Twitter are handled
	 * inside the thread and do not change the result.
	 */
	public boolean tweet(String message, int code)
	{
		boolean result = false;
		if (mSender)
		{	
			Log.d(TAG, "Trying to authorize in twitter");
			mMessage = message;
			m_Code = code;
			if (this.Authorize())
			{
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							mTwitter.updateStatus(mMessage);
						} catch (TwitterException e) {
							clearAccessTokens();
							mTwitter.setOAuthAccessToken(null);
							Log.d(TAG, "Error has occured during authentication. " + e.getMessage());
							e.printStackTrace();
						}
					}
				});
				thread.start();
				
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// Clearing the message stops a later onNewIntent from sending it again.
				mMessage = null;
				
				if (m_Callback != null)
				{
					m_Callback.onTweetSend(m_Code, getTelvinixTools());
				}
				
				result = true;
			}
		}
		
		return result;
	}

}
