package app.listing.tracking;

/**
 * Plain holder. NinjaClientConfig reads page as the country code and eventType as the stream name.
 */
public class TrackingEventData
{
    public String button;
    public String eventType;
    public String page;
}
