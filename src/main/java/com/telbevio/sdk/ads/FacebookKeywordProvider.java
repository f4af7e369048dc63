/*
 * Empty subclass of KeywordProvider that inherits its behavior unchanged.
 */
package com.telbevio.sdk.ads;

import com.telbevio.sdk.KeywordProvider;

public class FacebookKeywordProvider extends KeywordProvider {}
