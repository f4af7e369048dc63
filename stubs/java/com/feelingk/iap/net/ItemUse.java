package com.feelingk.iap.net;

/**
 * Stand-in for the T-Store in-app purchase library's item use (not served by any registry).
 */
public class ItemUse {
}
