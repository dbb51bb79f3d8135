/*
 * Concrete image loader whose download step fetches a URL with HTTP GET into memory and returns
 * the raw bytes, or null on failure. ImageTask calls downloadBytes on its background thread, once
 * for each URL in its list. When the server sends a Content-Length, reads are bounded by it;
 * otherwise they run to the end of the stream.
 */
package com.beldefen.android.image;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader extends ImageLoaderBase {

    private static final String TAG = ImageLoader.class.getSimpleName();

    public ImageLoader(Context context) {
        super(context);
    }

    /**
     * Disables HTTP keep-alive on releases before Froyo.
     */
    public static void disableKeepAlive() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    @Override
    protected byte[] downloadBytes(String urlString) {
        // Runs before every download and has no effect on Froyo and later.
        disableKeepAlive();
        URL url;
        HttpURLConnection urlConnection = null;
        BufferedOutputStream output      = null;
        BufferedInputStream stream  = null;

        byte[] bytes = null;
        try {
            url          = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Caching is off and redirects are followed; connecting and reading each time out
            // after 20 seconds.
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            urlConnection.getHeaderFields();

            // Any status other than 200 leaves bytes null, the same result as an error.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                int contentLength = urlConnection.getContentLength();

                stream = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024 - 2);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8 * 1024];

                // With a known length, each read asks for at most the remaining bytes, so a
                // 20000-byte body is read as 8192, 8192 and 3616 and stops at exactly 20000; with
                // a length of -1, full chunks are read until read returns -1.
                for (int downloadedBytes = 0; contentLength < 0 || downloadedBytes < contentLength; ) {
                    int toRead = contentLength < 0 ? chunk.length : Math.min(chunk.length, contentLength - downloadedBytes);
                    int read = stream.read(chunk, 0, toRead);
                    if (read < 0) {
                        if (contentLength < 0) {
                            break;
                        }
                        // A stream that ends before the declared length counts as an error, and
                        // the catch below turns it into null.
                        throw new IOException("Unexpected end of stream");
                    }
                    buffer.write(chunk, 0, read);
                    downloadedBytes += read;
                }
                bytes = buffer.toByteArray();
            }
        } catch (IOException e) {
            Log.e(TAG, "Error in downloadBitmap - " + e);
            // Every IOException, timeouts included, ends as a null result, which ImageTask leaves
            // out of its list.
            bytes = null;
        } finally {
            // Errors while closing are swallowed so they cannot replace the value being returned.
            try {
                if (output != null) {
                    output.close();
                }
                if (stream != null) {
                    stream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (final IOException e) {
            }
        }
        return bytes;
    }
}
