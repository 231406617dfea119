/*
 * Creates a new AvatarLoader on each get(). Before that it pulls AppResources and ImageLoader from
 * their providers and null-checks the AvatarModule.
 */
package app.di.factories;

import app.resources.AppResources;
import app.animation.AvatarLoader;
import app.image.ImageLoader;

import java.util.Objects;

import javax.inject.Provider;

public final class AvatarLoaderFactory implements Provider {

    public final AvatarModule module;
    public final Provider<AppResources> resourcesProvider;
    public final Provider<ImageLoader> imageLoader;

    public AvatarLoaderFactory(AvatarModule module,
                               Provider<AppResources> resourcesProvider,
                               Provider<ImageLoader> imageLoader) {
        this.module = module;
        this.resourcesProvider = resourcesProvider;
        this.imageLoader = imageLoader;
    }

    @Override
    public Object get() {
        AvatarModule module = this.module;
        // Both providers are invoked on every get(), resources first and then the image loader,
        // before the module check.
        AppResources resources = resourcesProvider.get();
        ImageLoader loader = imageLoader.get();
        Objects.requireNonNull(module);
        return new AvatarLoader();
    }
}
