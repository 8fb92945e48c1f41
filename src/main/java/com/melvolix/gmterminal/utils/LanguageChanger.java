package com.melvolix.gmterminal.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;

import java.util.Locale;

/**
 * Switches the app to "de" or "en": the choice is stored under "lang", which the requests send,
 * and the screen is recreated so that it shows the strings of that language.
 */
public class LanguageChanger {

    public static void changeLanguage(Activity activity, String languageCode) {
        new SharedPreferencesHelper(activity).saveString(Constants.LANGUAGE_KEY, languageCode);
        if (activity.getResources().getConfiguration().getLocales().get(0).getLanguage().equals(languageCode)) {
            return;
        }
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        activity.recreate();
    }
}
