/*
 * Subclass of the external MraidView whose constructor passes null for all five arguments.
 */
package com.telbevio.sdk.ads;

public class MraidView extends com.telbevio.external.mobileads.MraidView
{
  protected MraidView()
  {
    super(null, null, null, null, null);
  }
}
