/*
 * Holds a fetched player profile as package-filled fields behind final getters.
 */
package com.telbevio.sdk;

/**
 * The player's profile ("gup"), also kept as JSON in the profile store.
 */
public class PlayerProfile extends ApiResult {

    int id;
    /**
     * PointsRequestCallback and PushRewardCallback both show the nick, not the name, as the
     * player's name.
     */
    String nick;
    String name;
    String surname;
    String mail;
    String avatar;
    int points;
    int gender;
    /**
     * ProfileLoadCallback turns this year, month and day into a Calendar time; a null value leaves
     * the screen's birth time unchanged.
     */
    BirthDate birthDate;
    /**
     * ProfileLoadCallback copies this and cityId into the UserProfile, and PersonalLoadCallback
     * then selects them in its lists.
     */
    int countryId;
    int cityId;
    boolean notify;

    public final int getId() {
        return id;
    }

    public final String getNick() {
        return nick;
    }

    public final String getName() {
        return name;
    }

    public final String getSurname() {
        return surname;
    }

    public final String getMail() {
        return mail;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final int getPoints() {
        return points;
    }

    public final int getGender() {
        return gender;
    }

    public final BirthDate getBirthDate() {
        return birthDate;
    }

    public final int getCountryId() {
        return countryId;
    }

    public final int getCityId() {
        return cityId;
    }

    public final boolean isNotify() {
        return notify;
    }
}
