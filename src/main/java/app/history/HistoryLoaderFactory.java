/*
 * Takes a history repository at construction but neither stores nor uses it.
 */
package app.history;

import app.history.repository.HistoryRepository;

public class HistoryLoaderFactory {

    public HistoryLoaderFactory(HistoryRepository historyRepository) {}

}
