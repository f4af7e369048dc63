package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

/**
 * Answer to the lists PersonalActivity offers ("gccl"): the languages, the countries of the SDK's
 * language (the first language while none was chosen) and their cities; the profile's language,
 * country and city are picked out in them.
 */
public final class PersonalLoadCallback implements RequestCallback {

	private final PersonalActivity activity;

	public PersonalLoadCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ApiResult result) {
		ItemList<Language> languages = ((GccResponse) result).getLanguages();
		if (languages == null || languages.isEmpty()) {
			return;
		}
		int languageId = LanguageSwitch.getLanguageId(PersonalActivity.asContext(activity));
		PersonalActivity.setLanguages(activity, languages);
		PersonalActivity.selectLanguage(activity, languageId != 0 ? languageId : languages.get(0).i);
		UserProfile profile = PersonalActivity.getProfile(activity);
		PersonalActivity.setCountries(activity, languages.get(profile.getLanguageIndex()).countries);
		PersonalActivity.selectCountry(activity, profile.getCountryId());
		PersonalActivity.selectCity(activity, profile.getCityId());
	}

	@Override
	public final void onFailure(ApiResult result) {
		ErrorMessages.showMessage(result.getErrorCode(), result.getErrorMessage(), PersonalActivity.asContext(activity));
	}
}
