/*
 * Bundles four objects built at startup (preferences store, app configuration, bug tracker and
 * language preferences) into one immutable holder. Later code reads them through the getters
 * instead of building them again, and the values cannot change once constructed.
 */
package com.belvibex.verticals.realestate.application.model.data;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import app.model.search.AppConfig;
import app.storage.PreferencesHolder;
import app.language.LanguagePreferences;

public class DependencyHolder {

	private final PreferencesHolder sharedPreferencesHelper;

	private final AppConfig realEstateAppConfig;

	private final BugTrackInterface bugTrackInterface;

	private final LanguagePreferences localeHelper;

	/**
	 * Stores each argument as given, without null checks, so a null argument comes back unchanged
	 * from the matching getter.
	 */
	public DependencyHolder(
			PreferencesHolder sharedPreferencesHelper,
			AppConfig realEstateAppConfig,
			BugTrackInterface bugTrackInterface,
			LanguagePreferences localeHelper
	) {
		this.sharedPreferencesHelper = sharedPreferencesHelper;
		this.realEstateAppConfig = realEstateAppConfig;
		this.bugTrackInterface = bugTrackInterface;
		this.localeHelper = localeHelper;
	}

	public BugTrackInterface getBugTrackInterface() {
		return bugTrackInterface;
	}

	public LanguagePreferences getLocaleHelper() {return localeHelper;}

	public AppConfig getRealEstateAppConfig() {
		return realEstateAppConfig;
	}

	public PreferencesHolder getSharedPreferencesHelper() {
		return sharedPreferencesHelper;
	}

}
