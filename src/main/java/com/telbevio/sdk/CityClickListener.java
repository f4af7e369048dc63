/*
 * Opens a single-choice dialog listing the cities of the profile's current country, with the
 * profile's city index preselected. The answer goes to CityChoiceCallback, which reaches the
 * activity through this listener's package-visible activity field.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.View;

import com.telbevio.sdk.activity.PersonalActivity;

public final class CityClickListener implements View.OnClickListener{

    PersonalActivity activity;

    public CityClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Nothing opens when the country list is not set yet or the current country has no cities.
        // The second check calls get with the profile's country index, so that index must be in
        // range.
        if(PersonalActivity.getCountries(this.activity) != null
                && PersonalActivity.getCountries(this.activity).get(PersonalActivity.getProfile(this.activity).getCountryIndex()).getCities().size() > 0) {
            // Get city
            String[] cities = PersonalActivity.getCountries(this.activity)
                    .get(PersonalActivity.getProfile(this.activity).getCountryIndex())
                    .getCities()
                    .getNames();
            Context ctx = PersonalActivity.asContext(this.activity);

            // The title is the string resource named personal_city_spinner, looked up by name in
            // the app's own package.
            SdkUtils.showSingleChoiceDialog(
                    ctx,
                    SdkUtils.getResourceId(ctx, "string", "personal_city_spinner"),
                    cities,
                    PersonalActivity.getProfile(this.activity).getCityIndex(),
                    new CityChoiceCallback(this)
            );
        }
    }

}
