/*
 * Builds the per-tag game lists shown by subclasses from the games stored in DBManager.
 * prepareContent loads mGames. Each onResume refreshes installed state and rebuilds
 * mTaggedGamesMap: an ALL entry, one entry per lowercased tag, and merged pair entries such as
 * arcade&action. It then clears old rows on smaller screens and lets initLists redraw them.
 * inflateGamesList fills a grid through GamesAdapter on screens larger than normal, or inflates
 * one row per game via prepareListItem otherwise. Rows fetch missing icons in the background and
 * patch themselves by tag and position when they arrive; clicking a row opens the info screen that
 * matches the game's license and status.
 */
package com.jaltezo.moregames.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.core.entity.Price;
import com.jaltezo.core.utils.ImageCache;
import com.jaltezo.core.utils.InstalledGameSaver;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.activities.information.FreeGameInfoActivity;
import com.jaltezo.moregames.activities.information.InstalledGameInfoActivity;
import com.jaltezo.moregames.activities.information.PaidGameInfoActivity;
import com.jaltezo.moregames.db.DBManager;
import com.jaltezo.moregames.db.GamesAdapter;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.utils.GamesListenerFactory;
import com.jaltezo.moregames.utils.ImageCacheController;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseGamesList extends BaseActivity {
    private static final String TAG = "BaseGamesList";
    public static final String HITS = "hottest";
    protected static final String ARCADE_ACTION = "arcade&action";
    protected static final String BRAIN_PUZZLE = "brain&puzzle";
    protected static final String SIM_STRATEGY = "sim&strategy";
    protected static final String QUEST_ADVENTURES = "quest&adventures";
    protected static final String NEW_RELEASES = "new";
    protected static final String HOG = "hog";
    protected static final String INSTALLED = "installed";
    protected static final String ALL = "all";
    public static final String RECOMMENDED_FOR_YOU = "recommendedforyou";
    public static final String RECOMMENDED_GAMES = "recommended_games";

    private Resources mRes;
    /**
     * Rebuilt from scratch on each fillTaggedMap call; keys are lowercased tags plus ALL and the
     * merged pair keys, and values are ArrayLists.
     */
    public Map<String, List<GameInfo>> mTaggedGamesMap;
    protected List<GameInfo> mGames = new ArrayList<GameInfo>();

    /**
     * Each pair's tags joined with '&' give its merged key: {"arcade","action"} gives
     * "arcade&action", equal to ARCADE_ACTION, so the category constants find these merged lists.
     */
    private List<String[]> combinedTags = new ArrayList<String[]>();
    private DBManager dbManager;
    /**
     * One container per tag, filled lazily by inflateGamesList and kept across resumes so rows can
     * be cleared and re-added and icon callbacks can find their row.
     */
    protected HashMap<String, ViewGroup> mLists;

    public BaseGamesList() {
        combinedTags.add(new String[]{"arcade", "action"});
        combinedTags.add(new String[]{"brain", "puzzle"});
        combinedTags.add(new String[]{"sim", "strategy"});
        combinedTags.add(new String[]{"quest", "adventures"});
    }

    /**
     * Merges the two tag lists of each pair. The first tag's list is the one stored in the map, so
     * after addAll that entry holds both tags' games; removeAll first drops shared games from the
     * second tag's stored list, avoiding duplicates. Example: A tagged arcade, B tagged arcade and
     * action, C tagged action give arcade=[A,B] and action=[B,C]; action becomes [C], arcade
     * becomes [A,B,C], and that same list is stored under arcade&action. A missing tag gets a
     * fresh empty list that is not stored under that tag.
     */
    private void combineAndTags() {
        for (String[] andParts: combinedTags) {
            List<GameInfo> games;
            List<GameInfo> andGames;
            if (mTaggedGamesMap.containsKey(andParts[0]))
                games = mTaggedGamesMap.get(andParts[0]);
            else
                games = new ArrayList<GameInfo>();

            if (mTaggedGamesMap.containsKey(andParts[1]))
                andGames = mTaggedGamesMap.get(andParts[1]);
            else
                andGames = new ArrayList<GameInfo>();
            andGames.removeAll(games);
            games.addAll(andGames);

            // A pair with no games gets no merged key, so lookups for it return null and
            // inflateGamesList leaves that container empty.
            if (games.size() > 0) {
                String tag = andParts[0] + "&" + andParts[1];
                // The key can already exist when a game carries the literal tag, such as
                // arcade&action; the pair's games are then appended to that list.
                if (mTaggedGamesMap.get(tag) == null) {
                    mTaggedGamesMap.put(tag, games);
                } else {
                    mTaggedGamesMap.get(tag).addAll(games);
                }
            }
        }
    }

    /**
     * ALL maps to the caller's list itself, not a copy. Tags are lowercased so Arcade and arcade
     * share one list, and a game that repeats a tag is added once per occurrence.
     */
    protected void fillTaggedMap(List<GameInfo> games) {
        mTaggedGamesMap = new HashMap<String, List<GameInfo>>();
        mTaggedGamesMap.put(ALL, games);
        for (GameInfo gi : games) {
            for (String tag: gi.getTags()) {
                tag = tag.toLowerCase();
                if (mTaggedGamesMap.get(tag) == null) {
                    mTaggedGamesMap.put(tag, new ArrayList<GameInfo>());
                }
                mTaggedGamesMap.get(tag).add(gi);
            }
        }

        // OR postprocessing
        combineAndTags();
    }

    /**
     * Logs Retry when the server-error dialog asks for the listener and returns null, so the retry
     * button gets no click handler from this class.
     */
    @Override
    protected View.OnClickListener getRetryBtnListener() {
        FlurryAgent.logEvent("Retry");
        return null;
    }

    /**
     * A tag's container is looked up by id only on first use, then cached in mLists; a tag with no
     * map entry leaves its container empty.
     */
    protected void inflateGamesList(String tag, LayoutInflater inflater, int id) {
        ViewGroup gamesContainer = mLists.get(tag);
        if (gamesContainer == null) {
            gamesContainer = (ViewGroup) findViewById(id);
            mLists.put(tag, gamesContainer);
        }
        List<GameInfo> games = mTaggedGamesMap.get(tag);
        if (games != null) {
            // Larger screens hand the whole list to a GridView adapter; normal and smaller screens
            // get one inflated row per game.
            if (SCREENLAYOUT_SIZE > Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                ((GridView) gamesContainer).setAdapter(new GamesAdapter(games, this, R.layout.games_list_item));
                ((GridView) gamesContainer).setOnItemClickListener(GamesListenerFactory.getStartGameInfoItemClickListener(this, games));
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                }
            }   else {
                // counter is the row's child index in the container, which ImageAdapterRunnable
                // later uses to find the row; it stays aligned because onResume empties these
                // containers before rows are added again.
                int counter = 0;
                for (GameInfo gi : games) {
                    View v = inflater.inflate(R.layout.games_list_item, null);
                    prepareListItem(gi, v, tag, counter);
                    gamesContainer.addView(v);
                    counter++;
                }
            }
        }
    }

    protected void initLists() {
        if (mLists == null) {
            mLists = new HashMap<String, ViewGroup>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Installed state is refreshed before the map is rebuilt, so rows show Play for installed
        // games. On normal and smaller screens, whose containers are plain layouts rather than
        // grids, old rows are removed before initLists adds them again.
        InstalledGameSaver.checkIfInstalled(this, mGames);
        fillTaggedMap(mGames);
        // mLists is null until the first initLists call, so the first resume has nothing to clear.
        if (mLists != null) {
            for (Map.Entry<String, ViewGroup> e: mLists.entrySet()) {
                if (SCREENLAYOUT_SIZE <= Configuration.SCREENLAYOUT_SIZE_NORMAL)
                    e.getValue().removeAllViews();
            }
        }
        initBtns();
        initLists();
    }

    /**
     * Must run before rows are prepared, since prepareListItem reads mRes; mGames is replaced by
     * the database's list.
     */
    protected void prepareContent() {
        mRes = getResources();
        mGames = DBManager.getInstance(this).getGames();
    }

    /**
     * Error callback for icon downloads: shows the no-internet dialog, skipped once the activity
     * is finishing.
     */
    protected class CacheErrorRunnable implements Runnable {
        @Override
        public void run() {
            if (!BaseGamesList.this.isFinishing()) {
                showDialog(INTERNET_ERROR_DIALOG_ID);
            }
        }
    }

    /**
     * Success callback for an icon download: finds the row by tag and child position and sets the
     * bitmap now held in ImageCache. It depends on rows having been added in order by
     * inflateGamesList.
     */
    private class ImageAdapterRunnable implements Runnable {
        private String mUrl;
        private int mPosition;
        private String mTag;

        public ImageAdapterRunnable(String tag, int position, String url) {
            this.mTag = tag;
            this.mPosition = position;
            this.mUrl = url;
        }

        @Override
        public void run() {
            ViewGroup vg = mLists.get(mTag);
            ImageView iv = (ImageView) vg.getChildAt(mPosition).findViewById(R.id.games_image);
            if (iv != null) {
                iv.setImageBitmap(ImageCache.get(mUrl));
                iv.invalidate();
            }
        }
    }

    /**
     * Fills one row with title, price button, short description, icon and freshness badge. The
     * button's label, background and listener depend on status and license: an installed or
     * updated game shows Play on arrow_btn; an uninstalled free game shows Free on green_but and
     * opens the market; a paid game shows its Price, or the Paid string when it has none.
     */
    public void prepareListItem(final GameInfo info, View v, String tag, int position) {
        TextView title = (TextView) v.findViewById(R.id.games_title);
        title.setText(info.getName());

        String priceValue;
        View.OnClickListener listener;
        int priceBG = R.drawable.green_but;
        TextView price = (TextView) v.findViewById(R.id.games_price);
        if (info.getStatus() == BaseGameInfo.GameStatus.INSTALLED || info.getStatus() == BaseGameInfo.GameStatus.NEW_UPDATE) {
            priceValue = mRes.getString(R.string.play);
            listener = GamesListenerFactory.getPlayBtnClickListener(this, info);
            priceBG = R.drawable.arrow_btn;
        }
        else {
            if (info.getLicense() == BaseGameInfo.GameLicense.FREE) {
                priceValue = mRes.getString(R.string.free);
                listener = GamesListenerFactory.getMarketBtnClickListener(this, info);
            }
            else {
                Price gamePrice = info.getPrice();
                if (gamePrice != null) {
                    priceValue = info.getPrice().toString();
                }
                else {
                    priceValue = mRes.getString(R.string.paid);
                }
                listener = GamesListenerFactory.getMarketBtnClickListener(this, info);
                priceBG = R.drawable.arrow_btn;
            }
        }
        price.setText(priceValue);
        price.setBackgroundResource(priceBG);
        price.setOnClickListener(listener);

        TextView sdesc = (TextView) v.findViewById(R.id.games_shdsc);
        sdesc.setText(info.getShortDescription());

        ImageView iv = (ImageView)v.findViewById(R.id.games_image);

        // A cache hit is shown at once; a miss starts obtainBitmap with callbacks that later fill
        // this row by tag and position, or show the internet error dialog on failure.
        Bitmap bitmap = ImageCache.get(info.getIconUrl());
        if (bitmap == null) {
            ImageCacheController callback = new ImageCacheController(this, new ImageAdapterRunnable(tag, position, info.getIconUrl()), new CacheErrorRunnable());
            ImageCache.obtainBitmap(info.getIconUrl(), callback, this);
        }
        else {
            iv.setImageBitmap(bitmap);
            iv.invalidate();
        }

        // The right drawable is set or cleared explicitly, so the badge appears only for games
        // DBManager reports as fresh.
        if (DBManager.getInstance(this).checkGameFresh(info.getApkId())) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.newest, 0);
        }
        else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The game is kept as the view tag so the shared click listener class can read it back.
        v.setTag(info);
        v.setOnClickListener(new GamesListItemClickListener());

        v.invalidate();
    }

    private final class GamesListItemClickListener implements View.OnClickListener {
        public void onClick(View v) {
            GameInfo info = (GameInfo) v.getTag();
            Log.i(TAG, info + " was selected");
            startInfoActivity(info);
        }
    }

    /**
     * Picks the info screen: PAID and not BILLED goes to PaidGameInfoActivity; otherwise INSTALLED
     * or NEW_UPDATE goes to InstalledGameInfoActivity, and anything else goes to
     * FreeGameInfoActivity. Example: a billed paid game that is not installed opens the free-game
     * screen.
     */
    protected void startInfoActivity(final GameInfo info) {

        dbManager = DBManager.getInstance(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("App", info.getApkId());
        FlurryAgent.logEvent("App info", params);

        Intent intentInfo;
        if (info.getLicense() == BaseGameInfo.GameLicense.PAID && info.getStatus() != BaseGameInfo.GameStatus.BILLED) {
            intentInfo = new Intent(this, PaidGameInfoActivity.class);
        }
        else {
            if (info.getStatus() == BaseGameInfo.GameStatus.INSTALLED || info.getStatus() == BaseGameInfo.GameStatus.NEW_UPDATE) {
                intentInfo = new Intent(this, InstalledGameInfoActivity.class);
            }
            else {
                intentInfo = new Intent(this, FreeGameInfoActivity.class);
            }
        }
        // Updates the game's flag status in the database, keyed by apk id, before the new screen
        // starts.
        dbManager.updateGameFlagStatus(info.getApkId());
        // The cast holds because fillTaggedMap stores ArrayLists; when no game carries the
        // recommendedforyou tag, the extra is null.
        ArrayList<GameInfo> recommendedGames = (ArrayList<GameInfo>) mTaggedGamesMap.get(RECOMMENDED_FOR_YOU);
        intentInfo.putExtra(RECOMMENDED_GAMES, recommendedGames);
        intentInfo.putExtra("application", info);
        startActivity(intentInfo);
    }
}
