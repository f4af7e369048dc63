/*
 * Applies the city picked in the single-choice dialog by storing its index and code in the profile
 * and showing the city's text in the city view. The city list comes from the country at the
 * profile's current country index, so that index must already be valid when a pick arrives.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

final class CityChoiceCallback implements BooleanCallback {

    private CityClickListener owner;

    CityChoiceCallback(CityClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        Integer index = (Integer) result;
        // A null answer leaves both the profile and the view unchanged.
        if (index != null) {
            PersonalActivity.getProfile(this.owner.activity).setCityIndex(index);
            City city = PersonalActivity.getCountries(this.owner.activity).get(PersonalActivity.getProfile(this.owner.activity).getCountryIndex()).getCities().get(index);
            PersonalActivity.getProfile(this.owner.activity).setCityId(city.getCode());
	        PersonalActivity.getCityView(this.owner.activity).setText(PersonalActivity.getCountries(this.owner.activity)
	                .get(PersonalActivity.getProfile(this.owner.activity).getCountryIndex())
	                .getCities()
	                .get(index)
	                .toString()
            );
        }
    }
}
