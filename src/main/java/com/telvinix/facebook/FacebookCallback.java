/*
 * Receives Facebook login and share results. The login callbacks do nothing, and a completed share
 * is passed to native code with its task id.
 */
package com.telvinix.facebook;

import com.facebook.model.GraphUser;
import com.telvinix.tools.TelvinixTools;

public class FacebookCallback
{
    void onLoginSuccessful(GraphUser user)
    {

    }

    void onLoginFail()
    {

    }

    void onMessageShared(int taskId, TelvinixTools tools)
    {
        onFacebookShared(taskId, tools);
    }

    public static native void onFacebookShared(int taskId, TelvinixTools tools);
}
