/*
 * Declares lookups by location id, locale-aware text search and bulk saving of location records.
 */
package app.location.dao

import app.core.main.modules.search.locations.data.LocationDto

interface LocationDao {

    fun getLocations(locationId: String): List<LocationDto>

    fun searchLocations(query: String, locale: String): List<LocationDto>

    fun saveLocations(locationList: List<LocationDto>)
}
