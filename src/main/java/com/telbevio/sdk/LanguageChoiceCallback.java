/*
 * Applies a language picked in the dialog when it differs from the profile's current language. It
 * stores the index, shows the language name, swaps in that language's countries and starts a
 * LanguageSwitch. The switch reports its result to LanguageSwitchHandler, which restarts the
 * screen.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

final class LanguageChoiceCallback implements BooleanCallback {

    private LanguageClickListener owner;

    LanguageChoiceCallback(LanguageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        Integer index = (Integer) result;
        int current = PersonalActivity.getProfile(this.owner.activity).getLanguageIndex();
        // A null answer, or picking the language already set, does nothing and starts no switch.
        if (index != null && current != index) {
            PersonalActivity.getProfile(this.owner.activity).setLanguageIndex(index);

            Language language = PersonalActivity.getLanguages(this.owner.activity).get(index);
            PersonalActivity.getLanguageView(this.owner.activity).setText(language.toString());

            // The country list is replaced before the switch starts, so country and city dialogs
            // opened meanwhile list the new language's countries; the profile's country and city
            // indexes are left as they were.
            PersonalActivity.setCountries(this.owner.activity, language.countries);
            LanguageSwitch.start(PersonalActivity.asContext(this.owner.activity), language, new LanguageSwitchHandler(this.owner.activity));
        }
    }

}
