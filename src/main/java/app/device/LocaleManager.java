/*
 * Resolves the app's locale from a stored preference string and applies it to contexts.
 * LanguageKeySupplier reads the preference key from a string resource lazily, so it is read only
 * on first use. getLocale looks up the stored value under that key and falls back to the system's
 * first locale when nothing usable is stored; otherwise it splits "lang_COUNTRY" into a Locale.
 * updateContext applies that Locale to a context's configuration and returns a context created
 * from it.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.valvanix.gpsfinder.R;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import settings.PreferenceAccess;
import h9.MathUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Locale;

public final class LocaleManager {

    public final Context context;
    public final PreferenceAccess localStorage;
    public final Lazy lazyLanguage;

    public LocaleManager( final Context context,  PreferenceAccess localStorage) {
        this.context = context;
        this.localStorage = localStorage;
        // Kotlin's default lazy is synchronized, so the key string is read from resources once,
        // even when several threads call this first.
        this.lazyLanguage = LazyKt.lazy(new LanguageKeySupplier());
    }

    public final Context updateContext( Context ctx) {
        Locale locale = getLocale();

        // The original locale is used only in the debug log below; API 24 and later keep a locale
        // list, whose first entry is taken.
        Locale orgLocale = null;
        boolean isApi24 = Build.VERSION.SDK_INT >= 24;
        Configuration ctxConf = ctx.getResources().getConfiguration();

        if (isApi24) {
            orgLocale = ctxConf.getLocales().get(0);
        } else {
            orgLocale = ctxConf.locale;
        }

        String msg = "updateResource, org lang: " + orgLocale + " locale: " + locale;
        Log.d("LocaleManager2", msg);

        Resources res = ctx.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);
        // Layout direction follows the locale, so a right-to-left language also flips layouts.
        configuration.setLayoutDirection(locale);

        // This changes the passed context's own resources in place, and the new configuration
        // context below carries the same setting as well.
        res.updateConfiguration(configuration, res.getDisplayMetrics());

        Context newCtx = ctx.createConfigurationContext(configuration);
        return newCtx;
    }

    public final Locale getLocale() {
        String localeDef = localStorage.getString(getStoredLanguage());
        // Blank strings become null so that the empty check below treats them the same as a
        // missing value.
        if (MathUtilsKt.isNullOrBlank(localeDef)) {
            localeDef = null;
        }

        // A lone "_" also counts as empty; otherwise it would split into an empty language and an
        // empty country.
        if (isEmptyLocale(localeDef)) {
            LocaleListCompat system = ConfigurationCompat.getLocales(
                    Resources.getSystem().getConfiguration()
            );
            // If the system reports no locales, the JVM default locale is used instead.
            return system.isEmpty()
                    ? Locale.getDefault()
                    : system.get(0);
        }

        if (localeDef == null) localeDef = "";
        System.out.println("LocaleManager2#toLangAndCountry, locale: " + localeDef);

        // splits "lang_COUNTRY" into language and country
        String[] langAndCon = {"", ""};
        if (!StringsKt.isBlank(localeDef)) {
            // The split happens at the first underscore only: "pt_BR" gives ("pt", "BR"), "de"
            // gives ("de", ""), and "zh_Hant_TW" gives ("zh", "Hant_TW").
            int idxUnderscore = StringsKt.indexOf(localeDef, '_', 0, false);
            if (idxUnderscore != -1) {
                String s1 = localeDef.substring(0, idxUnderscore);
                langAndCon[0] = s1;

                String s2 = localeDef.substring(
                        idxUnderscore + 1,
                        localeDef.length()
                );
                langAndCon[1] = s2;
            } else {
                langAndCon[0] = localeDef;
            }
        }
        Locale result = new Locale(langAndCon[0], langAndCon[1]);
        return result;
    }

    public final String getStoredLanguage() {
        return (String) lazyLanguage.getValue();
    }

    public final boolean isEmptyLocale( String locale) {
        // A locale counts as empty when it is null, blank or exactly "_".
        return MathUtilsKt.isNullOrBlank(locale) || "_".equals(locale);
    }

    /**
     * A Function0 for Kotlin's lazy; as an inner class it reads the enclosing manager's context.
     */
    private final class LanguageKeySupplier extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            return context.getString(R.string.pref_key_lang);
        }

        LanguageKeySupplier() {
            super(0);
        }
    }
}
