/*
 * Empty interface declaring no methods; implementers gain no behavior.
 */
package app.parameters.repository.callback;

public interface ParametersCallback {
}
