/*
 * Empty class with no members, which the factories hold and null-check.
 */
package app.di.search;

public class SearchModule2 {
}
