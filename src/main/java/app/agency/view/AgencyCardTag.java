/*
 * Empty marker interface that declares no methods for implementers.
 */
package app.agency.view;

public interface AgencyCardTag {
}
