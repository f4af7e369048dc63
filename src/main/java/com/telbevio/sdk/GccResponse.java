package com.telbevio.sdk;

import org.json.JSONObject;

/**
 * Languages, each with its countries and their cities ("gccl"). Each list of countries starts with
 * Country.NONE and each list of cities with City.NONE, so index 0 of either is none chosen.
 */
public class GccResponse extends ApiResult {

    ItemList<Language> languages;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (languages != null) {
            for (Language language : languages) {
                for (Country country : language.countries) {
                    country.cities.add(0, City.NONE);
                }
                language.countries.add(0, Country.NONE);
            }
        }
    }

    public final ItemList<Language> getLanguages() {
        return languages;
    }
}
