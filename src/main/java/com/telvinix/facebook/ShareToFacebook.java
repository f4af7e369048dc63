/*
 * Lets the game post text and images through the Facebook SDK, fetch the user's id and friends,
 * and open a configured link, all set up from an XML node. init reads the "sender" and "link"
 * attributes, and only a sender gets a UiLifecycleHelper and, in onCreate, a SessionTracker. Most
 * posting paths return early unless the instance is a sender and posting is allowed. Public share
 * calls move to the main thread, open or reuse the active session and then call postToWall,
 * publishPhoto or publishPhotoURL, which report success through m_facebookCallback. m_session is
 * mutable state shared by all of these methods and by their error paths.
 */
package com.telvinix.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.SessionTracker;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ShareToFacebook extends TelvinixWrapper
{
    /**
     * URL opened by OpenPage; it stays empty unless init finds a "link" attribute.
     */
    private String m_link = "";
    public static final String FACEBOOK_LINK = "link";
    /**
     * Only the exact text "true" in this attribute makes the instance a sender; any other value
     * leaves it inert.
     */
    private static final String SENDER_PROPERTY = "sender";

    /**
     * Stays null for non-senders, so every lifecycle forward checks for null and non-senders
     * ignore those events.
     */
    private UiLifecycleHelper    m_helper         = null;
    private static final String  TAG              = "facebook";
    private static final String[] PUBLISH_PERMISSION = {"publish_actions"};
    private static final String[] GET_FRIENDS_PERMISSION = {"user_friends"};
    /**
     * Text that the no-argument share posts, always with code 0.
     */
    private String              m_messageToPost  = "";
    /**
     * Gate returned by isPostingAllowed; init sets it for senders, and allowPosting can change it
     * at any time.
     */
    private boolean             m_isAllowed      = false;
    private boolean             m_isSender       = false;

    /**
     * Session used by every request here; share and shareImage overwrite it with the active
     * session, login sets it, and reopen errors null it.
     */
    private Session             m_session        = null;
    /**
     * Created only in onCreate for senders; login's runnable reads it, so onCreate must have run
     * before login is called.
     */
    private SessionTracker      m_sessionTracker = null;
    /**
     * Cache filled asynchronously by getUserId's me request; it stays empty until that request
     * succeeds.
     */
    private String              m_userId         = "";

    /**
     * Receives onMessageShared with the caller's code after a post; setFacebookCallback can
     * replace it, and a null value turns reporting off.
     */
    private FacebookCallback    m_facebookCallback = new FacebookCallback();

    //Callback for helper
    private Session.StatusCallback m_statusCallback = new Session.StatusCallback()
    {
        // Shared by the UI helper and the session tracker; it only logs and drives no posting
        // logic.
        public void call(Session session, SessionState state, Exception exception)
        {
            Log.v(TAG, "UI helper callback. Session: " + session.toString());
        }
    };

   public ShareToFacebook(IGameActivity activity, TelvinixTools tools)
    {
        super(activity, tools);
    }

    /**
     * Returns true only for an allowed sender with a non-null session that holds every listed
     * permission. For example, if granted is [user_friends] and the check asks for
     * {publish_actions}, the first element fails and the result is false. An empty array with a
     * session returns true.
     */
    private boolean checkPermissions(String[] permissions)
    {
        if(!m_isSender || !isPostingAllowed())
            return false;

        if(m_session != null)
        {
            List<String> permissionsForCheck = m_session.getPermissions();
            Log.d(TAG, "Permissions: " + permissionsForCheck.toString());

            for(int i = 0; i < permissions.length; i++)
            {
                Log.d(TAG, "Check for permission: " + permissions[i] + ".");
                if(!permissionsForCheck.contains(permissions[i]))
                {
                    return false;
                }
                Log.d(TAG, "Check for permission: " + permissions[i] + ". Success!");
            }
            return true;
        }
        else
        {
            Log.e(TAG, "Facebook session is null, can't get permissions!");
        }
        return false;
    }

    /**
     * Loads the image, then on the main thread makes sure publish_actions is granted before it
     * uploads on a worker thread. repeatAttempt limits the flow to one retry: the first call
     * passes false and every retry passes true.
     */
    private void publishPhoto(final String path, final String message, final int code, final boolean repeatAttempt)
    {
        if(!m_isSender || !isPostingAllowed())
            return;

        // The bitmap is decoded on the calling thread and captured by the upload closure.
        final Bitmap image = Utils.getImageBitmap(path, getGameActivity().getActivity().getApplicationContext());
        if(image == null)
        {
            // If the image cannot be loaded, the post falls back to a text-only status with the
            // same code.
            share(message, code);
            return;
        }

        getGameActivity().getCallback().postToMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A null session skips this check. On a retry, a permission that is still missing
                // ends the flow with no callback.
                if(m_session != null && !checkPermissions(PUBLISH_PERMISSION))
                {
                    if(!repeatAttempt)
                        requestPublishPermissionForPhoto(path, message, code, true);
                    return;
                }

                // executeAndWait does network I/O, which Android does not allow on the main
                // thread, so the upload runs on its own thread, where its callback then runs.
                Thread t = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Request request = Request.newUploadPhotoRequest(m_session, image, new Request.Callback()
                        {
                            @Override
                            public void onCompleted(Response response)
                            {
                                Log.d(TAG, "Response: " + response.toString());
                                FacebookRequestError error = response.getError();
                                if(error != null)
                                {
                                    // On a retry, any error ends the flow quietly and
                                    // onMessageShared is not called.
                                    if(repeatAttempt)
                                        return;

                                    // The stale session is closed and dropped, and shareImage
                                    // builds a fresh active session and starts the upload again
                                    // with repeatAttempt false.
                                    if(error.getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION)
                                    {
                                        m_session.close();
                                        m_session = null;
                                        shareImage(path, message, code);
                                        return;
                                    }
                                    else if(error.getCategory() == FacebookRequestError.Category.PERMISSION)
                                    {
                                        // The permission is requested once, and its status
                                        // callback re-runs publishPhoto with repeatAttempt true.
                                        requestPublishPermissionForPhoto(path, message, code, true);
                                        return;
                                    }
                                }
                                // Reached on success and on any error category other than the two
                                // above, so both cases report the code.
                                if(m_facebookCallback != null)
                                    m_facebookCallback.onMessageShared(code, getTelvinixTools());
                            }
                        });
                        // The caption is added to the parameters the upload request already holds,
                        // under the "message" key.
                        Bundle params = request.getParameters();
                        params.putString("message", message);
                        request.executeAndWait();
                    }
                });

                t.start();
            }
        });
    }

    /**
     * Shows a feed dialog with the image given as a URL. It uses Session.getActiveSession() rather
     * than m_session, and it does no permission check and no retry.
     */
    private void publishPhotoURL(final String path, final String message, final int code, final boolean repeatAttempt)
    {
        if(!m_isSender || !isPostingAllowed())
            return;

        Log.w(TAG, message);
        Log.w(TAG, path);

        getGameActivity().getCallback().postToMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d("FACEBOOK", "Post to Facebook!");
                Bundle params = new Bundle();

                // The message fills both the name and the caption of the feed story.
                params.putString("name", message);
                params.putString("caption", message);
                params.putString("description", "Example Games");
                // The story links to the app's store page, built from the running package name.
                params.putString("link", "https://play.google.com/store/apps/details?id=" + getGameActivity().getActivity().getPackageName());
                params.putString("picture", path);

                WebDialog feedDialog = (
                        new WebDialog.FeedDialogBuilder(getGameActivity().getActivity(), Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener()
                {

                    @Override
                    public void onComplete(Bundle values, FacebookException error)
                    {
                        // Only a completion without error is reported; any error leaves the caller
                        // unnotified.
                        if (error == null)
                        {
                            if (m_facebookCallback != null)
                                m_facebookCallback.onMessageShared(code, getTelvinixTools());
                        }
                    }
                }).build();
                feedDialog.show();
            }
        });
    }

    /**
     * Needs a non-null m_session. The callback is attached before the request so that it sees the
     * resulting state change, and it must remove itself when it runs.
     */
    private void requestPublishPermission(final String[] permissions, final Session.StatusCallback callback)
    {
        if(!m_isSender || !isPostingAllowed())
            return;

        Log.d(TAG, "Try to get new permissons");
        Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(getGameActivity().getActivity(), new ArrayList<String>(Arrays.asList(permissions)));
        m_session.addCallback(callback);
        m_session.requestNewPublishPermissions(newPermissionsRequest);
    }

    /**
     * Both callers pass repeatAttempt true, so the publishPhoto that this callback starts cannot
     * ask for permission again.
     */
    private void requestPublishPermissionForPhoto(final String path, final String message, final int code, final boolean repeatAttempt)
    {
        if(!m_isSender || !isPostingAllowed())
            return;

        requestPublishPermission(PUBLISH_PERMISSION, new Session.StatusCallback()
        {
            public void call(Session session, SessionState state, Exception exception)
            {
                Log.d(TAG, "Request photo callback: " + session.toString());
                // Detaching before the retry keeps later state changes of the session from
                // uploading the photo again.
                m_session.removeCallback(this);
                publishPhoto(path, message, code, repeatAttempt);
            }
        });
    }

    /**
     * Read-permission counterpart of requestPublishPermission, used by getFriends for
     * user_friends.
     */
    private void requestReadPermission(final String[] permissions, final Session.StatusCallback callback)
    {
        if(!m_isSender || !isPostingAllowed())
            return;

        Log.d(TAG, "Try to get new permissons");
        Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(getGameActivity().getActivity(), new ArrayList<String>(Arrays.asList(permissions)));
        m_session.addCallback(callback);
        m_session.requestNewReadPermissions(newPermissionsRequest);
    }

    /**
     * Opens whatever init stored, which is an empty string when no link attribute was configured.
     */
    public void OpenPage()
    {
        getTelvinixTools().openURL(m_link);
    }

    public void allowPosting(boolean allow)
    {
        m_isAllowed = allow;
    }

    /**
     * When user_friends is missing, read permission is requested once and this method runs again
     * from the status callback if it was granted. The result is only logged and only id and name
     * are asked for.
     */
    public void getFriends()
    {
        // checkPermissions also fails for non-senders and when posting is disallowed. In that case
        // requestReadPermission returns at once, and the call ends doing nothing. A null session
        // skips this branch entirely.
        if(m_session != null && !checkPermissions(GET_FRIENDS_PERMISSION))
        {
            requestReadPermission(GET_FRIENDS_PERMISSION, new Session.StatusCallback()
            {
                public void call(Session session, SessionState state, Exception exception)
                {
                    // Detaching first asks once; the friends are read only if the grant came.
                    session.removeCallback(this);
                    if(checkPermissions(GET_FRIENDS_PERMISSION))
                        getFriends();
                }
            });
            return;
        }

        Request request = Request.newMyFriendsRequest(m_session, new Request.GraphUserListCallback()
        {
            @Override
            public void onCompleted(List<GraphUser> graphUsers, Response response)
            {
                Log.i("INFO", response.toString());
            }
        });

        Bundle params = new Bundle();
        // Limits the Graph response to the id and name fields of each friend.
        params.putString("fields", "id, name");
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Returns the cached id at once, while the me request fills m_userId later, so the first call
     * usually returns an empty string and only later calls see the id.
     */
    public String getUserId()
    {
        // Non-senders never send the request, so they always get the cached value, which only this
        // method sets.
        if(!m_isSender)
            return m_userId;

        // login only schedules work on the main thread, so the request below uses whatever
        // m_session holds at this moment.
        if(m_session == null || !(m_session.getState() == SessionState.OPENED || m_session.getState() == SessionState.OPENED_TOKEN_UPDATED))
            login();

        Request request = Request.newMeRequest(m_session, new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
                if (user != null)
                    m_userId = user.getId();
            }
        });
        Request.executeBatchAsync(request);

        return m_userId;
    }

	@Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
        // Passes login and permission activity results to the helper so that the SDK can finish
        // the pending session change.
        if(m_helper != null)
            m_helper.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void init(Node node) throws TelvinixException
	{
		NamedNodeMap attr = node.getAttributes();

        Node senderAttr = attr.getNamedItem(SENDER_PROPERTY);
        // A sender starts with posting allowed and gets the lifecycle helper; its onCreate is
        // called later from onCreate.
        if(senderAttr != null && senderAttr.getNodeValue().toString().equals("true"))
        {
            m_isAllowed = true;
            m_isSender = true;
            m_helper = new UiLifecycleHelper(getGameActivity().getActivity(), m_statusCallback);
        }

        Node linkAttr = attr.getNamedItem(FACEBOOK_LINK);
        if(linkAttr != null)
            m_link = linkAttr.getNodeValue();
    }

    public boolean isPostingAllowed()
    {
        return m_isAllowed;
    }

    @Override
    public void load() throws TelvinixException {
    }

    /**
     * On the main thread, reuses the tracker's session unless it is missing or closed, and if it
     * is not open yet, opens it for publishing with publish_actions, a friends audience and SSO
     * with fallback.
     */
    public void login()
    {
        if(!m_isSender)
            return;

        getGameActivity().getCallback().postToMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                Activity activity = getGameActivity().getActivity();

                Session session = m_sessionTracker.getSession();

                if (session == null || session.getState().isClosed())
                {
                    // The tracker is cleared before a replacement session is built, so it no
                    // longer holds the closed one.
                    m_sessionTracker.setSession(null);

                    Session.Builder builder = new Session.Builder(activity).setApplicationId(null);
                    session = builder.build();
                    Session.setActiveSession(session);
                }

                if (!session.isOpened())
                {
                    final Session.OpenRequest request = new Session.OpenRequest(getGameActivity().getActivity());

                    if (request != null)
                    {
                        request.setDefaultAudience(SessionDefaultAudience.FRIENDS);
                        request.setPermissions("publish_actions");
                        request.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);

                        session.openForPublish(request);
                    }
                }
                // Assigned even while the open is still in progress, because openForPublish
                // completes asynchronously.
                m_session = session;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Non-senders return here, so the null m_helper is never used and the tracker is never
        // created.
        if(!m_isSender)
            return;

        // The helper's onCreate runs before the tracker is created, so a saved session is restored
        // first.
        m_helper.onCreate(savedInstanceState);
        m_sessionTracker = new SessionTracker(getGameActivity().getActivity(), m_statusCallback, null, false);
    }

    @Override
    public void onDestroy()
    {
        // Like the other lifecycle forwards, this does nothing for non-senders, whose helper is
        // null.
        if(m_helper != null)
            m_helper.onDestroy();
    }

    @Override
    public void onPause()
    {
        if(m_helper != null)
            m_helper.onPause();
    }

    @Override
    public void onResume()
    {
        if(m_helper != null)
            m_helper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if(m_helper != null)
            m_helper.onSaveInstanceState(outState);
    }

    /**
     * Posts a status update on a worker thread with executeAndWait. When the task runs on the main
     * thread and m_session is null, it silently does nothing. Error handling matches publishPhoto,
     * with one retry guarded by repeatAttempt.
     */
    public void postToWall(final String message, final int code, final boolean repeatAttempt)
    {
        if(!m_isSender || !isPostingAllowed())
            return;

        getGameActivity().getCallback().postToMainThread(new Runnable()
        {
            @Override
            public void run() {
                Log.d(TAG, "Try to post on the wall");
                if(m_session == null)
                    return;

                Log.d(TAG, "Session: " + m_session.toString());
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Request request = Request.newStatusUpdateRequest(m_session, message, new Request.Callback()
                        {
                            @Override
                            public void onCompleted(Response response)
                            {
                                Log.d(TAG, "Response: " + response.toString());
                                FacebookRequestError error = response.getError();
                                if (error != null)
                                {
                                    // A second failure is dropped without reporting.
                                    if(repeatAttempt)
                                        return;

                                    if (error.getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION)
                                    {
                                        // The session is closed and dropped, then share opens a
                                        // fresh active session and calls postToWall again with
                                        // repeatAttempt false.
                                        m_session.close();
                                        m_session = null;
                                        share(message, code);
                                        return;
                                    }
                                    else if (error.getCategory() == FacebookRequestError.Category.PERMISSION)
                                    {
                                        Log.d(TAG, "Try to get new permissons");
                                        Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(getGameActivity().getActivity(), new ArrayList<String>(Arrays.asList(PUBLISH_PERMISSION)));
                                        // The callback is attached before the request and removes
                                        // itself, then retries with repeatAttempt true so that a
                                        // second permission failure stops.
                                        m_session.addCallback(new Session.StatusCallback()
                                        {
                                            public void call(Session session, SessionState state, Exception exception)
                                            {
                                                Log.d(TAG, "Request callback: " + session.toString());
                                                m_session.removeCallback(this);
                                                postToWall(message, code, true);
                                            }
                                        });
                                        m_session.requestNewPublishPermissions(newPermissionsRequest);
                                        return;
                                    }
                                }
                                // Success and error categories not handled above both report the
                                // code.
                                if (m_facebookCallback != null)
                                    m_facebookCallback.onMessageShared(code, getTelvinixTools());

                            }
                        });
                        request.executeAndWait();
                    }
                });
                t.start();
            }
        });
    }


    /**
     * Passing null turns off all onMessageShared reporting, because every caller checks for null
     * first.
     */
    public void setFacebookCallback(FacebookCallback cb)
    {
        m_facebookCallback = cb;
    }

    public void setMessageText(String text)
    {
        m_messageToPost = text;
    }

    /**
     * Posts the text stored by setMessageText with code 0.
     */
    public void share()
    {
        share(m_messageToPost, 0);
    }

    /**
     * On the main thread, takes the active session. If it is not OPENED or OPENED_TOKEN_UPDATED,
     * it builds a new session, makes it active and opens it for read; the post happens only when
     * the open callback sees one of those two states.
     */
    public void share(final String message, final int code)
    {
        if(!m_isSender || !isPostingAllowed())
            return;

        Log.e(TAG, "Share message.");
        getGameActivity().getCallback().postToMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Replaces m_session with the SDK's active session, dropping whatever session this
                // instance held before.
                m_session = Session.getActiveSession();
                if(m_session != null)
                    Log.e(TAG, "Open session. " + m_session.toString());
                if(m_session == null || !(m_session.getState() == SessionState.OPENED || m_session.getState() == SessionState.OPENED_TOKEN_UPDATED))
                {
                    m_session = new Session.Builder(getGameActivity().getActivity()).build();
                    Session.setActiveSession(m_session);
                    m_session.openForRead((new Session.OpenRequest(getGameActivity().getActivity()))
                            .setCallback(new Session.StatusCallback() {
                                public void call(Session session,
                                                 SessionState state, Exception exception) {
                                    Log.e(TAG, "After open callback. Session: " + session.toString());
                                    if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED)
                                    {
                                        // The callback stays attached through intermediate states
                                        // and detaches only once the session is open, so the
                                        // message is posted once.
                                        m_session.removeCallback(this);
                                        postToWall(message, code, false);
                                    }
                                }
                            }));
                }
                else
                {
                    postToWall(message, code, false);
                }
            }
        });
    }

    /**
     * Defaults to a direct upload rather than the feed dialog.
     */
    public void shareImage(String path, final String message, final int code)
    {
        shareImage(path, message, code, false);
    }

    /**
     * Uses the same session step as share, then shareByURL chooses between the feed dialog (true)
     * and the bitmap upload (false).
     */
    public void shareImage(final String path, final String message, final int code, final boolean shareByURL)
    {
        if(!m_isSender || !isPostingAllowed())
            return;

        Log.e(TAG, "Share. Set text");
        Log.w(TAG, "Path: " + path + " Message: " + message);
        Log.e(TAG, "Share image.");
        getGameActivity().getCallback().postToMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_session = Session.getActiveSession();
                if(m_session != null)
                    Log.e(TAG, "Open session. " + m_session.toString());
                if(m_session == null || !(m_session.getState() == SessionState.OPENED || m_session.getState() == SessionState.OPENED_TOKEN_UPDATED))
                {
                    m_session = new Session.Builder(getGameActivity().getActivity()).build();
                    Session.setActiveSession(m_session);
                    m_session.openForRead((new Session.OpenRequest(getGameActivity().getActivity()))
                            .setCallback(new Session.StatusCallback() {
                                public void call(Session session,
                                                 SessionState state, Exception exception) {
                                    Log.e(TAG, "After open callback. Session: " + session.toString());
                                    if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED)
                                    {
                                        // Detaching here keeps later token updates from sharing
                                        // the image a second time.
                                        m_session.removeCallback(this);
                                        if(shareByURL)
                                            publishPhotoURL(path, message, code, false);
                                        else
                                            publishPhoto(path, message, code, false);
                                    }
                                }
                            }));
                }
                else
                {
                    if(shareByURL)
                        publishPhotoURL(path, message, code, false);
                    else
                        publishPhoto(path, message, code, false);
                }
            }
        });
    }

    /**
     * The url goes to the feed dialog as the story's picture link.
     */
    public void shareImageWithURL(String url, String message, int code)
    {
        shareImage(url, message, code, true);
    }
}
