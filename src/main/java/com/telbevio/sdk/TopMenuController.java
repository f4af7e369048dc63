package com.telbevio.sdk;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telbevio.sdk.ui.PendingImageView;

/**
 * Holds the custom view of the support action bar: the user's name and avatar (registered users)
 * and the points panel with its button.
 */
public class TopMenuController {

    public final ActionBar actionBar;
    public final LayoutInflater inflater;
    /** Set by a screen that shows the points panel in its bar. */
    public boolean hasPoints;
    public TextView nameView;
    public PendingImageView avatarView;
    public View pointsPanel;
    public TextView pointsButton;
    /** Called by a click on the points button; may stay null. */
    public View.OnClickListener rewardsListener;

    public TopMenuController(ActionBar actionBar, LayoutInflater inflater) {
        this.actionBar = actionBar;
        this.inflater = inflater;
    }

    /**
     * Finds the points panel and button in a freshly inflated bar view. Both stay hidden and
     * disabled until a screen with hasPoints shows them.
     */
    public void bindBarView(View view) {
        Context context = inflater.getContext();
        pointsPanel = view.findViewById(SdkUtils.getIdResource(context, "topPanelPoints"));
        pointsButton = (TextView) view.findViewById(SdkUtils.getIdResource(context, "topPanelPointsButton"));
        pointsPanel.setVisibility(View.GONE);
        pointsButton.setEnabled(false);
        pointsButton.setOnClickListener(rewardsListener);
    }

    /**
     * Shows the user's points on the points button.
     */
    public void setPoints(Integer points) {
        if (points != null && pointsButton != null) {
            pointsButton.setText(points.toString());
        }
    }

    /**
     * Shows the avatar at the given address; the bar of a guest has none.
     */
    public void setAvatar(String url) {
        if (avatarView != null && url != null && !url.isEmpty()) {
            avatarView.setImgUrl(url);
        }
    }
}
