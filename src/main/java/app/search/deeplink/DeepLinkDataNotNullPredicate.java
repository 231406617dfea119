/*
 * A stream filter that ignores the item it is given and passes only while DeepLinkDependencies
 * holds a non-null navigator.
 */
package app.search.deeplink;

public final class DeepLinkDataNotNullPredicate implements io.reactivex.functions.Predicate
{
    public final DeepLinkDependencies dependencies;

    @Override
    public final boolean test(final Object o) {
        return this.dependencies.navigator != null;
    }

    public DeepLinkDataNotNullPredicate(final DeepLinkDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
