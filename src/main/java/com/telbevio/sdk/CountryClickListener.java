/*
 * Opens a single-choice dialog listing the name of each country, with the profile's country index
 * preselected, and hands the answer to CountryChoiceCallback.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.View;

import com.telbevio.sdk.activity.PersonalActivity;

public final class CountryClickListener implements View.OnClickListener{

    PersonalActivity activity;

    public CountryClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // When no country list has been set on the activity, the click does nothing.
        if(PersonalActivity.getCountries(this.activity) != null)
        {
        	Context ctx = PersonalActivity.asContext(this.activity);

            SdkUtils.showSingleChoiceDialog(
            	ctx,
                SdkUtils.getResourceId(ctx, "string", "personal_country"),
                PersonalActivity.getCountries(this.activity).getNames(),
                PersonalActivity.getProfile(this.activity).getCountryIndex(),
                new CountryChoiceCallback(this)
            );
        }
    }
}
