package com.telbevio.sdk;

/**
 * One coupon ("gcn"), also an entry of the user's rewards: its code and pin, and how long it is valid.
 */
public class CardEvent extends ApiResult {

    int id;
    String title;
    String info;
    String imageUrl;
    String qrUrl;
    String code;
    String pin;
    int points;
    int discount;
    BirthDate validUntil;

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getInfo() {
        return info;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getQrUrl() {
        return qrUrl;
    }

    public final String getCode() {
        return code;
    }

    public final String getPin() {
        return pin;
    }

    public final int getPoints() {
        return points;
    }

    public final int getDiscount() {
        return discount;
    }

    public final BirthDate getValidUntil() {
        return validUntil;
    }
}
