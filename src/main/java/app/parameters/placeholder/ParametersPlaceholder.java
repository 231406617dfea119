/*
 * Empty class with no fields, methods or behavior.
 */
package app.parameters.placeholder;

public class ParametersPlaceholder {
}
