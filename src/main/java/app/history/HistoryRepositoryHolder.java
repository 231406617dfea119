/*
 * Keeps the given history repository in a public, reassignable field so other objects can reach
 * it.
 */
package app.history;

import app.history.repository.HistoryRepository;

public class HistoryRepositoryHolder {

    public HistoryRepository historyRepository;

    public HistoryRepositoryHolder(HistoryRepository historyRepository) {
        this.historyRepository = historyRepository;
    }

}
