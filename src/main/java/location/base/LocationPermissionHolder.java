/*
 * Empty class with no fields or methods.
 */
package location.base;

public class LocationPermissionHolder {
}
