/*
 * Keeps, for each form field, the set of states it has. define adds states one at a time, and
 * isDefined asks about a single field and state pair. A field that was never defined has no entry
 * and answers false for every state.
 */
package com.belvibex.verticals.realestate.contact.model;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The states of the contact form's fields: which are shown, which must be filled and which are
 * fixed (not editable).
 */
public class ContactStructure {

    /** The form's fields, in the order the form sets them up. */
    public enum Field {EMAIL, NAME, PHONE, CONTENT}

    public enum FieldState {VISIBLE, REQUIRED, FINAL}

    /**
     * EnumMap and EnumSet keep keys and states in declaration order; a field appears only after
     * define runs for it.
     */
    public final Map<Field, Set<FieldState>> states = new EnumMap<>(Field.class);

    /**
     * Creates the set on the field's first state; adding a state twice has no effect.
     */
    public void define(Field field, FieldState state) {
        Set<FieldState> fieldStates = states.get(field);
        if (fieldStates == null) {
            fieldStates = EnumSet.noneOf(FieldState.class);
            states.put(field, fieldStates);
        }
        fieldStates.add(state);
    }

    /**
     * A missing field counts as having no states, not as an error.
     */
    public boolean isDefined(Field field, FieldState state) {
        Set<FieldState> fieldStates = states.get(field);
        return fieldStates != null && fieldStates.contains(state);
    }
}
