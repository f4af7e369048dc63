/*
 * Empty subclass of the external MoPubActivity with no added behavior.
 */
package com.telbevio.sdk.ads.activity;

import com.telbevio.external.mobileads.MoPubActivity;

public class AdsActivity extends MoPubActivity
{
}
