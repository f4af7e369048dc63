package com.telbevio.sdk;

/**
 * An external ad that a FlyerCard holds as one of its children: loaded from the ad's address,
 * shown, paused and resumed with the card, and reported by how long it was on screen.
 */
public interface AdView {

	void load(String url, AdLoadListener listener);

	void setOnVisibilityListener(VisibilityListener listener);

	void show();

	void pause();

	void resume();

	void hide();

	void destroy();

	String getAdId();

	String getAdType();

	String getPlacement();

	/** Time on screen so far, in milliseconds. */
	long getVisibleTime();

	String getAdvertiser();
}
