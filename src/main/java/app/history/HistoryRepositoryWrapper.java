/*
 * Holds the given history repository in a public, reassignable field for other objects to read.
 */
package app.history;

import app.history.repository.HistoryRepository;

public class HistoryRepositoryWrapper {

    public HistoryRepository historyRepository;

    public HistoryRepositoryWrapper(HistoryRepository historyRepository) {
        this.historyRepository = historyRepository;
    }

}
