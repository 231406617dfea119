/*
 * Realm object read from JSON, with unknown keys skipped; the getters return the fields as they
 * are.
 */
package com.belvibex.verticals.realestate.data.parameters;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A titled group of parameters of one category; the main section is shown first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Section extends RealmObject {
    public String label;
    public boolean main;
    /**
     * Starts empty, so a section without parameters holds an empty list.
     */
    public RealmList<Parameter> parameters = new RealmList<>();

    public String getLabel() {
        return label;
    }

    public boolean getMain() {
        return main;
    }

    public RealmList<Parameter> getParameters() {
        return parameters;
    }
}
