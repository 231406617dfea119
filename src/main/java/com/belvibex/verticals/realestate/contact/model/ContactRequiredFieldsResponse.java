package com.belvibex.verticals.realestate.contact.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to the contact form's required-fields request. No caller reads a field of it yet: it is
 * only handed to ContactRequiredFieldsMapper (missing), whose reads will name its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactRequiredFieldsResponse {
}
