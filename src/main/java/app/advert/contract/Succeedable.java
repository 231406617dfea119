package app.advert.contract;

/**
 * Implemented by response wrappers that report whether their request succeeded.
 */
public interface Succeedable {
  /**
   * Determine if a request was successful.
   */
  boolean isSuccessful();
}
