package com.telbevio.sdk.activity;

import android.widget.ListView;

import com.telbevio.sdk.ImageSize;
import com.telbevio.sdk.LeaderboardAdapter;
import com.telbevio.sdk.LeaderboardLoadCallback;
import com.telbevio.sdk.LeaderboardRequest;
import com.telbevio.sdk.LoadingDialog;
import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;

/**
 * This class is responsible for showing leader board to user
 */
public class LeaderboardActivity extends AbstractActivity {
    private LeaderboardAdapter adapter;
    private LoadingDialog progressDialog;

    /**
     * Gets adapter for listing board records
     *
     * @param activity Activity instance that wraps adapter
     * @return {@link LeaderboardAdapter} instance
     */
    public static LeaderboardAdapter getAdapter(LeaderboardActivity activity) {
        return activity.adapter;
    }

    /**
     * Gets the progress dialog, or <code>null</code> if none was created yet
     *
     * @param activity Activity instance that wraps progress dialog
     * @return {@link LoadingDialog} instance
     */
    public static LoadingDialog getProgressDialog(LeaderboardActivity activity) {
        return activity.progressDialog;
    }

    @Override
    protected final int getLayoutResId() {
        return SdkUtils.getResourceId(this, "layout", "leaderboard");
    }

    @Override
    protected final void loadContent() {
        super.loadContent();
        Integer newCompletions = 0;
        LeaderboardRequest request =
                new LeaderboardRequest(20, new ImageSize(100, 100));
        // The dialog is created before the request is sent, so the callback can reach it through
        // getProgressDialog.
        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(true);
        request.addListener(new LeaderboardLoadCallback(this));
        RequestManager.getInstance().sendRequest(request);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // The adapter is created here, before loadContent runs, so the load callback has an
        // adapter to fill.
        adapter = new LeaderboardAdapter(this);
        ListView asd = (ListView) findViewById(SdkUtils.getIdResource(this, "leaderboardList"));
        asd.setAdapter(adapter);
        topMenu.setMenuType(MenuState.NON_LOGINED, MenuItemType.NO_POINTS);
    }
}
