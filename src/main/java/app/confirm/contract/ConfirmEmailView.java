/*
 * Callbacks a confirmation screen implements to receive results, errors and changes to the loading
 * state.
 */
package app.confirm.contract;

public interface ConfirmEmailView {

  void onSuccess(Object response);

  void onNeedsConfirmation(Object response);

  void onError(Throwable error);

  void setLoading(boolean loading);
}
