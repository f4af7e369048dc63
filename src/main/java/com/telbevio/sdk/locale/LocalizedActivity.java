package com.telbevio.sdk.locale;

import android.support.v7.app.ActionBarActivity;

/**
 * Base of the SDK screens: an activity with the support action bar and the support fragment
 * manager, which the screens style and fill.
 */
public class LocalizedActivity extends ActionBarActivity {
}
