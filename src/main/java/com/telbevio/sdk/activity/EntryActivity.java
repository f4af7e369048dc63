/*
 * Main SDK screen. It shows a gallery fragment and a featured-rewards fragment, and then loads
 * either a games column or popular-offer banners, depending on GameSettings. initViews commits
 * both fragments in one transaction, finds the featured button, sets the top menu type and turns
 * on the points panel. bindListeners then wires the rewards listener and the button. loadContent
 * runs once from AbstractActivity.onCreate and again whenever onBarReady is called. onResume can
 * post a delayed login or register task when the launching intent carries the matching extras.
 */
package com.telbevio.sdk.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.telbevio.sdk.AdSizeRequest;
import com.telbevio.sdk.EntryLoginDelayTask;
import com.telbevio.sdk.EntryRegisterDelayTask;
import com.telbevio.sdk.EntryRegisterListener;
import com.telbevio.sdk.FeaturedLoadCallback;
import com.telbevio.sdk.FeaturedRewardsListener;
import com.telbevio.sdk.GameLoadCallback;
import com.telbevio.sdk.GameSettings;
import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.MpoBannerRequest;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.fragment.FeaturedRewardsFragment;
import com.telbevio.sdk.fragment.ZeeGalleryFragment;

/**
 * Activity showing a gallery ({@link com.telbevio.sdk.fragment.ZeeGalleryFragment}),
 * featured rewards ({@link com.telbevio.sdk.fragment.FeaturedRewardsFragment}) and,
 * depending on the game settings, either popular offers or a games column.
 */
public class EntryActivity extends AbstractActivity {
    /**
     * Assigned in initViews, which AbstractActivity.onCreate runs before bindListeners uses it.
     */
    private Button featuredButton;
    /**
     * Created in initViews and used by onResume to post the delayed login or register task.
     */
    private Handler handler;

    @Override
    protected final int getLayoutResId() {
        return SdkUtils.getResourceId(this, "layout", "zr_main");
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        // barController already exists here because BarActivity.onCreate built it before
        // AbstractActivity.onCreate called bindListeners.
        barController.rewardsListener = new FeaturedRewardsListener(this);
        featuredButton.setOnClickListener(new EntryRegisterListener(this));
    }

    @Override
    protected final void loadContent() {
        // Only one of the two sections is made visible, and only its request is sent.
        if (GameSettings.getInstance().enabled) {
            findViewById(SdkUtils.getIdResource(this, "mainPopularOffers"))
                    .setVisibility(View.GONE);
            findViewById(SdkUtils.getIdResource(this, "mainGames"))
                    .setVisibility(View.VISIBLE);
            ProgressBar loader =
                    (ProgressBar) findViewById(SdkUtils.getIdResource(this, "mainGameProgress"));
            // Games branch: the request uses the same 10 and 0 constructor arguments as the banner
            // branch, and sets a size of 142 by 142.
            AdSizeRequest request = new AdSizeRequest(10, 0);
            request.setSize(142, 142);
            GameLoadCallback callback =
                    new GameLoadCallback(this, loader);
            request.addListener(callback);
            RequestManager.getInstance().sendRequest(request);
        } else {
            findViewById(SdkUtils.getIdResource(this, "mainPopularOffers"))
                    .setVisibility(View.VISIBLE);
            findViewById(SdkUtils.getIdResource(this, "mainGames"))
                    .setVisibility(View.GONE);
            // The view found under "mainFeature" is handed to the callback as its progress bar.
            ProgressBar loader =
                    (ProgressBar) findViewById(SdkUtils.getIdResource(this, "mainFeature"));
            // Banner branch: the request sets a size of 180 by 144, and the callback gets this
            // activity and the progress bar.
            MpoBannerRequest request = new MpoBannerRequest(10, 0);
            request.setSize(180, 144);
            FeaturedLoadCallback callback =
                    new FeaturedLoadCallback(this, loader);
            request.addListener(callback);
            RequestManager.getInstance().sendRequest(request);
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();
        handler = new Handler();

        // Both fragments are replaced in one transaction and committed together.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(
                SdkUtils.getIdResource(this, "mainGallery"),
                new ZeeGalleryFragment());
        // Created with a null arguments bundle, so the title color is set directly on the instance
        // before the commit.
        FeaturedRewardsFragment fragment = (FeaturedRewardsFragment) Fragment.instantiate(
                this,
                FeaturedRewardsFragment.class.getName(),
                null);
        int titleColor = getResources().getColor(
                SdkUtils.getColorResource(this, "offer_text"));
        fragment.setOfferTitleColor(titleColor);
        transaction.replace(
                SdkUtils.getIdResource(this, "featuredRewards"),
                fragment);
        transaction.commit();

        featuredButton = (Button) findViewById(SdkUtils.getIdResource(this, "mainFeaturedButton"));
        // The menu type is set here because topMenu has just been found by the superclass
        // initViews.
        topMenu.setMenuType(MenuState.NON_LOGINED, MenuItemType.LOGINED);
        // Set before the first onResume, so the first refreshActionBar already shows the points
        // panel and enables the points button.
        barController.hasPoints = true;
    }

    @Override
    public final void onBarReady() {
        // Each call sends a fresh request for whichever section GameSettings enables.
        loadContent();
    }

    @Override
    protected void onResume() {
        // super.onResume rebuilds the action bar before the extras are checked.
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are only checked for presence, and showLogin wins if both are set. They
            // are taken off the intent, so only the first resume posts the task, after 1000 ms.
            if (intent.getStringExtra("showLogin") != null) {
                handler.postDelayed(new EntryLoginDelayTask(this), 1000);
            } else if (intent.getStringExtra("showRegister") != null) {
                handler.postDelayed(new EntryRegisterDelayTask(this), 1000);
            }
            intent.removeExtra("showLogin");
            intent.removeExtra("showRegister");
        }
    }
}
