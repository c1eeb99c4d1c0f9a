/*
 * Sets up the app process. getModules supplies four Koin modules, and configure marks the app as
 * using the locale manager and names it. attachBaseContext swaps in a context carrying the saved
 * locale before anything else is attached. onCreate writes the default preferences, logs start-up
 * details and applies the stored night mode through AppCompatDelegate. onTerminate closes the
 * shared RoomDb instance and clears it.
 */
package com.valvanix.gpsfinder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import app.crashlytics.FirebaseApplication;

import app.persistence.PersistenceModule;

import analytics.AnalyticsModules;

import com.valvanix.gpsfinder.persistence.room.RoomDb;

import androidx.appcompat.app.AppCompatDelegate;

import app.di.AppModules;

import app.di.FeatureModules;

import app.commons.CommonsProperties;

import java.io.File;
import java.util.List;
import java.util.Set;

import settings.PreferenceAccess;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;

import app.device.LocaleManager;
import app.device.ModeParser;

import app.prefs.PreferenceStore;

import app.coords.Constants;

import logging.Logger;

import org.koin.core.module.Module;

import androidx.multidex.MultiDex;

import kotlin.jvm.internal.Intrinsics;

public final class GPSApplication extends FirebaseApplication {

	@NotNull @Override public List<Module> getModules() {
		// The returned list keeps this array order.
		Module[] arrayOfModule = new Module[]{
				PersistenceModule.persistenceModule,
				AppModules.module,
				AnalyticsModules.analyticsModule,
				FeatureModules.featureModule
		};
		return CollectionsKt.listOf(arrayOfModule);
	}

	@Override public boolean shouldInitFirebase() {
		return false;
	}

	@Override public boolean isCrashlyticsEnabled() {
		return true;
	}


	@Override public void attachBaseContext(@NotNull Context base) {
		Intrinsics.checkNotNullParameter(base, "base");
		LocaleManager localeMng = new LocaleManager(base, new PreferenceStore(base));
		// The context passed to super is the one returned by LocaleManager, so resources resolve
		// in the saved locale from the start.
		base = localeMng.updateContext(base);
		super.attachBaseContext(base);

		// MultiDex.install is given this, which works as a Context only after
		// super.attachBaseContext has set the base context.
		MultiDex.install(this);
	}

	@Override
	public void configure(CommonsProperties.Builder builder) {
		builder.config.values.put("is_using_locale_manager", true);
		builder.config.values.put("app_name", "GpsFinder");
	}

	@Override public void onCreate() {
		super.onCreate();

		// Default values are stored first, so the night-mode lookup below finds a value even on
		// first run.
		getCommonsApi().getStorage().setDefaultValues(R.xml.pref_general);

		Constants constantsInstance = Constants.INSTANCE;
		Logger.log("GPSApplication", "\n-------- onCreate ------\n"
				+ "DEBUG=" + Constants.debuggerAttached + "\n"
				+ "Version: 1.3.12#427\n"
				+ "Flavor: free"
		);

		PreferenceAccess storage = getCommonsApi().getStorage();
		Intrinsics.checkNotNullExpressionValue(storage, "commonsApi.storage");
		PreferenceAccess storageInst = storage;
		ModeParser parserInst = ModeParser.INSTANCE;
		// Reads the stored night-mode string, or DEFAULT_MODE as text when it is unset, and parses
		// it into a mode number.
		int defaultNight = parserInst.parseMode(storageInst.getString(getString(R.string.pref_key_nightmode), String.valueOf(ModeParser.DEFAULT_MODE)));
		// The labels follow AppCompatDelegate's mode numbers: -1 is FOLLOW_SYSTEM, 1 NIGHT_NO, 2
		// NIGHT_YES and 3 AUTO_BATTERY. Any other number prints an empty label.
		System.out.println("setDefaultNightMode to " + defaultNight + " (" + (defaultNight != -1
				? (defaultNight != 1
				? (defaultNight != 2
				? (defaultNight != 3 ? "" : "AUTO_BATTERY")
				: "NIGHT_YES") : "NIGHT_NO") : "FOLLOW_SYSTEM") + ')');
		AppCompatDelegate.setDefaultNightMode(defaultNight);
	}

	@Override public void onTerminate() {
		// The database is closed only if an instance exists and is open. The static reference is
		// cleared in either case.
		if (RoomDb.instance != null && RoomDb.instance.isOpen()) {
			RoomDb.instance.close();
		}
		RoomDb.instance = null;
		super.onTerminate();
	}

}
