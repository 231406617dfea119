/*
 * Plain holder that keeps one Network reference in a public, reassignable field.
 */
package app.di.factories;

import app.connection.remote.client.core.Network;

public class NetworkHolder {

    public Network network;

    public NetworkHolder(Network network) {
        this.network = network;
    }

}
