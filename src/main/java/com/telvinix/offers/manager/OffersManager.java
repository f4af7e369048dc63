/*
 * Static front for one active offer provider, chosen by name from a registry that the static
 * initializer fills. init stores the activity and callback, picks the provider, copies the debug
 * flag into it and initialises it. The lifecycle methods then forward to that provider and do
 * nothing while none is chosen. In debug mode, openCatalog starts TestOfferActivity instead, and
 * handleActivityResult turns its result into an installed-offer report for the remembered item.
 * Installs are posted to the game thread and passed to the native OnOfferInstalled.
 */
package com.telvinix.offers.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.telvinix.PostCallback;
import com.telvinix.offers.getjar.GetJarOffers;
import com.telvinix.offers.sponsorpay.SponsorPayOffers;

import java.util.HashMap;
import java.util.Map;

public final class OffersManager {
	/**
	 * Extra key for the amount that TestOfferActivity returns; it holds the same string as that
	 * activity's own constant.
	 */
	public final static String DEBUG_RESULT_CODE = "com.telvinix.offers.manager.TestOfferActivity.DEBUG_RESULT_CODE";

	private static Activity sActivity;
	private static boolean mDebugMode = false;
	private static AndroidOffers sOffers;
	private static Map<String, AndroidOffers> sOffersMap = new HashMap<String, AndroidOffers>();
	private static PostCallback sPostCallback;
	public static String mDebugItem;

	public static native void OnOfferInstalled(String itemID, double itemsCount);
	
	static {
		// Registering at class load puts both providers in sOffersMap before any init looks one
		// up, and these are the names init must be given.
		SponsorPayOffers.instance.register("SponsorPay");
		GetJarOffers.instance.register("GetJar");
	}
	
	private OffersManager() {
	}
	
	public static void addOffersInstance(String name, AndroidOffers offer) {
		sOffersMap.put(name, offer);
	}
	
	@Deprecated
	public static void dispose() {
		if (sOffers != null) {
			sOffers.onDestroy();
		}
	}
	
	public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// In debug mode the result is taken to come from TestOfferActivity, so the request code is
		// not checked and the provider is not consulted.
		if (mDebugMode) {
			if (resultCode != Activity.RESULT_CANCELED && data != null && resultCode == Activity.RESULT_OK 
					&& mDebugItem != null && mDebugItem.length() > 0 ) {
				String resultStr = data.getStringExtra(DEBUG_RESULT_CODE);
				// toast
				sPostCallback.postToMainThread(new Runnable() {
					public void run() {
						Toast toast = Toast.makeText(sActivity, 
								"Getting '" + mDebugItem + "'", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
				
				// A missing extra or an amount that does not parse leaves the count at 0, and the
				// item is still reported: "abc" reports 0, while "5" reports 5.0.
				double resultObject = 0;
				try {
					resultObject = Double.parseDouble(resultStr);
				} catch (Exception e) {
				}
				offerInstalled(mDebugItem, resultObject);
			}
		} else {
			if (sOffers != null) {
				sOffers.handleActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	public static void init(Activity sActivity, PostCallback callback, String name, Map<String, String> parameters) {
		OffersManager.sActivity = sActivity;
		sPostCallback = callback;
		// An unknown name leaves sOffers null, after which the lifecycle forwarders do nothing and
		// isAvailable returns false.
		sOffers = sOffersMap.get(name);
		if (sOffers != null) {
			// The debug flag is passed on before the provider's init, so it already applies during
			// that init.
			sOffers.toggleDebugOffers(mDebugMode);
			sOffers.init(OffersManager.sActivity, sPostCallback, parameters);
		}
	}
	
	public static boolean isAvailable(Map<String, String> map) {
		return sOffers != null ? sOffers.isAvailable(map) : false;
	}
	
	public static void offerInstalled(final String itemID, final double itemsCount) {
		sPostCallback.postToGameThread(new Runnable() {
			@Override public void run() {
				OnOfferInstalled(itemID, itemsCount);
			}
		});	
	}
	
	public static void onCreate(Bundle savedInstanceState) {
		if (sOffers != null) {
			sOffers.onCreate(savedInstanceState);
		}
	}
	
	public static void onDestroy() {
		if (sOffers != null) {
			sOffers.onDestroy();
		}
	}
	
	public static void onPause() {
		if (sOffers != null) {
			sOffers.onPause();
		}
	}

	public static void onRestart() {
		if (sOffers != null) {
			sOffers.onRestart();
		}
	}
	
	public static void onResume() {
		if (sOffers != null) {
			sOffers.onResume();
		}
	}
	
	public static void onStart() {
		if (sOffers != null) {
			sOffers.onStart();
		}	
	}
	
	public static void onStop() {
		if (sOffers != null) {
			sOffers.onStop();
		}
	}
	
	public static void openCatalog(final Map<String, String> params ) {
		if (mDebugMode) {
			openFakeCatalog(params);
		} else {
			sPostCallback.postToMainThread(new Runnable() {
				
				@Override public void run() {
					// The field is read once into a local, so a later init that swaps the provider
					// can't change it between the null check and the call. The provider's monitor
					// is held while its catalog opens.
					AndroidOffers offers = sOffers;
					if (offers != null) {
						synchronized (offers) {
							offers.openCatalog(params);
						}
					}
				}
			});
		}
	}
	
	public static void openFakeCatalog(final Map<String, String> params) {
		boolean isCurrency = false;
		// Only the exact string "true" selects currency mode. The item remembered for the debug
		// result is then appId; otherwise it is itemId.
		if (params.get("isCurrency") != null && params.get("isCurrency").compareTo("true") == 0) {
			isCurrency = true;
		}
		mDebugItem = isCurrency ? params.get("appId") : params.get("itemId");
		// Without an id nothing is opened and mDebugItem stays null, so handleActivityResult
		// ignores any later result.
		if (mDebugItem != null) {
			final boolean isCurrencyCopy = isCurrency;
			sPostCallback.postToMainThread(new Runnable() {
				
				@Override public void run() {
					Intent openCataloIntent = new Intent(sActivity, TestOfferActivity.class);
					openCataloIntent.putExtra("isCurrency", isCurrencyCopy);

					sActivity.startActivityForResult (openCataloIntent, 0);
				}
			});
		}
	}
	
	@Deprecated
	public static void resume() {
		if (sOffers != null) {
			sOffers.onResume();
		}
	}
	
	public static void toggleDebugOffers(boolean debugMode) {
		// Stored here as well as in the current provider, so a provider chosen later by init also
		// picks it up.
		mDebugMode = debugMode;
		if (sOffers != null) {
			sOffers.toggleDebugOffers(debugMode);
		}
	}
}
