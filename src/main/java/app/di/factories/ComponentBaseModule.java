package app.di.factories;

/** The deep link and dialog component's module; it binds nothing of its own. */
public final class ComponentBaseModule {
}
