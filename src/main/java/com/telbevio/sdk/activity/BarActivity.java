/*
 * Owns the top menu view and a TopMenuController wrapped around the support action bar, and
 * rebuilds the bar for the current registration state. onCreate builds and styles the controller
 * right after the superclass call, so it already exists when AbstractActivity.onCreate goes on to
 * initViews and bindListeners. Each onResume calls refreshActionBar, which needs both topMenu and
 * barController set. It inflates a logged-in or plain bar layout, attaches the register, login and
 * filter listeners, sends startup requests for registered users and invalidates the options menu.
 * Subclasses and listener classes share the two public fields.
 */
package com.telbevio.sdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbevio.sdk.ClickTag;
import com.telbevio.sdk.EventBatch;
import com.telbevio.sdk.FilterClickListener;
import com.telbevio.sdk.LoginClickListener;
import com.telbevio.sdk.RegisterClickListener;
import com.telbevio.sdk.RegistrationChecker;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.StartupEventListener;
import com.telbevio.sdk.TopMenuController;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.UpdatePlayerRequest;
import com.telbevio.sdk.UserAccountRequest;
import com.telbevio.sdk.WelcomeClickListener;
import com.telbevio.sdk.locale.LocalizedActivity;
import com.telbevio.sdk.ui.PendingImageView;
import com.telbevio.sdk.ui.TopMenu;

public abstract class BarActivity extends LocalizedActivity {

    /**
     * Assigned in initViews, so it is null before that; onPause checks for this.
     */
    public TopMenu topMenu;
    /**
     * Created in onCreate before the subclass initViews and bindListeners run, so those methods
     * can set fields on it, such as hasPoints or rewardsListener.
     */
    public TopMenuController barController;

    public static void resetBarState() { }

    /**
     * Sends the player update and account requests when the user is registered.
     *
     * @param context
     */
    public final void sendStartupEvent(Context context) {
        // Unregistered users send nothing; the check is repeated on every call because
        // refreshActionBar calls this on each resume.
        if (RegistrationChecker.isRegistered()) {
            // Both requests go into one batch, so a single sendRequest call carries them and one
            // listener is attached to the whole batch.
            EventBatch request = new EventBatch();

            final UpdatePlayerRequest updatePlayerRequest = new UpdatePlayerRequest();
            request.add(updatePlayerRequest);

            final UserAccountRequest userAccountRequest = new UserAccountRequest();
            request.add(userAccountRequest);

            // The listener receives references to both request objects as well as the activity and
            // the passed context.
            StartupEventListener listener = new StartupEventListener(
                    this,
                    updatePlayerRequest,
                    context,
                    userAccountRequest);

            request.addListener(listener);
            RequestManager.getInstance().sendRequest(request);
        }
    }

    /**
     * Finds the top menu view.
     */
    protected void initViews() {
        topMenu = (TopMenu) findViewById(SdkUtils.getResourceId(this, "id", "mainTopMenu"));
    }

    /**
     * Rebuilds the custom action bar view for the current registration state
     * and configures top menu listeners.
     */
    public final void refreshActionBar() {
        // Needs initViews and onCreate to have run, because it dereferences topMenu and
        // barController.
        topMenu.refreshMenu();
        TopMenuController controller = this.barController;
        Context context = controller.inflater.getContext();
        // Read before inflating; EntryActivity sets it to true in initViews, and other screens
        // leave it at its default.
        boolean hasPoints = controller.hasPoints;
        View view;
        if (RegistrationChecker.isRegistered()) {
            view = controller.inflater.inflate(
                    SdkUtils.getResourceId(context, "layout", "action_bar_logined"), null);
            // In the logged-in layout the name view is stored before bindBarView runs, and the
            // avatar view is stored after it.
            controller.nameView = (TextView) view.findViewById(SdkUtils.getIdResource(context, "topMenuName"));
            controller.bindBarView(view);
            controller.avatarView = (PendingImageView) view.findViewById(
                    SdkUtils.getIdResource(context, "topMenuPersonalImg"));
        } else {
            view = controller.inflater.inflate(
                    SdkUtils.getResourceId(context, "layout", "action_bar"), null);
            View welcomeText = view.findViewById(SdkUtils.getIdResource(context, "topPanelWelcomeText"));
            // The plain layout may lack the welcome text; the tag and the click listener are only
            // set when the view exists.
            if (welcomeText != null) {
                welcomeText.setTag(new ClickTag(System.currentTimeMillis(), 0));
                welcomeText.setOnClickListener(new WelcomeClickListener(controller));
            }
            controller.bindBarView(view);
        }
        // This only turns the points panel on. When hasPoints is false, the panel stays as the
        // inflated layout and bindBarView left it.
        if (hasPoints) {
            controller.pointsPanel.setVisibility(View.VISIBLE);
            controller.pointsButton.setEnabled(true);
        }
        // Shown because onCreate enabled custom views on the action bar.
        controller.actionBar.setCustomView(view);
        topMenu.setOnRegister(new RegisterClickListener(this));
        topMenu.setOnLogin(new LoginClickListener(this));
        topMenu.setOnFilterClick(new FilterClickListener(this));
        // Runs on every refresh, so each resume by a registered user sends a new startup batch.
        sendStartupEvent(this);
        // Makes AbstractActivity.onPrepareOptionsMenu run again, so the rewards and account items
        // are enabled to match the current registration state.
        supportInvalidateOptionsMenu();
    }

    public void onBarReady() { }

    /**
     * Method is called when filter button is selected.
     */
    public void onFilterSelected() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller keeps the support action bar and layout inflater; refreshActionBar later
        // inflates bar layouts through that inflater.
        barController = new TopMenuController(getSupportActionBar(), getLayoutInflater());
        TopMenuController controller = barController;
        controller.actionBar.setDisplayShowTitleEnabled(false);
        // The title and home icon are hidden and the icon is set to a transparent color resource,
        // so only the custom view shows.
        controller.actionBar.setIcon(SdkUtils.getIconResource(this, "color", "transparent"));
        controller.actionBar.setHomeButtonEnabled(false);
        controller.actionBar.setDisplayShowHomeEnabled(false);
        controller.actionBar.setBackgroundDrawable(
                getResources().getDrawable(SdkUtils.getColorResource(this, "top_menu_bg_1")));
        controller.actionBar.setDisplayShowCustomEnabled(true);
    }

    /*
     * Hide any shown forms when activity is paused
     */
    @Override
    protected void onPause() {
        super.onPause();
        // onPause can come before initViews has assigned topMenu.
        if (topMenu != null) {
            topMenu.hideForms();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume lets registration changes made on another screen show up
        // here.
        refreshActionBar();
    }
}
