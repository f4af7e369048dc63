package com.telbevio.sdk;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context under which the SDK's cards live inside a host's screen. Resource and service lookups go
 * to the host context it wraps; a card can tell by this type that it sits in a foreign activity.
 */
public class SdkContextWrapper extends ContextWrapper {

	public SdkContextWrapper(Context base) {
		super(base);
	}
}
