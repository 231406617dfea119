/*
 * A marker interface with no members. Code here casts its implementations to
 * RealEstateMainActivity to reach view methods.
 */
package app.search.deeplink.contract;

public interface ViewContract
{
}
