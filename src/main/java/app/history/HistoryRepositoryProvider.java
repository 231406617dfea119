/*
 * Accepts a history repository in its constructor and discards it; holds no state.
 */
package app.history;

import app.history.repository.HistoryRepository;

public class HistoryRepositoryProvider {

    public HistoryRepositoryProvider(HistoryRepository historyRepository) {}

}
