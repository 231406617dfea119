/*
 * Builds a ContactStructure field by field in enum order, then marks a signed-in user's e-mail as
 * fixed. For example, an answer with only phone: [visible] gives PHONE visible; EMAIL and CONTENT
 * visible and required; NAME visible.
 */
package com.belvibex.verticals.realestate.contact.model.mapper;

import com.belvibex.verticals.realestate.contact.model.ContactRequiredFieldsResponse;
import com.belvibex.verticals.realestate.contact.model.ContactStructure;

import java.util.List;
import java.util.Locale;

import common.util.AppUtils;

/**
 * Turns the server's required-fields answer into field states. A field the answer does not name
 * (or no answer at all) is shown, and e-mail and message are required. A signed-in user's e-mail
 * is fixed.
 */
public class ContactRequiredFieldsMapper {

    public ContactStructure map(ContactRequiredFieldsResponse response, String userEmail) {
        ContactStructure structure = new ContactStructure();
        for (ContactStructure.Field field : ContactStructure.Field.values()) {
            // A null answer or a null map treats every field as not named, so the defaults apply.
            List<String> states = response == null || response.fields == null ? null
                    : response.fields.get(field.name().toLowerCase(Locale.US));
            // A field named with an empty list gets no states at all, so isDefined returns false
            // for every state, even VISIBLE.
            if (states == null) {
                structure.define(field, ContactStructure.FieldState.VISIBLE);
                if (field == ContactStructure.Field.EMAIL || field == ContactStructure.Field.CONTENT) {
                    structure.define(field, ContactStructure.FieldState.REQUIRED);
                }
            } else {
                for (String state : states) {
                    // "required" becomes REQUIRED. An unknown state string makes valueOf throw
                    // IllegalArgumentException, and the whole mapping fails.
                    structure.define(field, ContactStructure.FieldState.valueOf(state.toUpperCase(Locale.US)));
                }
            }
        }
        // FINAL is added to whatever states e-mail already has; a null or empty email adds
        // nothing.
        if (AppUtils.isNotEmpty(userEmail)) {
            structure.define(ContactStructure.Field.EMAIL, ContactStructure.FieldState.FINAL);
        }
        return structure;
    }
}
