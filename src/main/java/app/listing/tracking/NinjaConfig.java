/*
 * Mutable settings with public fields and no validation; a field left unset stays null and
 * NinjaParameters returns it as null.
 */
package app.listing.tracking;

/**
 * Plain holder of the app's Ninja settings. NinjaParameters reads countryCode as the country code
 * and streamName as the stream name; AdTracker reads characteristicsKey.
 */
public class NinjaConfig
{
    public String companyName;
    public String streamName;
    public String countryCode;
    public String characteristicsKey;
}
