/*
 * Turns an error code and an optional server text into a message string looked up by resource
 * name, and can show that message as a long toast.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.widget.Toast;

/**
 * The text for a failed request: the server's message when it sent one, else the SDK's text for
 * the code.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    /**
     * A non-empty server message wins over the code: code -261 with message "" gives the
     * zee_error_password text, while -261 with "Wrong" gives "Wrong".
     */
    public static String getMessage(int code, String message, Context context) {
        if (message != null && message.length() > 0) {
            return message;
        }
        String name;
        switch (code) {
        case -259:
            name = "zee_error_invalid_request";
            break;
        case -260:
            name = "zee_error_offline";
            break;
        case -261:
            name = "zee_error_password";
            break;
        case -262:
            name = "zee_error_email";
            break;
        // Any other code, including 0 and positive values, falls back to the zee_error_unknown
        // text.
        default:
            name = "zee_error_unknown";
            break;
        }
        return SdkUtils.getStringResource(context, name);
    }

    public static void showMessage(int code, String message, Context context) {
        Toast.makeText(context, getMessage(code, message, context), Toast.LENGTH_LONG).show();
    }
}
