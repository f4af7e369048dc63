/*
 * Holds the details of one offer, filled inside the package and read only through final getters.
 * The fields have no setters, and their package-private access means only code in com.telbevio.sdk
 * can write them. Each getter returns its field as stored, with no defaults or copies made.
 */
package com.telbevio.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * One offer ("gor"), also an entry of the offer lists.
 */
public class Offer extends ApiResult implements Serializable {

    /**
     * OfferItemClickListener passes this id as the "OFFER_ID" extra to open the offer in
     * SingleOfferActivity.
     */
    int id;
    String title;
    String description;
    /**
     * OffersAdapter shows only the first entry as a row's image, and shows none when the array is
     * null or empty.
     */
    String[] imageUrls;
    List<String> conditions;
    List<String> features;
    double price;
    double discountedPrice;
    int discountPercent;
    double savedAmount;
    /**
     * OffersAdapter prints this number as the row's points text.
     */
    int points;
    int boughtCount;
    int stockCount;
    String url;
    String urlTitle;
    String secondaryUrl;
    String secondaryUrlTitle;
    BirthDate validUntil;

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    /**
     * Returns the array itself, so changing its elements changes this offer.
     */
    public final String[] getImageUrls() {
        return imageUrls;
    }

    public final List<String> getConditions() {
        return conditions;
    }

    public final List<String> getFeatures() {
        return features;
    }

    public final double getPrice() {
        return price;
    }

    public final double getDiscountedPrice() {
        return discountedPrice;
    }

    public final int getDiscountPercent() {
        return discountPercent;
    }

    public final double getSavedAmount() {
        return savedAmount;
    }

    public final int getPoints() {
        return points;
    }

    public final int getBoughtCount() {
        return boughtCount;
    }

    public final int getStockCount() {
        return stockCount;
    }

    public final String getUrl() {
        return url;
    }

    public final String getUrlTitle() {
        return urlTitle;
    }

    public final String getSecondaryUrl() {
        return secondaryUrl;
    }

    public final String getSecondaryUrlTitle() {
        return secondaryUrlTitle;
    }

    public final BirthDate getValidUntil() {
        return validUntil;
    }
}
