/*
 * Holds one SubRegionLocationMapper in a public, reassignable field with no logic of its own.
 */
package app.location.subregion.holder;

import app.location.subregion.mapper.SubRegionLocationMapper;

public class SubRegionMapperHolder {

    public SubRegionLocationMapper converter;

    public SubRegionMapperHolder(SubRegionLocationMapper converter) {

        this.converter = converter;
    }
}
