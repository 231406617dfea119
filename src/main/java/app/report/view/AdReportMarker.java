/*
 * Declares an empty interface with no members to implement.
 */
package app.report.view;

public interface AdReportMarker {
}
