/*
 * Holds saved-search parameters as a minId plus a flat string map. Jackson reads it only through
 * SavedSearchParamsDeserializer. equals and hashCode compare both fields, with null treated as a
 * value of its own.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.belvibex.verticals.realestate.savedsearch.repository.deserializer.SavedSearchParamsDeserializer;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = SavedSearchParamsDeserializer.class)
public class SavedSearchRepositoryParameters {

  public String minId;
  /**
   * Filled with every top-level field plus the flattened contents of "search".
   */
  public HashMap<String, String> searchParams;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SavedSearchRepositoryParameters that = (SavedSearchRepositoryParameters) o;

    if (minId != null ? !minId.equals(that.minId) : that.minId != null) return false;
    return searchParams != null ? searchParams.equals(that.searchParams) : that.searchParams == null;

  }

  @Override
  public int hashCode() {
    // Combines both fields with the usual 31 multiplier; a null field counts as 0, in line with
    // equals.
    int result = minId != null ? minId.hashCode() : 0;
    result = 31 * result + (searchParams != null ? searchParams.hashCode() : 0);
    return result;
  }
}
