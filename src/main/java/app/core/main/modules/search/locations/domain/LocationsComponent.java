/*
 * Groups the locations repository parts with the remote flags in two final fields that the
 * constructor sets once.
 */
package app.core.main.modules.search.locations.domain;

import app.remote.flags.RemoteFlags;

import app.core.main.modules.search.locations.repository.LocationsRepositoryParts;

public class LocationsComponent {

    public LocationsComponent(LocationsRepositoryParts repositoryParts, RemoteFlags remoteFlags){
        this.repositoryParts = repositoryParts;
        this.remoteFlags = remoteFlags;
    }
    /**
     * These fields are declared after the constructor but are still assigned there, before any
     * other use.
     */
    public final LocationsRepositoryParts repositoryParts ;
    public final RemoteFlags remoteFlags ;
}
