package com.google.android.vending.licensing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play's License Verification Library (not served by any registry): the
 * policy that keeps the APK expansion files (name and link) of a licensed answer. As no licence is
 * ever given here, it keeps none.
 */
public class APKExpansionPolicy implements Policy {

	private final List<String> mNames = new ArrayList<String>();
	private final List<String> mUrls = new ArrayList<String>();

	public APKExpansionPolicy(Context context, Obfuscator obfuscator) {
	}

	public String getExpansionFileName(int index) {
		return index < mNames.size() ? mNames.get(index) : null;
	}

	public String getExpansionURL(int index) {
		return index < mUrls.size() ? mUrls.get(index) : null;
	}

	public int getExpansionURLCount() {
		return mUrls.size();
	}

	public void resetPolicy() {
		mNames.clear();
		mUrls.clear();
	}
}
