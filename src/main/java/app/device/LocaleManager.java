package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.valvanix.gpsfinder.R;

import f9.h_2;
import f9.k_2;
import i0.c_2;
import i0.d_2;
import settings.PreferenceAccess;
import h9.MathUtilsKt;
import util.LazyFactory;
import y8.a_2;
import z8.i_2;

import java.util.Locale;

public final class LocaleManager {

    public final Context context;
    public final PreferenceAccess localStorage;
    public final p8.c_2 lazyLanguage;

    public LocaleManager( final Context context,  PreferenceAccess localStorage) {
        this.context = context;
        this.localStorage = localStorage;
        this.lazyLanguage = LazyFactory.create(new LanguageKeySupplier());
    }

    /**
     * The original locale is read only for the log line. Both the context's own resources and the
     * returned configuration context carry the stored locale.
     */
    public final Context updateContext( Context ctx) {
        Locale locale = getLocale();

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
        configuration.setLayoutDirection(locale);

        res.updateConfiguration(configuration, res.getDisplayMetrics());

        Context newCtx = ctx.createConfigurationContext(configuration);
        return newCtx;
    }

    /**
     * Blank or "_" means no stored choice, and then the device locale is used. Otherwise the value
     * is split at its first '_'. "pt_BR" gives Locale("pt","BR"), "de" gives Locale("de",""), and
     * "zh_Hant_TW" gives country "Hant_TW".
     */
    public final Locale getLocale() {
        String localeDef = localStorage.getString(getStoredLanguage());
        if (MathUtilsKt.isNullOrBlank(localeDef)) {
            localeDef = null;
        }

        if (isEmptyLocale(localeDef)) {
            // Resources.getSystem() gives the device's locales rather than the app's, which
            // updateContext may already have overridden.
            d_2 system = c_2.a(
                    Resources.getSystem().getConfiguration()
            );
            // An empty system list falls back to the JVM default locale.
            return system.a.isEmpty()
                    ? Locale.getDefault()
                    : system.a.get(0);
        }

        if (localeDef == null) localeDef = "";
        System.out.println("LocaleManager2#toLangAndCountry, locale: " + localeDef);

        // splits "lang_COUNTRY" into language and country
        String[] langAndCon = {"", ""};
        if (!h_2.j(localeDef)) {
            int idxUnderscore = k_2.p(localeDef, '_', 0, false, 6);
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
        return MathUtilsKt.isNullOrBlank(locale) || "_".equals(locale);
    }

    /**
     * Supplies the preference key for the stored language from the string resource pref_key_lang.
     */
    private final class LanguageKeySupplier extends i_2 implements a_2 {

        @Override
        public Object b() {
            return context.getString(R.string.pref_key_lang);
        }

        LanguageKeySupplier() {
            super(0);
        }
    }
}
