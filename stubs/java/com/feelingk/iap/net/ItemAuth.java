package com.feelingk.iap.net;

/**
 * Stand-in for the T-Store in-app purchase library's purchased item (not served by any registry).
 */
public class ItemAuth {
}
