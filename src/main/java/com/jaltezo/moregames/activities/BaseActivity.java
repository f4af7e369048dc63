/*
 * Shared base for the game screens: it builds the no-internet and server-error dialogs, keeps a
 * process-wide offline-mode flag and a static observable, and adds Flurry logging to lifecycle and
 * navigation callbacks. onCreate records the screen size class, initialises ApplicationParams and
 * opens the Flurry session that onStop closes. onCreateDialog builds either error dialog only
 * while offline mode is off. Both dialogs start from initDlg, which wires the Back and Offline
 * mode buttons, then get their own title and positive button before getDialog wraps them. Choosing
 * Offline mode sets the static flag, so later onCreateDialog calls in any subclass fall through to
 * the default.
 */
package com.jaltezo.moregames.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.core.utils.ImageCache;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.utils.ApplicationParams;
import com.jaltezo.moregames.utils.GamesListenerFactory;
import com.flurry.android.FlurryAgent;

import java.io.Serializable;
import java.util.Observable;

public abstract class BaseActivity extends Activity {
    private static final String TAG = "BASE_ACTIVITY";
    public static final int SERVER_CONNECTION_ERROR_DIALOG_ID = 1;
    public static final int INTERNET_ERROR_DIALOG_ID = 2;
    public static final String ERROR = "error";
    protected static final String PROCESSED_GAMES = "processed_games";

    /**
     * Static, so one activity's Exit button sets it for every instance; nothing in this class
     * resets it.
     */
    protected static boolean isClosing = false;

    protected AlertDialog mDialog;
    /**
     * Static and shared by all screens; changed only through setOfflineMode, which also re-enables
     * the image cache when the flag is turned off.
     */
    protected static boolean mOfflineMode = false;
    /**
     * One observable shared by every subclass and instance; it is notified through the static
     * notifyObservers below.
     */
    protected static GameObservable mObservable = new GameObservable();
    private ImageButton mImageButton;

    /**
     * Holds only the size bits of screenLayout, set in onCreate; subclasses compare it with
     * SCREENLAYOUT_SIZE_NORMAL to choose grids (larger) or plain rows (normal and smaller).
     */
    protected int SCREENLAYOUT_SIZE;

    /**
     * Wraps a prepared view in a non-cancelable dialog and stores it in mDialog, which the Offline
     * mode listener cancels; each build overwrites the field, so that listener acts on the most
     * recently built dialog.
     */
    private AlertDialog getDialog(View v) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(v);
        mBuilder.setCancelable(false);
        mBuilder.setInverseBackgroundForced(true);
        mDialog = mBuilder.create();

        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        return mDialog;
    }

    /**
     * Reuses the shared layout from initDlg and only sets the title and turns the positive button
     * into a shortcut to the wireless settings screen.
     */
    private AlertDialog getInternetErrorDlg() {
        View v = initDlg();
        TextView posMsg = (TextView) v.findViewById(R.id.err_title);
        TextView posBtn = (TextView) v.findViewById(R.id.err_pos);

        posMsg.setText(getResources().getString(R.string.no_internet_title));
        posBtn.setText(getResources().getString(R.string.no_internet_settings));
        posBtn.setOnClickListener(getCheckSettingsBtnListener());
        return getDialog(v);
    }

    /**
     * Same shared layout, with a server-not-responding title and a Retry button whose listener
     * comes from the subclass.
     */
    private AlertDialog getServerErrorDlg() {
        View v = initDlg();
        TextView posMsg = (TextView) v.findViewById(R.id.err_title);
        TextView posBtn = (TextView) v.findViewById(R.id.err_pos);
        posMsg.setText(getResources().getString(R.string.serv_not_responding));
        posBtn.setText(getResources().getString(R.string.retry));
        posBtn.setOnClickListener(getRetryBtnListener());
        return getDialog(v);
    }

    /**
     * Inflates the error layout and wires the two buttons both dialogs share: Back exits through
     * getExitBtnListener, and Offline mode is forced visible. Callers fill in err_title and
     * err_pos afterwards.
     */
    private View initDlg() {
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = layoutInflater.inflate(R.layout.err_dialog, (ViewGroup)findViewById(R.id.err_layout));
        TextView msgPos = (TextView) layout.findViewById(R.id.err_title);
        TextView btnNeg = (TextView) layout.findViewById(R.id.err_neg);
        TextView btnPos = (TextView) layout.findViewById(R.id.err_pos);
        TextView btnOffline = (TextView) layout.findViewById(R.id.err_offline);

        btnNeg.setText(getResources().getString(R.string.back));
        btnNeg.setOnClickListener(getExitBtnListener());
        btnOffline.setVisibility(View.VISIBLE);
        btnOffline.setText(getResources().getString(R.string.offline_mode));
        btnOffline.setOnClickListener(getOfflineModeListener());
        return layout;
    }

    public static boolean isOfflineMode() {
        return mOfflineMode;
    }

    /**
     * Observable.setChanged is protected, hence the wrapper call first; without it notifyObservers
     * would not notify anyone, and notifying clears the changed flag again.
     */
    public static void notifyObservers() {
        mObservable.setGameObservableChanged();
        mObservable.notifyObservers();
    }

    private void prepareBackBtn() {
        if (mImageButton == null) {
            mImageButton =null;
            if (mImageButton != null) {
                mImageButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        FlurryAgent.logEvent("Back", true);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Only switching offline mode off touches the image cache, re-enabling it; switching it on
     * leaves the cache setting as it is.
     */
    public static void setOfflineMode(boolean offlineMode) {
        if (!offlineMode) {
            ImageCache.setCacheEnabled(true);
        }
        mOfflineMode = offlineMode;
        Log.i(TAG, "Offline mode: " + mOfflineMode);
    }

    protected View.OnClickListener getCheckSettingsBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After opening wireless settings the screen finishes, so it is not resumed when
                // the user comes back.
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                finish();
            }
        };
    }

    protected View.OnClickListener getExitBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("Exit Event", true);
                // Set before finishing so the closing state is visible to anything that checks the
                // static flag.
                isClosing = true;
                finish();
            }
        };
    }

    protected abstract View.OnClickListener getRetryBtnListener();

    protected View.OnClickListener getOfflineModeListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FlurryAgent.logEvent("Enable offline mode");
                // The flag is set before the dialog is cancelled, so any later onCreateDialog
                // returns no error dialog.
                setOfflineMode(true);
                mDialog.cancel();
            }
        };
    }

    /**
     * Returns true only when the game has at least one screenshot and every URL has a bitmap in
     * ImageCache; an empty list gives false. Example: with three screenshots and the second not
     * cached, it returns false at the second lookup.
     */
    protected boolean hasAllScreensInCache(BaseGameInfo game) {
        if (!game.getScreenshots().isEmpty()) {
            for (String scr : game.getScreenshots()) {
                Bitmap b = ImageCache.get(scr);
                if (b == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Needs a content view that holds both top buttons; each gets a listener built from a group
     * value in ApplicationParams, which onCreate initialises.
     */
    public void initBtns() {
        Button facebookBtn = (Button) findViewById(R.id.facebook_top);
        Button twitterBtn = (Button) findViewById(R.id.twitter_top);
        facebookBtn.setOnClickListener(GamesListenerFactory.getSocialNetworkGroupBtnClickListener(this, ApplicationParams.getFacebookGroup()));
        twitterBtn.setOnClickListener(GamesListenerFactory.getSocialNetworkGroupBtnClickListener(this, ApplicationParams.getTwitterGroup()));
    }

    @Override
    public void onBackPressed() {
        FlurryAgent.logEvent("Back", true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "ON_CREATE");
        // Masking keeps only the size bits; a large screen yields SCREENLAYOUT_SIZE_LARGE, which
        // is greater than NORMAL and selects the grid layouts in subclasses.
        SCREENLAYOUT_SIZE = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // ApplicationParams is initialised before the Flurry key is read from it.
        ApplicationParams.init(this);
        FlurryAgent.onStartSession(this, ApplicationParams.getFlurryKey());
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // In offline mode both ids fall through to the Activity default, which returns null, so no
        // error dialog is built.
        if (!isOfflineMode()) {
            if (id == SERVER_CONNECTION_ERROR_DIALOG_ID) {
                return getServerErrorDlg();
            }
            if (id == INTERNET_ERROR_DIALOG_ID) {
                return getInternetErrorDlg();
            }
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // prepareBackBtn runs on every resume, and the cache is re-enabled each time whatever the
        // offline flag says.
        prepareBackBtn();
        ImageCache.setCacheEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the Flurry session opened in onCreate.
        FlurryAgent.onEndSession(this);
    }

    /**
     * Logs the same Back event as onBackPressed, then finishes directly instead of going through
     * super.onBackPressed.
     */
    public void titleBarBackClicked(View v) {
        FlurryAgent.logEvent("Back", true);
        finish();
    }

    /**
     * Exposes Observable's protected setChanged so the static notifyObservers can mark a change
     * before notifying.
     */
    public static class GameObservable extends Observable implements Serializable {
        private static final long serialVersionUID = -3873506249406417904L;

        public void setGameObservableChanged() {
            setChanged();
        }
    }
}
