/*
 * Backs a leaderboard list with its own copy of the Player rows: setPlayers replaces the whole
 * list and redraws, and getView builds each row from the Player at that position.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.sdk.ui.PendingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the leaderboard (layout leaderboard_item: place, avatar, name, points).
 */
public final class LeaderboardAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned by the adapter; setPlayers copies the caller's rows in, so later changes to the
     * caller's list show only after another setPlayers.
     */
    private final List<Player> players = new ArrayList<Player>();

    public LeaderboardAdapter(Context context) {
        this.context = context;
    }

    public void setPlayers(List<Player> rows) {
        players.clear();
        // A null list leaves the board empty instead of failing.
        if (rows != null) {
            players.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Player getItem(int position) {
        // Position must lie in 0..getCount()-1, or the list throws.
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the player's own id, not the position.
        return players.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Player player = players.get(position);
        // Each call inflates a new row from leaderboard_item, with resource ids looked up by name
        // through SdkUtils; convertView is not used.
        View row = LayoutInflater.from(context).inflate(SdkUtils.getLayoutResource(context, "leaderboard_item"), parent, false);
        ((TextView) row.findViewById(SdkUtils.getIdResource(context, "leaderboardItemPlace"))).setText(String.valueOf(player.getPlace()));
        ((TextView) row.findViewById(SdkUtils.getIdResource(context, "leaderboardItemName"))).setText(player.getName());
        ((TextView) row.findViewById(SdkUtils.getIdResource(context, "leaderboardItemPoints"))).setText(String.valueOf(player.getPoints()));
        ((PendingImageView) row.findViewById(SdkUtils.getIdResource(context, "leaderboardItemAvatar"))).setImgUrl(player.getAvatar());
        return row;
    }
}
