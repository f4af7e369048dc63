package com.telbevio.sdk;

/**
 * Why an interstitial could not be had.
 */
public enum AdErrorCode {
	/** The ad server's extras lack what the network needs. */
	ADAPTER_CONFIGURATION_ERROR,
	/** The network had no ad to give. */
	NETWORK_NO_FILL,
	/** The network refused the request or failed inside. */
	NETWORK_INVALID_STATE
}
