/*
 * Stand-in for the theme configuration server behind MainActivity.THEMEURL (the real one is not
 * available here): an HTTP server on a loopback port. GET /v0/theme/configuration?version_code=N
 * answers the flags of version N from a JSON file (stubs/server/theme-config.json), and 404 for a
 * version the file lacks.
 */
package com.midenix.theme.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ThemeConfigServer {
    private static final String PATH = "/v0/theme/configuration";

    private final HttpServer mServer;
    private final JSONObject mVersions;

    /** Starts serving the versions of configFile on port (0: a free one). */
    public ThemeConfigServer(File configFile, int port) throws IOException, JSONException {
        mVersions = new JSONObject(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                JSONObject flags = null;
                if ("GET".equals(exchange.getRequestMethod()) && query != null && query.startsWith("version_code=")) {
                    flags = mVersions.optJSONObject(query.substring("version_code=".length()));
                }
                byte[] body = (flags == null ? "{}" : flags.toString()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(flags == null ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        mServer.start();
    }

    /** The value for MainActivity.THEMEURL: the version code is appended to it. */
    public String getThemeUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH + "?version_code=";
    }

    public void stop() {
        mServer.stop(0);
    }
}
