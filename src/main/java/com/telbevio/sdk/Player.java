/*
 * Holds one leaderboard entry, filled inside the package and read only through final getters;
 * PlayerListResponse carries a list of them.
 */
package com.telbevio.sdk;

import java.io.Serializable;

/**
 * A leaderboard row: place, name, avatar and points.
 */
public class Player implements Serializable {

    int place;
    int id;
    String name;
    String avatar;
    int points;

    public final int getPlace() {
        return place;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final int getPoints() {
        return points;
    }
}
