/*
 * Builds a URL from baseUrl, an optional host override and a path, then opens an HttpURLConnection
 * with the timeouts held in options and maps the body with the app's shared Gson. A status of 400
 * or more ends as null plus errorMessage instead of a mapped value. Options is read on every get,
 * so changing it affects all later calls on the same client.
 */
package core.http;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import core.AppUtils;

/**
 * GETs JSON from a base URL and maps it with Gson. The system property "jsonclient.host"
 * (e.g. "http://127.0.0.1:8765"), when set, replaces the base URL's scheme, host and port.
 */
public class JsonClient {

    public static final String HOST_PROPERTY = "jsonclient.host";

    public final String baseUrl;
    public final Options options = new Options();
    /** Set when a response has an HTTP error status; null otherwise. */
    public String errorMessage;

    public JsonClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Returns the body of baseUrl + path as type, or null with errorMessage set on an HTTP error
     * status. A failure to connect throws.
     */
    public <T> T get(String path, Class<T> type) throws IOException {
        // baseUrl is parsed even when no override is set, so a malformed baseUrl always throws
        // here.
        URL base = new URL(baseUrl);
        String host = System.getProperty(HOST_PROPERTY);
        // With the override set, only the file part of baseUrl (its path and query) is kept: a
        // baseUrl whose file part is /v1 and a path of /items give host + "/v1/items".
        URL url = new URL((host != null ? host + base.getFile() : baseUrl) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(options.connectTimeoutMs);
        connection.setReadTimeout(options.readTimeoutMs);
        try {
            int status = connection.getResponseCode();
            if (status >= 400) {
                errorMessage = "HTTP " + status + ": " + connection.getResponseMessage();
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return AppUtils.getGson().fromJson(reader, type);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Request options that get applies. */
    public static class Options {
        public int connectTimeoutMs, readTimeoutMs;

        public Options() {
            reset();
        }

        /** Restores the defaults. */
        public void reset() {
            connectTimeoutMs = 15000;
            readTimeoutMs = 15000;
        }
    }
}
