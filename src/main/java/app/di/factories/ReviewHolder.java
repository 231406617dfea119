package app.di.factories;

/** Per-screen holder passed to a child component factory of AppComponent; it carries nothing yet. */
public class ReviewHolder {
}
