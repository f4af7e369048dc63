package com.jaltezo.core.entity;

import java.io.Serializable;

/**
 * A game's price as the feed gives it: the amount and its currency. toString() joins them with one
 * space ("value currency"), the form DBManager stores and splits back.
 */
public class Price implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String value;

	private String currency;

	public Price(String value) {
		this.value = value;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Override
	public String toString() {
		return value + " " + currency;
	}
}
