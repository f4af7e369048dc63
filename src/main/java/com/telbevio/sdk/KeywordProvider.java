package com.telbevio.sdk;

/**
 * Base of the providers that give an ad request its targeting keywords; a provider with nothing of
 * its own to add, like FacebookKeywordProvider, adds none.
 */
public abstract class KeywordProvider {
}
