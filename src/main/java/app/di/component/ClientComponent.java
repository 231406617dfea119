/*
 * Declares no members; AppComponent's clientComponent returns it given a DetailHolder.
 */
package app.di.component;

public interface ClientComponent {}
