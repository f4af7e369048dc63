package com.telbevio.sdk;

import java.io.Serializable;

/**
 * The profile as PersonalActivity edits it: the values the server keeps (sent back with
 * ProfileUpdateRequest) and the positions of the language, country and city in the lists the
 * screen offers. Gender is 1 for male, 0 for female, -1 while unknown; the birth time is in
 * milliseconds, null while unknown.
 */
public class UserProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nick;
	private String name;
	private String surname;
	private String mail;
	private int gender = -1;
	private Long birthTime;
	private boolean notify;
	private int countryId;
	private int cityId;
	private int countryIndex;
	private int cityIndex;
	private int languageIndex;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public Long getBirthTime() {
		return birthTime;
	}

	public void setBirthTime(Long birthTime) {
		this.birthTime = birthTime;
	}

	public boolean isNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getCountryIndex() {
		return countryIndex;
	}

	public void setCountryIndex(int countryIndex) {
		this.countryIndex = countryIndex;
	}

	public int getCityIndex() {
		return cityIndex;
	}

	public void setCityIndex(int cityIndex) {
		this.cityIndex = cityIndex;
	}

	public int getLanguageIndex() {
		return languageIndex;
	}

	public void setLanguageIndex(int languageIndex) {
		this.languageIndex = languageIndex;
	}
}
