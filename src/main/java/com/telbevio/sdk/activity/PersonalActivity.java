/*
 * Shows the signed-in user's profile in editable widgets and sends edits back to the server. The
 * profile comes from saved state or from a "profile" intent extra through restoreState. If neither
 * supplies one, onPostSetup installs a blank UserProfile and fetches the real one through
 * UserManager, and ProfileLoadCallback receives the result. Listener and callback classes get this
 * activity and reach its fields through the static helpers. The select methods turn server ids
 * into list positions stored on the profile, and saveProfile packs the profile into a
 * ProfileUpdateRequest. Avatar changes run from the menu's image picker, through onActivityResult
 * and a confirmation dialog, to AvatarConfirmListener.
 */
package com.telbevio.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telbevio.sdk.ApiClient;
import com.telbevio.sdk.AuthListener;
import com.telbevio.sdk.AvatarConfirmListener;
import com.telbevio.sdk.BirthDate;
import com.telbevio.sdk.BitmapLoader;
import com.telbevio.sdk.BirthdayClickListener;
import com.telbevio.sdk.City;
import com.telbevio.sdk.CityClickListener;
import com.telbevio.sdk.Country;
import com.telbevio.sdk.CountryClickListener;
import com.telbevio.sdk.DateFormatter;
import com.telbevio.sdk.FirstNameWatcher;
import com.telbevio.sdk.GenderOneCheckListener;
import com.telbevio.sdk.GenderTwoCheckListener;
import com.telbevio.sdk.ItemList;
import com.telbevio.sdk.Language;
import com.telbevio.sdk.LanguageClickListener;
import com.telbevio.sdk.LastNameWatcher;
import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.NameCompleteListener;
import com.telbevio.sdk.NotifyCheckedListener;
import com.telbevio.sdk.PersonalLoadCallback;
import com.telbevio.sdk.PersonalUpdateCallback;
import com.telbevio.sdk.ProfileLoadCallback;
import com.telbevio.sdk.ProfileUpdateRequest;
import com.telbevio.sdk.RegistrationChecker;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.SessionListener;
import com.telbevio.sdk.UserManager;
import com.telbevio.sdk.UserProfile;
import com.telbevio.sdk.ui.EditSwitcher;
import com.telbevio.sdk.ui.NotifiedTextView;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This activity presents data of user profile and allows to modify
 * most of it.
 * 
 */
public class PersonalActivity extends AbstractActivity {

	private EditSwitcher nickEditor;
	private EditSwitcher nameEditor;
	private EditSwitcher surnameEditor;
	private TextView mailView;
	private TextView languageView;
	private NotifiedTextView countryView;
	private NotifiedTextView cityView;
	private RadioButton sexMaleButton;
	private RadioButton sexFemaleButton;
	private TextView dobView;
	private CheckBox notifyCheckBox;

	/**
	 * Holds the data that the widgets show and that saveProfile sends. It is written to the bundle
	 * under "profile" in onSaveInstanceState and read back under the same key in restoreState.
	 */
	private UserProfile profile;

	/**
	 * Both lists are supplied from outside through setCountries and setLanguages. The select
	 * methods search them, and the indices they store on the profile are positions in these lists,
	 * so the lists must be set before any select method runs.
	 */
	private ItemList<Country> countries;
	private ItemList<Language> languages;

    public static UserProfile getProfile(PersonalActivity activity) {
        return activity.profile;
    }

    public static void loadById(PersonalActivity activity, int id) {
        ApiClient.getInstance().load(activity, id, new PersonalLoadCallback(activity));
    }

    public static void setCountries(PersonalActivity activity, ItemList countries) {
        activity.countries = countries;
    }

    public static ItemList<Language> getLanguages(PersonalActivity activity) {
        return activity.languages;
    }

    /**
     * Linear search by id that stops at the first match. For ids [5, 9, 12], id 9 shows the second
     * name and stores index 1. An id that is not in the list leaves both the view and the profile
     * unchanged.
     */
    public static void selectCountry(PersonalActivity activity, int id) {
        for (int i = 0; i < activity.countries.size(); i++) {
            if (activity.countries.get(i).getId() == id) {
                activity.countryView.setText(activity.countries.get(i).getName());
                activity.profile.setCountryIndex(i);
                break;
            }
        }
    }

    public static void setLanguages(PersonalActivity activity, ItemList languages) {
        activity.languages = languages;
    }

    public static Context asContext(PersonalActivity activity) {
        return activity;
    }

    /**
     * Cities are taken from the country at the profile's current country index, so that index must
     * be set, for example by selectCountry, before this runs. The match is on getCode rather than
     * getId, and an unmatched id changes nothing.
     */
    public static void selectCity(PersonalActivity activity, int id) {
        List<City> cities = activity.countries.get(activity.profile.getCountryIndex()).getCities();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getCode() == id) {
                activity.cityView.setText(cities.get(i).getName());
                activity.profile.setCityIndex(i);
                break;
            }
        }
    }

    public static TextView getLanguageView(PersonalActivity activity) {
        return activity.languageView;
    }

    /**
     * Same search pattern as selectCountry, comparing each entry's i field with id and showing its
     * n field.
     */
    public static void selectLanguage(PersonalActivity activity, int id) {
        for (int i = 0; i < activity.languages.size(); i++) {
            if (activity.languages.get(i).i == id) {
                activity.languageView.setText(activity.languages.get(i).n);
                activity.profile.setLanguageIndex(i);
                break;
            }
        }
    }

    public static ItemList<Country> getCountries(PersonalActivity activity) {
        return activity.countries;
    }

    public static NotifiedTextView getCountryView(PersonalActivity activity) {
        return activity.countryView;
    }

    public static NotifiedTextView getCityView(PersonalActivity activity) {
        return activity.cityView;
    }

    public static TextView getDobView(PersonalActivity activity) {
        return activity.dobView;
    }

    @Override
	protected final int getLayoutResId() {
		return SdkUtils.getResourceId(this, "layout", "personal");
	}

	@Override
	protected final void restoreState(final Bundle savedState) {
		Bundle state = savedState;
		// When there is no saved bundle, the launching intent's extras are used instead, but only
		// if they carry "profile". With neither, profile keeps its current value, which is null on
		// a fresh start, and onPostSetup then fetches it.
		if (state == null) {
			// if nothing was saved, take the profile passed via the intent
			Intent intent = getIntent();
			if (intent != null && intent.hasExtra("profile")) {
				state = intent.getExtras();
			}
		}

		if (state != null) {
			profile = (UserProfile) state.getSerializable("profile");
		}
	}

	/**
	 * Read the profile data and place it to appropriate widgets.
	 * 
	 * @param profile
	 *            data of current user
	 */
	public final void showProfile(final UserProfile profile) {

		// The auth and session checks run every time a profile is displayed, before any widget is
		// filled. The auth listener is given the same profile object.
		RegistrationChecker.checkAuth(this.getApplicationContext(), new AuthListener(this, profile));

        RegistrationChecker.checkSession(this.getApplicationContext(), new SessionListener(this));

		nickEditor.setText(profile.getNick());
		nameEditor.setText(profile.getName());
		surnameEditor.setText(profile.getSurname());
		mailView.setText(profile.getMail());

		// Gender codes map 1 to male and 0 to female. Any other value unchecks both buttons, so a
		// selection from an earlier display does not linger.
		int gender = profile.getGender();
		if (gender == 1) {
			sexMaleButton.setChecked(true);
		} else if (gender == 0) {
			sexFemaleButton.setChecked(true);
        } else {
            sexMaleButton.setChecked(false);
            sexFemaleButton.setChecked(false);
        }

        // Birth time is epoch milliseconds. When it is null the date view keeps whatever text it
        // already had.
        if (profile.getBirthTime() != null) {
            Date date = new Date(profile.getBirthTime());
            dobView.setText(DateFormatter.format(date));
        }

		notifyCheckBox.setChecked(profile.isNotify());
	}

	@Override
	protected final void onFreshStart() {
		// Passing null sends restoreState down its intent-extra branch.
		restoreState(null);
	}

	@Override
	protected final void bindListeners() {
		super.bindListeners();

		nickEditor.setOnCompleteListener(new NameCompleteListener(this));
		nameEditor.setOnCompleteListener(new FirstNameWatcher(this));
		surnameEditor.setOnCompleteListener(new LastNameWatcher(this));

		languageView.setOnClickListener(new LanguageClickListener(this));
		countryView.setOnClickListener(new CountryClickListener(this));
		cityView.setOnClickListener(new CityClickListener(this));

		sexMaleButton.setOnCheckedChangeListener(new GenderTwoCheckListener(this));
		sexFemaleButton.setOnCheckedChangeListener(new GenderOneCheckListener(this));

		dobView.setOnClickListener(new BirthdayClickListener(this));

		notifyCheckBox.setOnCheckedChangeListener(new NotifyCheckedListener(this));
	}

	@Override
	protected final void onPostSetup() {
		// Null here means neither saved state nor the intent supplied a profile. A blank
		// UserProfile is installed at once so the field is non-null while the fetch is pending.
		if (profile == null) {
			profile = new UserProfile();
			UserManager.getInstance().fetchProfile(new ProfileLoadCallback(this));
		} else {
			showProfile(profile);
		}
	}

	@Override
	protected final void loadContent() {
		super.loadContent();
	}

	@Override
	protected final void initViews() {
		super.initViews();
		// View ids are looked up by resource name through SdkUtils at runtime. Each cast relies on
		// the "personal" layout declaring that widget type under that name.
		nickEditor = (EditSwitcher) findViewById(SdkUtils.getIdResource(this, "personalNick"));
		nameEditor = (EditSwitcher) findViewById(SdkUtils.getIdResource(this, "personalName"));
		surnameEditor = (EditSwitcher) findViewById(SdkUtils.getIdResource(this, "personalSurname"));
		mailView = (TextView) findViewById(SdkUtils.getIdResource(this, "personalMail"));
		languageView = (TextView) findViewById(SdkUtils.getIdResource(this, "personalLanguage"));
		countryView = (NotifiedTextView) findViewById(SdkUtils.getIdResource(this, "personalCountry"));
		cityView = (NotifiedTextView) findViewById(SdkUtils.getIdResource(this, "personalCity"));
		sexMaleButton = (RadioButton) findViewById(SdkUtils.getIdResource(this, "personalSexM"));
		sexFemaleButton = (RadioButton) findViewById(SdkUtils.getIdResource(this, "personalSexW"));
		dobView = (TextView) findViewById(SdkUtils.getIdResource(this, "personalDob"));
		notifyCheckBox = (CheckBox) findViewById(SdkUtils.getIdResource(this, "personalNotify"));
		topMenu.setMenuType(MenuState.NON_LOGINED, MenuItemType.PERSONAL);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// 1124 must match the request code used when starting the avatar
		// picker in onOptionsItemSelected.
		if (resultCode == RESULT_OK && requestCode == 1124) {

			// Nothing happens when the picker returns no uri. Otherwise the uri waits in
			// AvatarConfirmListener until the user answers the dialog.
			Uri uri = data.getData();
			if (uri != null) {
				SdkUtils.showConfirmDialog(this, SdkUtils.getStringResource(this, "confirmation_title"), SdkUtils.getStringResource(this, "confirmation_avatar"), new AvatarConfirmListener(this, uri));
			}
		}
	}

	/**
	 * Two-pass decode. The first pass with inJustDecodeBounds reads only the image dimensions.
	 * Those feed the sample size for a 110 by 110 target, and the second pass decodes the
	 * downsampled pixels. Throws FileNotFoundException when the uri cannot be opened. The file is
	 * closed afterwards.
	 */
	public static Bitmap decodeAvatar(PersonalActivity activity, final Uri uri, final int width, final int height) throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
        try {
            FileDescriptor fileDescriptor = assetFileDescriptor.getFileDescriptor();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // The same descriptor is decoded twice. With inJustDecodeBounds set, the first call
            // returns no bitmap and only fills opts.outWidth and opts.outHeight.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts);
            opts.inSampleSize = BitmapLoader.calculateInSampleSize(opts, 110, 110);
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts);
        } finally {
            SdkUtils.closeQuietly(assetFileDescriptor);
        }
    }

	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		Intent intent = getIntent();
		// When launched with a "profile" extra, the profile is submitted to the server right after
		// super.onCreate has finished the base setup.
		if (intent != null && intent.hasExtra("profile")) {
			saveProfile();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(SdkUtils.getResourceId(this, "menu", "personal_menu"), menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// True reports the item as handled. Unknown item ids return false, so the framework can
		// keep dispatching them.
		boolean result = true;

		if (item.getItemId() == SdkUtils.getIdResource(this, "mainMenuSave")) {
			saveProfile();
		} else if (item.getItemId() == SdkUtils.getIdResource(this, "mainMenuLogout")) {
			// The session is cleared before TelbeVioActivity is started, and finish removes this
			// screen so Back cannot return to the logged-out profile.
			RegistrationChecker.logout();
			Intent intent = new Intent(getApplicationContext(), TelbeVioActivity.class);
			// CLEAR_TOP finishes the activities above an existing TelbeVioActivity instead of
			// stacking a new one on top of them.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
        } else if (item.getItemId() == SdkUtils.getIdResource(this, "mainMenuChooseAvater")) {
            Intent avatarIntent = new Intent(Intent.ACTION_PICK);
            avatarIntent.setType("image/*");
            startActivityForResult(avatarIntent, 1124);
		} else {
            result = false;
        }
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		return true;
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Only the profile is stored, under the key that restoreState reads.
		outState.putSerializable("profile", profile);
	}

	private void saveProfile() {
		ProfileUpdateRequest request = new ProfileUpdateRequest();
		// Every field comes from the profile, not from the widgets, so edits must already have
		// been written into profile. The session token is read from ApiClient at the moment of the
		// call.
		request.setSession(ApiClient.getInstance().getToken());
		request.setNick(profile.getNick());
		request.setName(profile.getName());
		request.setSurname(profile.getSurname());
		request.setCountryId(profile.getCountryId());
		request.setCityId(profile.getCityId());
		request.setGenderCode(profile.getGender());
		// Calendar uses the default time zone, and Calendar.MONTH is zero-based. A March birthday
		// therefore yields 2 and is sent as month 3. When birth time is null, no birth date is
		// attached to the request.
		Calendar calendar = Calendar.getInstance();
		Long time = profile.getBirthTime();
		if (time != null) {
			calendar.setTimeInMillis(time);
			request.setBundle(new BirthDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
		}
		request.setFlag(profile.isNotify());
		// The response goes to PersonalUpdateCallback. The request itself is sent asynchronously
		// through RequestManager.
		request.addListener(new PersonalUpdateCallback(this));

		RequestManager.getInstance().sendRequest(request);
	}

}
