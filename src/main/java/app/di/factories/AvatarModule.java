package app.di.factories;

/** Module of AvatarLoaderFactory; it holds no state. */
public final class AvatarModule {
}
