package com.telbevio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.telbevio.sdk.RegistrationChecker;
import com.telbevio.sdk.SdkContext;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ZeeApplication;

/**
 * Base Activity class for all other Activities.
 */
public abstract class AbstractActivity extends BarActivity {

    protected void bindListeners() { }

    /**
     * Intercept the hardware key event, so that the back key hides shown
     * top menu forms for non registered users
     *
     * @param event {@link KeyEvent} fired by Android system
     * @return <code>false</code> if the back key hid the forms, otherwise the result of the default dispatch
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If not registered, the back key first hides shown top menu forms
        if (!RegistrationChecker.isRegistered()) {
            // The back key is consumed only while a top menu form is open and the user is not
            // registered. Every other key, and every key from a registered user, goes to the
            // default dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && topMenu.isFormShowing()) {
                topMenu.hideForms();
                // Returning here skips the default dispatch, so this back press does not also
                // reach the activity's own back handling.
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    protected void onPostSetup() { }

    protected void loadContent() { }

    protected void onBeforeContent() { }

    protected void restoreState(Bundle savedInstanceState) { }

    protected void onFreshStart() { }

    /**
     * Returns the SDK context held by the application
     *
     * @return {@link SdkContext} object instance
     */
    protected final SdkContext getSdkContext() {
        getApplication();
        return ZeeApplication.getSdkContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before any hook runs, because initViews and the subclasses
        // look their views up by id.
        setContentView(getLayoutResId());

        onBeforeContent();

        // Exactly one of restoreState and onFreshStart runs for each creation.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            onFreshStart();
        }

        // Further initialization
        initViews();
        // initViews must run before bindListeners, because subclasses attach listeners to views
        // and adapters created there. loadContent runs last, once setup is complete.
        bindListeners();
        onPostSetup();

        loadContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(SdkUtils.getResourceId(this, "menu", "main_menu"), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;

        // Menu ids are resolved by name at runtime. An item matching none of them returns false
        // and is left to other handlers.
        if (item.getItemId() == SdkUtils.getResourceId(this, "id", "mainMenuOffers")) {
            intent = new Intent(getApplicationContext(), EntryActivity.class);
            // CLEAR_TOP finishes any activities above an existing EntryActivity in the task
            // instead of stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (item.getItemId() == SdkUtils.getResourceId(this, "id", "mainMenuRewards")) {
            intent = new Intent(getApplicationContext(), RewardsActivity.class);
        } else if (item.getItemId() == SdkUtils.getResourceId(this, "id", "mainMenuAccount")) {
            intent = new Intent(getApplicationContext(), PersonalActivity.class);
        }

        if (intent != null) {
            startActivity(intent);
            return true;
        }

        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem assumes both ids exist in main_menu. These entries stay disabled for
        // unregistered users.
        menu.findItem(SdkUtils.getResourceId(this, "id", "mainMenuRewards"))
                .setEnabled(RegistrationChecker.isRegistered());
        menu.findItem(SdkUtils.getResourceId(this, "id", "mainMenuAccount"))
                .setEnabled(RegistrationChecker.isRegistered());
        return true;
    }

    /**
     * Get the resource id of layout, that is painted when activity
     * is shown to user
     *
     * @return layout resourde id
     */
    protected abstract int getLayoutResId();
}
