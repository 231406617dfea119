/*
 * A Jackson target for an agency object. phone starts as an empty list, so a missing key leaves it
 * empty; an explicit JSON null would still replace it with null.
 */
package com.belvibex.verticals.realestate.advert.agency.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.belvibex.verticals.realestate.advert.detail.model.data.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad's "agency": name, address, logo url and phone numbers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Agency {

    public String name;

    public String address;

    public String logo;

    public List<Phone> phone = new ArrayList<>();
}
