package com.belvibex.verticals.realestate.database.module;

import com.belvibex.verticals.realestate.data.parameters.CategoryParameter;
import com.belvibex.verticals.realestate.data.parameters.KeyValueObject;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.Parameters;
import com.belvibex.verticals.realestate.data.parameters.RealmStringWrapper;
import com.belvibex.verticals.realestate.data.parameters.Section;
import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;

import io.realm.annotations.RealmModule;

/**
 * Model classes of the parameters database (parameters_db).
 */
@RealmModule(library = false, classes = {Parameters.class, CategoryParameter.class, Section.class, Parameter.class, KeyValueObject.class, RealmStringWrapper.class, SelectedIndex.class})
public class ParametersModule {
}
