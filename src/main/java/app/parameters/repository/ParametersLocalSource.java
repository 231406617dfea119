/*
 * Reads the search parameters for an offer type from the Realm database whose configuration is
 * named "parameters_db". The stored category is copied out of Realm before the instance closes, so
 * the returned parameters stay usable afterwards. The settings field is held but not read by this
 * method.
 */
package app.parameters.repository;

import com.belvibex.verticals.realestate.data.parameters.CategoryParameter;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.Section;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;

import g.c.a.a.app.realm.RealmConfigManager;

import app.model.search.SearchFilters;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.Sort;

import java.util.ArrayList;

public class ParametersLocalSource {

    public SearchFilters settings;

    public final RealmConfigManager storage;

    //constructor
    public ParametersLocalSource(RealmConfigManager storage, SearchFilters settings) {
        this.storage = storage;
        this.settings = settings;
    }


    // Reads the category's parameters from the parameters database, flattened over all sections.
    public ArrayList<Parameter> loadParameters(OfferType offerType) {
        // Each call opens its own Realm instance from the manager's configuration and closes it
        // below.
        Realm realm = Realm.getInstance(this.storage.configFor("parameters_db"));

        // If no category matches the id, findFirst returns null and an empty list is returned.
        // offerType must be non-null.
        CategoryParameter found = realm.where(CategoryParameter.class)
                .equalTo("id", offerType.getId()).sort("id", Sort.DESCENDING)
                .findFirst();
        // copyFromRealm detaches the object into plain memory; managed objects become invalid once
        // the Realm closes on the next line.
        CategoryParameter parameterObject = found == null ? null : realm.copyFromRealm(found);
        realm.close();
        if (parameterObject == null) {
            return new ArrayList<>();
        }
        RealmList<Section> sections = parameterObject.getSections();
        ArrayList<Parameter> parameters = new ArrayList<>();
        // Parameters are appended section by section in stored order, so two sections of 3 and 2
        // parameters give a list of 5.
        for (Section section : sections) {
            RealmList<Parameter> realmList = section.getParameters();
            for (Parameter parameter : realmList) {
                parameters.add(parameter);
            }
        }

        return parameters;
    }

}
