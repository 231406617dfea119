/*
 * A mutable boolean that every holder of the same instance can read and change.
 */
package app.advert.flag;

/**
 * Basic flag container.
 */
public class BooleanFlag {

	public boolean value;

	public BooleanFlag(
		final boolean value) {

		this.value = value;
	}
}
