/*
 * Opens a single-choice dialog of language names with the profile's language index preselected,
 * and passes the answer to LanguageChoiceCallback.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.View;

import com.telbevio.sdk.activity.PersonalActivity;

public final class LanguageClickListener implements View.OnClickListener{

    PersonalActivity activity;

    public LanguageClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // When no language list is set, the dialog still opens but has no items, so nothing can be
        // picked.
        String[] languages = new String[0];
        if(PersonalActivity.getLanguages(this.activity) != null) {
            languages = PersonalActivity.getLanguages(this.activity).getNames();
        }
        Context ctx = PersonalActivity.asContext(this.activity);

        SdkUtils.showSingleChoiceDialog(
        	ctx,
            SdkUtils.getResourceId(ctx, "string", "personal_language"),
            languages,
            PersonalActivity.getProfile(this.activity).getLanguageIndex(),
            new LanguageChoiceCallback(this)
        );
    }

}
