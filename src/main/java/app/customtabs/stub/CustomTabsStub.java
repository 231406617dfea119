/*
 * Declares an empty class with no fields or methods.
 */
package app.customtabs.stub;

public class CustomTabsStub {
}
