/*
 * Runs a JDK HttpServer on a free loopback port that answers each request with status 200 and the
 * fixed reply. It records each request's first Authorization header, or null when the header is
 * absent. The constructor publishes the server's address through ApiFactory.GATEWAY_URL_PROPERTY.
 * close stops the server and clears that property.
 */
package app.core;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A local server that answers every request with one JSON body; ApiFactory points at it while open. */
public class ApiFactoryTestServer implements AutoCloseable {
    public final List<String> authHeaders = new ArrayList<>();
    private final HttpServer server;

    public ApiFactoryTestServer(String reply) throws IOException {
        // Port 0 lets the operating system choose a free port; the actual port is read back from
        // getAddress when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            authHeaders.add(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 encoding, not the string's character
            // count, so that non-ASCII replies are framed correctly.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(ApiFactory.GATEWAY_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty(ApiFactory.GATEWAY_URL_PROPERTY);
    }
}
