/*
 * Shows the user's rewards in a list filled page by page from the server. loadContent asks for the
 * first page at offset 0, and RewardsRequestCallback receives each response. The adapter's
 * RewardsLoadListener can ask for later pages through requestRewards with the count already
 * loaded. Each request opens a cancelable LoadingDialog, which callbacks reach through
 * getProgressDialog.
 */
package com.telbevio.sdk.activity;

import android.content.res.Configuration;
import android.widget.ListView;

import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.LoadingDialog;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.RewardItemClickListener;
import com.telbevio.sdk.RewardsAdapter;
import com.telbevio.sdk.RewardsLoadListener;
import com.telbevio.sdk.RewardsRequestCallback;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.UserRecordRequest;

public class RewardsActivity extends AbstractActivity {

	private RewardsAdapter adapter;
	private LoadingDialog progressDialog;
	private ListView rewardsListView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshList();
    }

    @Override
	protected final int getLayoutResId() {
		return SdkUtils.getResourceId(this, "layout", "rewards");
	}

	@Override
	protected final void bindListeners() {
		super.bindListeners();
		adapter.setLoadListener(new RewardsLoadListener(this));
		rewardsListView.setOnItemClickListener(new RewardItemClickListener(this));
	}

	@Override
	protected final void loadContent() {
		super.loadContent();
		loadRewards(0);
	}

	private void loadRewards(final Integer alreadyLoaded) {
		UserRecordRequest userRecord = new UserRecordRequest(7, alreadyLoaded);
		userRecord.setRecordSize(128, 128);
		// Every request replaces progressDialog with a new dialog, so only the latest one stays
		// reachable through getProgressDialog.
		progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(true);
        userRecord.addListener(new RewardsRequestCallback(this));
		RequestManager.getInstance().sendRequest(userRecord);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		adapter = new RewardsAdapter(this);
		refreshList();
		topMenu.setMenuType(MenuState.NON_LOGINED, MenuItemType.LOGINED);
	}

    private void refreshList() {
        if (rewardsListView != null) {
            // The old list's child views are dropped before the view is found again. The adapter
            // object is reused, so rows already loaded are kept.
            rewardsListView.removeAllViewsInLayout();
            rewardsListView = null;
        }
        rewardsListView = (ListView) findViewById(SdkUtils.getIdResource(this, "rewardsList"));
        rewardsListView.setAdapter(adapter);
    }

    public static RewardsAdapter getAdapter(RewardsActivity activity) {
        return activity.adapter;
    }

    public static void requestRewards(RewardsActivity activity, Integer offsetForNext) {
        activity.loadRewards(offsetForNext);
    }

    public static LoadingDialog getProgressDialog(RewardsActivity activity) {
        return activity.progressDialog;
    }


}
