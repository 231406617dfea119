/*
 * Declares no members; DaggerAppComponent implements it, and Builder.build returns this type.
 */
package app.di.component;

public interface ComponentBase {}
