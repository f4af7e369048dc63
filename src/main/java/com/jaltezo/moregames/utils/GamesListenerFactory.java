/*
 * Builds the click and selection listeners for the game list, the game buttons and the
 * social-network buttons. Each click listener logs an analytics event through FlurryAgent and
 * starts an Intent for the installed game, its store page, a social page or an info screen.
 * StartGameInfoClickListener and the item-click listener apply the same rule to pick the info
 * screen, and both update a flag through DBManager first. Listeners keep the context and data
 * given at creation. The social listener also needs ApplicationParams to be initialised.
 */
package com.jaltezo.moregames.utils;

import static com.jaltezo.moregames.utils.FlurryAnalyticsHelper.App;
import static com.jaltezo.moregames.utils.FlurryAnalyticsHelper.AppMarketEvent;
import static com.jaltezo.moregames.utils.FlurryAnalyticsHelper.AppPlayEvent;
import static com.jaltezo.moregames.utils.FlurryAnalyticsHelper.AppViewEvent;
import static com.jaltezo.moregames.utils.FlurryAnalyticsHelper.FacebookViewEvent;
import static com.jaltezo.moregames.utils.FlurryAnalyticsHelper.SocialNetworkGroupEvent;
import static com.jaltezo.moregames.utils.FlurryAnalyticsHelper.TwitterGroupEvent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;

import com.jaltezo.core.entity.BaseGameInfo.GameLicense;
import com.jaltezo.core.entity.BaseGameInfo.GameStatus;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.activities.information.FreeGameInfoActivity;
import com.jaltezo.moregames.activities.information.InstalledGameInfoActivity;
import com.jaltezo.moregames.activities.information.PaidGameInfoActivity;
import com.jaltezo.moregames.db.DBManager;
import com.jaltezo.moregames.entities.GameInfo;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamesListenerFactory {
    private static final String TAG = "ON_CLICK_LISTENER_FACTORY";

    public static View.OnClickListener getMarketBtnClickListener(Context context,
            GameInfo gameInfo) {
        return new MarketButtonClickListener(context, gameInfo);

    }

    public static View.OnClickListener getPlayBtnClickListener(Context context, GameInfo gameInfo) {
        return new PlayButtonClickListener(context, gameInfo);
    }

    public static View.OnClickListener getStartGameInfoClickListener(Context context,
            GameInfo gameInfo) {
        return new StartGameInfoClickListener(context, gameInfo);
    }

    public static android.view.View.OnClickListener getSocialNetworkGroupBtnClickListener(
            Context context, String path) {
        return new SocialNetworkGroupBtnlistener(context, path);
    }

    /**
     * Compares path, ignoring case, with the configured Facebook and Twitter group values. A path
     * that matches neither opens nothing and logs the event with an empty map.
     */
    static class SocialNetworkGroupBtnlistener implements View.OnClickListener {

        private Context         context;
        private String path;

        public SocialNetworkGroupBtnlistener(Context context, String path) {
            this.context = context;
            this.path = path;
        }

        public void onClick(View v) {

            final Map<String, String> trackData = new HashMap<String, String>();

            // If getFacebookGroup returns null, equalsIgnoreCase gives false and the Twitter check
            // runs next.
            if (path.equalsIgnoreCase(ApplicationParams.getFacebookGroup())) {
                trackData.put(App, FacebookViewEvent);
                // Tries the configured Facebook app URI first. If it cannot be started, for
                // example with ActivityNotFoundException when no app handles it, the group path
                // opens instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationParams.getFacebookApp()));
                    context.startActivity(intent);
                } catch (Exception ex) {
                    Log.i(TAG, "Facebook application not found");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                    context.startActivity(intent);
                }
            }else if (path.equalsIgnoreCase(ApplicationParams.getTwitterGroup())){
                trackData.put(App, TwitterGroupEvent);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                context.startActivity(intent);
            }

            // Logged after the intent is started, so an exception from startActivity in the
            // Twitter branch or the fallback branch skips this event.
            FlurryAgent.logEvent(SocialNetworkGroupEvent, trackData);
        }

    }

    static class PlayButtonClickListener implements View.OnClickListener {

        private Context       context;
        private GameInfo gameInfo;

        public PlayButtonClickListener(Context context, GameInfo gameInfo) {
            this.context = context;
            this.gameInfo = gameInfo;
        }

        public void onClick(View v) {

            final Map<String, String> trackData = new HashMap<String, String>();
            trackData.put(App, gameInfo.getApkId());
            FlurryAgent.logEvent(AppPlayEvent, trackData);

            // Null when the package is not installed or has no launch activity. In that case
            // nothing starts, but the play event has already been logged.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                    gameInfo.getApkId());
            if (intent != null) {
                context.startActivity(intent);
            }
            Log.i(TAG, "CUSTOM BUTTON: BUING STARTED");
        }

    }


    static class MarketButtonClickListener implements View.OnClickListener {

        private Context       context;
        private GameInfo gameInfo;
        
        public MarketButtonClickListener(Context context, GameInfo gameInfo) {
            this.context = context;
            this.gameInfo = gameInfo;
        }

        public void onClick(View v) {

            final Map<String, String> trackData = new HashMap<String, String>();
            trackData.put(App, gameInfo.getApkId());
            FlurryAgent.logEvent(AppMarketEvent, trackData);
            
            String uri = "market://details?id=" + gameInfo.getApkId();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                context.startActivity(intent);
            }catch (Exception ex){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfo.getUrl()));
                context.startActivity(intent);
            }

            Log.i(TAG, "CUSTOM BUTTON: BUYING STARTED");

        }

    }

    static class StartGameInfoClickListener implements View.OnClickListener {

        private Context       context;
        private GameInfo gameInfo;

        public StartGameInfoClickListener(Context context, GameInfo gameInfo) {
            this.context = context;
            this.gameInfo = gameInfo;
        }

        public void onClick(View v) {
            Intent intent;
            DBManager dbManager;
            dbManager = DBManager.getInstance(context);

            final Map<String, String> trackData = new HashMap<String, String>();
            trackData.put(App, gameInfo.getApkId());
            FlurryAgent.logEvent(AppViewEvent, trackData);

            // License is checked before status, so a PAID game that is INSTALLED but not BILLED
            // still gets the paid screen. Any other game gets the installed screen when its status
            // is INSTALLED or NEW_UPDATE, and the free screen otherwise.
            if (gameInfo.getLicense() == GameLicense.PAID
                    && gameInfo.getStatus() != GameStatus.BILLED) {
                intent = new Intent(context, PaidGameInfoActivity.class);
            } else {
                if (gameInfo.getStatus() == GameStatus.INSTALLED
                        || gameInfo.getStatus() == GameStatus.NEW_UPDATE) {
                    intent = new Intent(context, InstalledGameInfoActivity.class);
                } else {
                    intent = new Intent(context, FreeGameInfoActivity.class);
                }
            }
            // Runs for every opened game, whichever screen is chosen, and before that screen
            // starts.
            dbManager.updateGameFlagStatus(gameInfo.getApkId());
            // The target activity receives the game under the extra key "application", the same
            // key the item-click listener uses.
            intent.putExtra("application", gameInfo);
            context.startActivity(intent);
        }
    }

    /**
     * After each selection exactly one image shows as checked. For example, with three balls,
     * position 1 sets ball 1 checked and balls 0 and 2 unchecked. The list needs an entry for
     * every position the adapter can report, or get throws IndexOutOfBoundsException.
     */
    public static OnItemSelectedListener getImageSelectListener(
            final ArrayList<ImageView> checkBallsList) {
        return (new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                (checkBallsList.get(position)).setImageResource(R.drawable.round_checked);

                for (int i = 0; i < checkBallsList.size(); i++) {
                    if (i != position) {
                        (checkBallsList.get(i)).setImageResource(R.drawable.round_unchecked);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

    }

    public static OnItemClickListener getStartGameInfoItemClickListener(final Context context,
            final List<GameInfo> gamesToUpdate) {
        return (new OnItemClickListener() {

            // position indexes gamesToUpdate directly, so the list must match the adapter's items
            // in order and size. The rest repeats StartGameInfoClickListener, so a change to the
            // screen rule must be made in both places.
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                final GameInfo application = gamesToUpdate.get(position);
                Intent intent;
                DBManager dbManager;
                dbManager = DBManager.getInstance(context);

                final Map<String, String> trackData = new HashMap<String, String>();
                trackData.put(App, application.getApkId());
                FlurryAgent.logEvent(AppViewEvent, trackData);

                if (application.getLicense() == GameLicense.PAID
                        && application.getStatus() != GameStatus.BILLED) {
                    intent = new Intent(context, PaidGameInfoActivity.class);
                } else {
                    if (application.getStatus() == GameStatus.INSTALLED
                            || application.getStatus() == GameStatus.NEW_UPDATE) {
                        intent = new Intent(context, InstalledGameInfoActivity.class);
                    } else {
                        intent = new Intent(context, FreeGameInfoActivity.class);
                    }
                }

                dbManager.updateGameFlagStatus(application.getApkId());
                intent.putExtra("application", application);
                context.startActivity(intent);
            }
        });
    }
}
