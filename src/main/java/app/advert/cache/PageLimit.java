package app.advert.cache;

/**
 * List page limit specification.
 */
public class PageLimit {

	/**
	 * Maximum number of items per page.
	 */
	public int limit;

	/**
	 * Current page.
	 */
	public int page;
}
