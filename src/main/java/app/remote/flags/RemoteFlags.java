/*
 * One method fetches the remote values, and four boolean queries read the current flags.
 */
package app.remote.flags;

/**
 * Interface for remote feature flags.
 */
public interface RemoteFlags {

    void fetchRemoteConfig();

    boolean isAdDetailsRtfDescriptionEnabled();

    boolean isUserAlertCreationDisabled();

    boolean isSoftSwitchRequired();

    boolean isLocationServiceV2Required();
}
