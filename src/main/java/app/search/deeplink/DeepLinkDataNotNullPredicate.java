package app.search.deeplink;

/**
 * Despite its name, this passes only while a navigator is set and ignores the item itself.
 */
public final class DeepLinkDataNotNullPredicate implements j.b.c0.e_2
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
