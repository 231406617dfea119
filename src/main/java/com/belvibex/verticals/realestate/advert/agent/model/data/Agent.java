/*
 * A Jackson target for an agent object. phone starts as an empty list, so a missing key leaves it
 * empty rather than null.
 */
package com.belvibex.verticals.realestate.advert.agent.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.belvibex.verticals.realestate.advert.detail.model.data.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad's "agent", or the private seller: name, photo url and phone numbers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Agent {

    public String name;

    public String photo;

    public List<Phone> phone = new ArrayList<>();
}
