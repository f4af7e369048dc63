/*
 * Empty subclass of the external MraidActivity with no added behavior.
 */
package com.telbevio.sdk.ads.activity;

public class MraidActivity extends com.telbevio.external.mobileads.MraidActivity
{
}
