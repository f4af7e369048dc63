/*
 * Empty subclass of the external MoPubBrowser with no added behavior.
 */
package com.telbevio.sdk.ads.activity;

import com.telbevio.external.common.MoPubBrowser;

public class TelbeVioAdsBrowser extends MoPubBrowser
{
}
