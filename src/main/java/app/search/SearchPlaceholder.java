package app.search;

/**
 * Empty class with no members; nothing in the search package depends on its contents.
 */
public class SearchPlaceholder {
}
