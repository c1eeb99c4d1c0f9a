package com.valvanix.gpsfinder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import app.crashlytics.FirebaseApplication;

import app.persistence.PersistenceModule;

import analytics.AnalyticsModules;

import com.valvanix.gpsfinder.persistence.room.RoomDb;

import e.i_2;

import app.di.AppModules;

import h7.FeatureModules;

import h8.AppConfig;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import m8.Storage;

import org.jetbrains.annotations.NotNull;

import q8.d_2;

import app.device.LocaleManager;
import app.device.ModeParser;

import app.prefs.PreferenceStore;

import app.coords.Constants;

import logging.Logger;

import y9.a_2;

import z7.CoreModules;

import z8.h_2;

public final class GPSApplication extends FirebaseApplication {

	/**
	 * The dependency modules, in the order listed.
	 */
	@NotNull @Override public List<a_2> getModules() {
		a_2[] arrayOfModule = new a_2[]{
				CoreModules.coreModule,
				PersistenceModule.persistenceModule,
				AppModules.module,
				AnalyticsModules.analyticsModule,
				FeatureModules.featureModule
		};
		return d_2.r(arrayOfModule);
	}

	@Override public boolean shouldInitFirebase() {
		return false;
	}

	@Override public boolean isCrashlyticsEnabled() {
		return true;
	}


	/**
	 * The stored locale is applied to the base context before super, so resources loaded through
	 * this context follow it.
	 */
	@Override public void attachBaseContext(@NotNull Context base) {
		h_2.e(base, "base");
		LocaleManager localeMng = new LocaleManager(base, new PreferenceStore(base));
		base = localeMng.updateContext(base);
		super.attachBaseContext(base);

		// MultiDex installation
		Set<File> installedFiles = c1.a_2.a;
		Log.i("MultiDex", "Installing application");
		String result;
		// When this flag is set, the log reports that the VM already supports multidex, and
		// nothing is installed.
		if (c1.a_2.b) {
			result = "VM has multidex support, MultiDex support library is disabled.";
		} else {
			try {
				ApplicationInfo appInfo;
				try {
					appInfo = getApplicationInfo();
				} catch (RuntimeException e) {
					Log.w("MultiDex",
							"Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
							e);
					appInfo = null;
				}
				// Without ApplicationInfo the method returns early, so the closing log line is not
				// written.
				if (appInfo == null) {
					Log.i("MultiDex",
							"No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
					return;
				}
				c1.a_2.c(this, new File(appInfo.sourceDir), new File(appInfo.dataDir),
						"secondary-dexes", "", true);
				result = "install done";
			} catch (Exception e) {
				// Any install failure is rethrown and stops application startup.
				Log.e("MultiDex", "MultiDex installation failure", e);
				throw new RuntimeException(androidx.activity.d_2.b("MultiDex installation failed (")
						.append(e.getMessage()).append(").").toString());
			}
		}
		Log.i("MultiDex", result);
	}

	@Override
	public void configure(AppConfig.Builder builder) {
		builder.config.values.put("is_using_locale_manager", true);
		builder.config.values.put("app_name", "GpsFinder");
	}

	@Override public void onCreate() {
		super.onCreate();

		// Defaults are written first so the night-mode lookup below finds a stored value.
		getCommonsApi().getStorage().setDefaultValues(R.xml.pref_general);

		Constants constantsInstance = Constants.INSTANCE;
		Logger.log("GPSApplication", "\n-------- onCreate ------\n"
				+ "DEBUG=" + Constants.DEBUG + "\n"
				+ "Version: 1.3.12#427\n"
				+ "Flavor: free"
		);

		Storage storage = getCommonsApi().getStorage();
		h_2.d(storage, "commonsApi.storage");
		Storage storageInst = storage;
		ModeParser parserInst = ModeParser.INSTANCE;
		int defaultNight = parserInst.parse(storageInst.getString(getString(R.string.pref_key_nightmode), String.valueOf(ModeParser.defaultNightMode)));
		// The label is only for this log: -1 FOLLOW_SYSTEM, 1 NIGHT_NO, 2 NIGHT_YES, 3
		// AUTO_BATTERY, and any other value prints an empty label.
		System.out.println("setDefaultNightMode to " + defaultNight + " (" + (defaultNight != -1
				? (defaultNight != 1
				? (defaultNight != 2
				? (defaultNight != 3 ? "" : "AUTO_BATTERY")
				: "NIGHT_YES") : "NIGHT_NO") : "FOLLOW_SYSTEM") + ')');
		i_2.y(defaultNight);
	}

	/**
	 * Android calls onTerminate only in emulated processes, so the database close here cannot be
	 * relied on.
	 */
	@Override public void onTerminate() {
		if (RoomDb.instance != null && RoomDb.instance.l()) {
			// The close steps hold the write lock from h, so they cannot overlap code holding that
			// lock.
			Lock _this = RoomDb.instance.h.writeLock();
			_this.lock();

			try {
				RoomDb.instance.d.d();
				RoomDb.instance.c.close();
			} finally {
				_this.unlock();
			}
		}
		// Cleared even when the close branch was skipped.
		RoomDb.instance = null;
		super.onTerminate();
	}

}
