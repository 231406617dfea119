/*
 * Two-outcome callback: a typed result on success, or an error that carries no details.
 */
package app.callback;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError();

}
