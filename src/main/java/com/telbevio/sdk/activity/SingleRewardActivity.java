/*
 * Hosts a SingleRewardFragment in the activity's content container and hands it the launching
 * intent's extras as its arguments. The activity also listens to the fragment back stack. When the
 * stack becomes empty, for example after the QR code screen that the reward fragment pushes is
 * popped, it runs initViews and refreshActionBar again.
 */
package com.telbevio.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.fragment.SingleRewardFragment;

public class SingleRewardActivity
    extends BarActivity
    implements FragmentManager.OnBackStackChangedListener
{
    public void onBackStackChanged()
    {
        // Only a fully emptied stack triggers the refresh. Pops that leave entries behind are
        // ignored.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
        {
            initViews();
            refreshActionBar();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Fragment singleFragment = new SingleRewardFragment();
        Bundle idBundle = getIntent().getExtras();
        singleFragment.setArguments(idBundle);
        FragmentManager fm = getSupportFragmentManager();
        // The listener is registered before the first transaction, so back-stack changes from the
        // start are observed.
        fm.addOnBackStackChangedListener(this);
        fm.beginTransaction().replace(SdkUtils.getAndroidIdResource(this, "content"), singleFragment).commit();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false here and in onPrepareOptionsMenu keeps any options menu from being
        // shown.
        return false;
    }

    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return false;
    }

    protected void onStart()
    {
        super.onStart();
        initViews();
    }
}
