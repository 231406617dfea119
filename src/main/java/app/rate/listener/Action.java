package app.rate.listener;

/**
 * Unified action interface
 */
public interface Action {

    /**
     * Performs the action
     */
    void perform();
}
