package com.telvinix.tools;

import java.util.List;

/**
 * Cloud save backend, set with TelvinixTools.registerCloudSave. When none is set, TelvinixTools
 * reports every load and save as successful.
 */
public interface CloudSave {
	public abstract void cloudSave();
	public abstract void cloudLoad();
	public abstract void initCloudSaves(List<String> saves);
}
