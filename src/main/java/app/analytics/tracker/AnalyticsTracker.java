package app.analytics.tracker;

/** The analytics binding of the app graph (AnalyticsFactory); nothing reads its members. */
public class AnalyticsTracker {
}
