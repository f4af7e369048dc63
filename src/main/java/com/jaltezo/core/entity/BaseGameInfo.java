/*
 * Holds the fields of one game record as a serializable bean whose identity rests on the apk id
 * alone. equals and hashCode both read only that field, so two records with different names or
 * prices but the same apk id count as the same game in sets and maps. Two nested enums turn status
 * and license text into constants, ignoring case. Any unrecognised text logs a warning and falls
 * back to UNDEF.
 */
package com.jaltezo.core.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseGameInfo implements ApplicationInfo {

	/**
	 * Log tag shared by the warnings that both nested enums write when text is not recognised.
	 */
	protected static final String TAG = "Class Game";
	private static final long serialVersionUID = 4095978703256418041L;

	private String apkId;

	private Date created;

	private String description;

	private String version;

	private String iconUrl;

	private String name;

	private String shareText;

	private String shortDescription;

	private List<String> tags;

	private String url;

	private GameLicense license;

	/**
	 * Starts as an empty list rather than null, so getScreenshots yields a list until
	 * setScreenshots replaces it.
	 */
	private List<String> screenshots = new ArrayList<String>();

	/**
	 * Defaults to UNDEF until a status is set.
	 */
	private GameStatus status = GameStatus.UNDEF;

	/**
	 * Read and written through getPrice and setPrice.
	 */
	private Price cost;

	/**
	 * Сравнение делается по apkID
	 * 
	 * @param o
	 *            класс приложения, либо его наследник
	 * @return true если apkID этого класса равны
	 */
	@Override
	public boolean equals(Object o) {
		// Null, or anything outside the BaseGameInfo hierarchy, is unequal; otherwise only apkId
		// is compared, so two different subclasses with the same apkId are equal.
		return o == null || !(o instanceof BaseGameInfo) ? false : ((BaseGameInfo) o).apkId.equals(apkId);
	}

	public String getApkId() {
		return apkId;
	}

	public Date getCreated() {
		return created;
	}

	public String getDescription() {
		return description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public GameLicense getLicense() {
		return license;
	}

	public String getName() {
		return name;
	}

	public Price getPrice() {
		return cost;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this record.
	 */
	public List<String> getScreenshots() {
		return screenshots;
	}

	public String getShareText() {
		return shareText;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public GameStatus getStatus() {
		return status;
	}

	public List<String> getTags() {
		return tags;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so records that are equal also share a hash.
		return apkId.hashCode();
	}

	public void setApkId(String apkId) {
		this.apkId = apkId;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setLicense(GameLicense license) {
		this.license = license;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(Price cost) {
		this.cost = cost;
	}

	public void setScreenshots(List<String> screenshots) {
		this.screenshots = screenshots;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public void setStatus(GameStatus status) {
		this.status = status;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public enum GameLicense {
		PAID, FREE, UNDEF;
		/**
		 * Matches "paid" and "free" ignoring case, so "FREE" gives FREE; any other text logs a
		 * warning and yields UNDEF.
		 */
		public static GameLicense fromString(String license) {

			GameLicense license2;

			if (license.equalsIgnoreCase("paid")) {
				license2 = PAID;
			} else if (license.equalsIgnoreCase("free")) {
				license2 = FREE;
			} else {
				Log.w(TAG, "Game license is undefined");
				license2 = UNDEF;
			}

			return license2;
		}
	}

	public enum GameStatus {
		NOT_SENT, NEW, BILLED, FAILED, PENDING, INSTALLED, UNDEF, LOADING, NEW_UPDATE;

		/**
		 * Checks each known status name in turn, ignoring case, so "New_Update" gives NEW_UPDATE.
		 * No branch tests for "undef", so that text also reaches UNDEF through the warning path.
		 */
		public static GameStatus fromString(String status) {

			GameStatus status2;

			if (status.equalsIgnoreCase("not_sent")) {
				status2 = NOT_SENT;
			} else if (status.equalsIgnoreCase("new")) {
				status2 = NEW;
			} else if (status.equalsIgnoreCase("billed")) {
				status2 = BILLED;
			} else if (status.equalsIgnoreCase("failed")) {
				status2 = FAILED;
			} else if (status.equalsIgnoreCase("pending")) {
				status2 = PENDING;
			} else if (status.equalsIgnoreCase("installed")) {
				status2 = INSTALLED;
			} else if (status.equalsIgnoreCase("loading")) {
				status2 = LOADING;
			} else if (status.equalsIgnoreCase("new_update")) {
				status2 = NEW_UPDATE;
			} else {
				Log.w(TAG, "game status is undefined");
				status2 = UNDEF;
			}

			return status2;
		}
	}
}
