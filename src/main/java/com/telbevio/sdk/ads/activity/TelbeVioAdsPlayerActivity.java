/*
 * Empty subclass of the external MraidVideoPlayerActivity with no added behavior.
 */
package com.telbevio.sdk.ads.activity;

import com.telbevio.external.mobileads.MraidVideoPlayerActivity;

public class TelbeVioAdsPlayerActivity extends MraidVideoPlayerActivity
{
}
