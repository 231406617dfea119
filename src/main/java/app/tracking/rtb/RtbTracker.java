/*
 * Events reported for home, category, product and order-confirmation pages.
 */
package app.tracking.rtb;

public interface RtbTracker {

	void sendOrderConfirmationEvent(final String orderId);
	void sendCategoryEvent(final String parentCategory, final String category);
	void sendProductPageEvent(final String productId);
	void sendHomePageEvent();
}
