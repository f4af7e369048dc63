/*
 * Forwards purchase and platform calls by reflection to an optional class in the "overrided"
 * subpackage that has the same simple name. The constructor collects that class's declared methods
 * for the listed names and gets an instance from its static getInstance. If the class or instance
 * is missing, sOverridedInstance stays null: forwarded calls do nothing, and isPurchased returns
 * false. Creating `instance` fills the static lookup tables when the class loads.
 */
package com.telvinix.purchase.wizq;

import android.content.Intent;
import android.view.View;

import com.telvinix.purchase.manager.AndroidPurchase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WizQPurchase extends AndroidPurchase {
	public interface WizQCallback {
		public void onComplete();

		public void onFail();
	}

	public static void cloudLoad() {
		callOverrideMethod("cloudLoad");
	}

	public static void cloudSave() {
		callOverrideMethod("cloudSave");
	}

	public static void hideAd() {
		callOverrideMethod("hideAd");
	}

	public static void login() {
		callOverrideMethod("login");
	}

	public static void loginCallback(WizQCallback callback) {
		callOverrideMethod("loginCallback", callback);
	}

	public static void logout() {
		callOverrideMethod("logout");
	}

	public static void openEnquiry() {
		callOverrideMethod("openEnquiry");
	}

	public static void openInformation() {
		callOverrideMethod("openInformation");
	}

	public static void showAd() {
		callOverrideMethod("showAd");
	}


	/**
	 * These static fields are filled by the constructor, and each new WizQPurchase replaces them
	 * for all callers.
	 */
	private static Map<String, Method> sMethodsMap = null;
	private static AndroidPurchase sOverridedInstance = null;
	public static final WizQPurchase instance = new WizQPurchase();

	public WizQPurchase() {
		List<String> methodNames = new ArrayList<String>();
		methodNames.add("getInstance");
		methodNames.add("onStop");
		methodNames.add("onRestart");
		methodNames.add("setView");
		methodNames.add("showAd");
		methodNames.add("hideAd");
		methodNames.add("login");
		methodNames.add("loginCallback");
		methodNames.add("logout");
		methodNames.add("cloudSave");
		methodNames.add("cloudLoad");
		methodNames.add("openInformation");
		methodNames.add("openEnquiry");

		methodNames.add("unlock");
		methodNames.add("purchaseCurrency");
		methodNames.add("isPurchased");
		methodNames.add("consume");
		methodNames.add("resume");
		methodNames.add("pause");
		methodNames.add("dispose");
		methodNames.add("handleActivityResult");

		sMethodsMap = getOverrideMethodsMap(methodNames);

		try {
			// getInstance is invoked with a null receiver, so it must be static. A missing entry
			// throws NullPointerException here, which the catch turns into a null instance.
			sOverridedInstance = ((AndroidPurchase) sMethodsMap.get("getInstance").invoke(null));
		}
		catch (Exception e) {
			sOverridedInstance = null;
		}
	}

	// Invokes the named method on the overriding implementation; returns null if unavailable or on failure.
	private static Object callOverrideMethod(String name, Object... params) {
		if (sOverridedInstance == null) return null;

		Object result = null;
		try {
			// Methods are looked up by name only. A missing name throws NullPointerException, and
			// arguments that don't fit the stored signature make invoke throw; both end as a null
			// result.
			result = sMethodsMap.get(name).invoke(sOverridedInstance, params);
		}
		catch (Exception e) {
		}

		return result;
	}

	// Collects the listed methods declared by "<package>.overrided.<simple class name>", if that class exists.
	private Map<String, Method> getOverrideMethodsMap(List<String> methodList) {
		Map<String, Method> methods = new HashMap<String, Method>(methodList.size());

		StringBuilder builder = new StringBuilder(100);
		// For this class the result is "com.telvinix.purchase.wizq.overrided.WizQPurchase".
		builder.append(getClass().getPackage().getName()).append(".overrided.").append(getClass().getSimpleName());
		String overridedClass = builder.toString();

		try {
			Class<?> clazz = Class.forName(overridedClass);
			// Only methods declared directly on that class are found, not inherited ones, and
			// overloads of one name collapse to a single entry.
			for (Method m : clazz.getDeclaredMethods()) {
				if (methodList.contains(m.getName())) {
					methods.put(m.getName(), m);
				}
			}
		}
		catch (Exception e) {
		}

		return methods;
	}

	@Override
	public void consume(String productId) {
		callOverrideMethod("consume", productId);
	}

	@Override
	public void dispose() {
		callOverrideMethod("dispose");
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void init(Map<String, String> param) {
	}

	@Override
	protected boolean isOverrideNecessary() {
		return false;
	}

	@Override
	public boolean isPurchased(String productId) {
		// Boolean.TRUE.equals turns a null result, from a missing override or a failed call, into
		// false instead of a NullPointerException from unboxing.
		return Boolean.TRUE.equals(callOverrideMethod("isPurchased", productId));
	}

	public void onRestart() {
		callOverrideMethod("onRestart");
	}

	public void onStop() {
		callOverrideMethod("onStop");
	}

	@Override
	public void pause() {
		callOverrideMethod("pause");
	}

	@Override
	public void purchaseCurrency(Map<String, String> param) {
		callOverrideMethod("purchaseCurrency", param);
	}

	@Override
	public void resume() {
		callOverrideMethod("resume");
	}

	public void setView(View view, int xPos, boolean isAnchorRight) {
		// xPos and isAnchorRight are boxed into the varargs array, and invoke unboxes them when
		// the target takes primitives.
		callOverrideMethod("setView", view, xPos, isAnchorRight);
	}

	@Override
	public void unlock(Map<String, String> param) {
		callOverrideMethod("unlock", param);
	}
}
