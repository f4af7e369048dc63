package com.jaltezo.moregames.entities;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * News domain class.
 * 
 */
public class News implements Serializable {
    
    // Enum of News type available.
    public static enum NewsType {
        /**
         * Codes are 1 for PROMO, 2 for NEWS and 0 for UNDEFINED. fromInt maps them back, so
         * fromInt(t.getCode()) returns t for every constant.
         */
        PROMO(1), NEWS(2), UNDEFINED(0);
        private int code;
        
        private NewsType(int code) {
            this.code = code;
        }
        
        /**
         * Matching ignores case, so "Promo" and "PROMO" both give PROMO. Any other text gives
         * UNDEFINED. A null value throws NullPointerException.
         */
        public static NewsType fromString(String value) {
            if (value.equalsIgnoreCase("promo")) {
                return PROMO;
            } else if (value.equalsIgnoreCase("news")) {
                return NEWS;
            } else {
                return UNDEFINED;
            }
        }
        
        /**
         * Any value other than 1 or 2, including negatives, gives UNDEFINED.
         */
        public static NewsType fromInt(int value) {
            if (value == 1)
                return PROMO;
            if (value == 2)
                return NEWS;
            return UNDEFINED;
        }
        
        public int getCode() {
            return code;
        }
    }
    
    /**
     * Kept fixed so serialized News objects stay readable after the class changes.
     */
    private static final long serialVersionUID = 7941442512768153270L;
    
    // Default text format for any news.
    public static final String mSimpleDateFormat = "MM.dd.yy";
    
    /**
     * Id of the game's APK on server.
     */
    private String mGameApkId;
    
    /**
     * Icon for News.
     */
    private String mBannerUrl = "";
    
    /**
     * Link for News or game's APK to download.
     */
    private String mLink;
    
    /**
     * News Title.
     */
    private String mTitle;
    
    /**
     * Short News description.
     */
    private String mShortDescription = "";
    
    /**
     * Full and readable News description.
     */
    private String mFullDescription = "";
    
    /**
     * News type. One of NewsType enums.
     */
    private NewsType mNewsType;
    
    /**
     * The date when News expires, as a timestamp string with "000" appended.
     */
    private String mExpiresDate;
    
    /**
     * The date when News was published, as a timestamp string with "000" appended.
     */
    private String mPublishDate;
    
    /**
     * Banner's url getter.
     * 
     * @return
     */
    public String getBannerUrl() {
        return mBannerUrl;
    }
    
    /**
     * Get News expires date in general String format.
     * 
     * @return News expires date
     */
    public String getExpiresDate() {
        return mExpiresDate;
    }
    
    /**
     * Get News expires date in reformatted format.
     * 
     * @see {@link #mSimpleDateFormat}
     * 
     * @return New expire date in reformatted String format.
     */
    public String getExpiresDateInStyle() {
        // A null or non-numeric stored value makes Long.parseLong throw. The raw stored string is
        // then returned instead of a formatted date. Dates are formatted in the device's default
        // time zone.
        try {
            // A new formatter is made per call because SimpleDateFormat is not safe to share
            // between threads.
            SimpleDateFormat formatter = new SimpleDateFormat(mSimpleDateFormat);
            Calendar cal = Calendar.getInstance();
            // The stored string is divided by 1000 before it is used as milliseconds, e.g.
            // "1500000000000" becomes 1500000000.
            cal.setTimeInMillis(Long.parseLong(mExpiresDate) / 1000);
            return formatter.format(cal.getTime());
        } catch (Exception e) {
            return mExpiresDate;
        }
    }
    
    /**
     * News full description getter for getting long News description.
     * 
     * @return
     */
    public String getFullDescription() {
        return mFullDescription;
    }
    
    /**
     * Get APK id from server.
     * 
     * @return Id as String value.
     */
    public String getGameApkId() {
        return mGameApkId;
    }
    
    /**
     * Get News or game's APK link from server.
     * @return
     */
    public String getLink() {
        return mLink;
    }
    
    /**
     * Get News type. One of NewsType enums.
     * 
     * @return News type.
     */
    public NewsType getNewsType() {
        return mNewsType;
    }
    
    /**
     * Get News publish date in general String format.
     * 
     * @return News publish date
     */
    public String getPublishDate() {
        return mPublishDate;
    }

    /**
     * Get News publish date in reformatted format.
     * 
     * @see {@link #mSimpleDateFormat}
     * 
     * @return New publish date in reformatted String format.
     */
    public String getPublishDateInStyle() {
        // Same rules as getExpiresDateInStyle: unparseable input returns the raw stored string.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(mSimpleDateFormat);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(mPublishDate) / 1000);
            return formatter.format(cal.getTime());
        } catch (Exception e) {
            return mPublishDate;
        }
    }

    /**
     * News short description getter for getting short News description.
     * 
     * @return
     */
    public String getShortDescription() {
        return mShortDescription;
    }
    
    /**
     * News title getter.
     * 
     * @return
     */
    public String getTitle() {
        return mTitle;
    }
    
    /**
     * Banner's url setter.
     * 
     * @param bannerUrl
     */
    public void setBannerUrl(String bannerUrl) {
        mBannerUrl = bannerUrl;
    }
        
    /**
     * Set News expires date for current News class. "000" is appended
     * automatically.
     * 
     * @param date expires date as simple String.
     */
    public void setExpiresDate(String date) {
        // The argument is stored with "000" appended, so "1500000000" becomes "1500000000000". A
        // null argument is stored as "null000", which the InStyle getter cannot parse and returns
        // unchanged.
        mExpiresDate = date + "000";
    }
    
    /**
     * News full description setter.
     * 
     * @param fullDescription
     */
    public void setFullDescription(String fullDescription) {
        mFullDescription = fullDescription;
    }
    
    /**
     * Set APK id to current News.
     * 
     * @param gameApkId
     *            as String value.
     */
    public void setGameApkId(String gameApkId) {
        mGameApkId = gameApkId;
    }

    /**
     * News or game's APK link to download on server.
     * 
     * @param link
     */
    public void setLink(String link) {
        mLink = link;
    }
    
    /**
     * Set News type. One of NewsType enums.
     * 
     * @param type {@link NewsType}.
     */
    public void setNewsType(NewsType type) {
        mNewsType = type;
    }
    
    /**
     * Set News publish date for current News class. "000" is appended
     * automatically.
     * 
     * @param date publish date as simple String.
     */
    public void setPublishDate(String date) {
        // Same suffix rule as setExpiresDate.
        mPublishDate = date + "000";
    }
    
    /**
     * News short description setter.
     * 
     * @param shortDescription
     */
    public void setShortDescription(String shortDescription) {
        mShortDescription = shortDescription;
    }
    
    /**
     * News title setter.
     * 
     * @param title
     */
    public void setTitle(String title) {
        mTitle = title;
    }

}
