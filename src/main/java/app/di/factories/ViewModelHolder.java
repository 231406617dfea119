/*
 * Holds one ContentMarker in a public, mutable field that the constructor sets.
 */
package app.di.factories;

import app.common.marker.ContentMarker;

public class ViewModelHolder {
    public ContentMarker viewModel;

    public ViewModelHolder(ContentMarker viewModel) {
        this.viewModel = viewModel;
    }
}
