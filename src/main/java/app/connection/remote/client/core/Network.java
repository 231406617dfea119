package app.connection.remote.client.core;

/** The network a loader component uses, held by NetworkHolder. */
public interface Network {
}
