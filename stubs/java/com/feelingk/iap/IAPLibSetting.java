package com.feelingk.iap;

/**
 * Stand-in for the T-Store in-app purchase library's settings (not served by any registry).
 */
public class IAPLibSetting {
	public String AppID;
	public String BP_IP;
	public int BP_Port;
	public IAPLib.OnClientListener ClientListener;
}
