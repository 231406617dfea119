/*
 * Declares an empty interface that serves as the network receiver's listener type.
 */
package app.network.contract;

public interface ConnectionListener {
}
