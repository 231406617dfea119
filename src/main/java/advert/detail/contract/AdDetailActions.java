/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package advert.detail.contract;

public interface AdDetailActions {
}
