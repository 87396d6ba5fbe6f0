package app.network;

import java.io.IOException;

/**
 * Thrown by the HTTP client's connectivity interceptor when the device has no active network. It
 * is an IOException, so OkHttp passes it to the request's failure callback.
 */
public class NoNetworkException extends IOException {

    public NoNetworkException() {
        super("No network connection");
    }
}
