/*
 * Reads the language code stored under ConstantVariables.LANGUAGE in the My_data preferences and
 * returns a new context whose configuration uses that locale.
 */
package dragonfly.guessfootballercareer.Class;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity its base context in the language that CommonMethod.changeLang stored.
 */
public class LocaleHelper {

    // The stored language, or defaultLanguage when none is stored.
    public static Context onAttach(Context context, String defaultLanguage) {
        String lang = context.getSharedPreferences("My_data", Context.MODE_PRIVATE)
                .getString(ConstantVariables.LANGUAGE, defaultLanguage);
        Locale locale = new Locale(lang);
        // Also sets the process-wide default locale.
        Locale.setDefault(locale);
        // Works on a copy, so only the locale differs from the current configuration.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
