/*
 * Sends one POST over HttpURLConnection and returns the whole response body as bytes. Every URL
 * first passes through serverUrl, so a single system property can send all traffic to another
 * scheme, host and port. Failures never throw out of post; they become an empty array.
 */
package com.core.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts the app's messages to the server.
 * <p>
 * The one setting: the system property {@code beldefen.server} (e.g. http://127.0.0.1:8480, no
 * trailing slash). When set, it replaces the scheme, host and port of every URL posted to.
 */
public class HttpUtils {

    public static final String SERVER_PROPERTY = "beldefen.server";

    /**
     * POSTs body with the headers and returns the response body. A request that fails (no
     * connection, timeout, an error status) is printed and gives an empty body.
     */
    public static byte[] post(String url, List<Header> headers, byte[] body, int timeoutMs) {
        HttpURLConnection connection = null;
        try {
            // serverUrl runs on every call, so a property set after startup still applies to the
            // next request.
            connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            connection.setRequestMethod("POST");
            // Both timeouts take the same value: connecting, and each blocking read, may each take
            // up to timeoutMs.
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setDoOutput(true);
            for (Header header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }

            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            // getInputStream throws IOException for an error status, which lands in the catch
            // below just like a refused connection, so callers cannot tell a failure from an empty
            // reply.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                response.write(buffer, 0, count);
            }
            in.close();
            return response.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** url with its scheme, host and port replaced by the beldefen.server property, when set. */
    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return pathStart < 0 ? server : server + url.substring(pathStart);
    }
}
