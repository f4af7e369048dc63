/*
 * Applies a country picked in the dialog. When the picked index differs from the profile's current
 * one, it stores the new index and country id, resets the city to City.NONE with index 0, and
 * updates both text views. The reset keeps the city index from pointing into the old country's
 * city list.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

final class CountryChoiceCallback implements BooleanCallback {

    private CountryClickListener owner;

    CountryChoiceCallback(CountryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        Integer index = (Integer) result;
        int current = PersonalActivity.getProfile(this.owner.activity).getCountryIndex();

        // A null answer, or picking the country already set, changes nothing, so the chosen city
        // is kept.
        if (index != null && current != index) {
            Country country = PersonalActivity.getCountries(this.owner.activity).get(index);
            PersonalActivity.getProfile(this.owner.activity).setCountryIndex(index);
            PersonalActivity.getProfile(this.owner.activity).setCityIndex(0);
            PersonalActivity.getProfile(this.owner.activity).setCountryId(country.getId());
            PersonalActivity.getProfile(this.owner.activity).setCityId(City.NONE.getCode());

            // UI
            PersonalActivity.getCountryView(this.owner.activity).setText(country.toString());
            PersonalActivity.getCityView(this.owner.activity).setText(City.NONE.getName());
        }
    }

}
