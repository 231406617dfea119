/*
 * Groups two history repository containers, exposing the wrapper as advertSource and the holder as
 * historySource. The loader factory and provider arguments are accepted by the constructor but not
 * kept.
 */
package app.history.holder;

import app.history.HistoryLoaderFactory;
import app.history.HistoryRepositoryHolder;
import app.history.HistoryRepositoryProvider;
import app.history.HistoryRepositoryWrapper;

public class AdvertHistoryHolder {

    public HistoryRepositoryWrapper advertSource;
    public HistoryRepositoryHolder historySource;

    public AdvertHistoryHolder(HistoryRepositoryWrapper repositoryWrapper,
                               HistoryRepositoryHolder repositoryHolder,
                               HistoryLoaderFactory historyLoaderFactory,
                               HistoryRepositoryProvider repositoryProvider) {
        advertSource = repositoryWrapper;
        historySource = repositoryHolder;
    }

}
