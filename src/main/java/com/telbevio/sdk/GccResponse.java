package com.telbevio.sdk;

/**
 * Languages, each with its countries and their cities ("gccl").
 */
public class GccResponse extends ApiResult {

    ItemList<Language> languages;

    public final ItemList<Language> getLanguages() {
        return languages;
    }
}
