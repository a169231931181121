/*
 * Sends an HTTPS GET request and returns its status code and body as an HttpResponse. The
 * constructor stores the base URL and query parameters. addHeader collects headers. execute builds
 * the full URL through appendQuery and buildQuery, opens a connection with 10-second timeouts,
 * reads the body with readStream, then closes the stream and disconnects. Headers count only if
 * added before execute.
 */
package app.net;

import logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    private final String url;
    private final Map<String, String> params;
    /**
     * Keyed by header name, so adding the same name twice keeps only the last value.
     */
    private final Map<String, String> headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    private String buildQuery(Map<String, String> params) {
        StringBuilder result = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        // An empty map yields an empty query, which appendQuery treats as nothing to add.
        if (!iterator.hasNext()) return "";

        // The first pair gets no leading "&", later pairs do, in the map's iteration order.
        // Example: {q="a b", p=null} gives "q=a+b&p=".
        Map.Entry<String, String> initialParam = iterator.next();
        result.append(encode(initialParam.getKey()))
                .append("=")
                .append(encode(initialParam.getValue() != null ? initialParam.getValue() : ""));

        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            result.append("&")
                    .append(encode(param.getKey()))
                    .append("=")
                    .append(encode(param.getValue() != null ? param.getValue() : ""));
        }

        return result.toString();
    }

    /**
     * Uses UTF-8 form encoding, where a space becomes "+". String.valueOf turns a null key into
     * the text "null".
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String appendQuery(String url, Map<String, String> params) {
        String query = buildQuery(params);

        if (query.isEmpty()) return url;

        // A URL with "?" has the query joined by "&" unless it already ends with "&". Example:
        // "path?x=1" and "path?x=1&" both become "path?x=1&q=2", while "path" becomes "path?q=2".
        if (url.contains("?")) {                                     // url contains query parameter
            if (!url.endsWith("&")) return url +             "&" + query;
            else                    return url +                   query;
        } else {
            return url + "?" + query;
        }
    }

    /**
     * Decodes the stream as UTF-8, 8192 chars at a time, until end of stream. The caller closes
     * the stream.
     */
    private String readStream(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

        char[] rawBuffer = new char[1024 * 8];
        StringBuilder buffer = new StringBuilder();

        int readSize;
        while ((readSize = reader.read(rawBuffer)) != -1) {
            buffer.append(rawBuffer, 0, readSize);
        }

        return buffer.toString();
    }

    public HttpResponse execute() throws IOException {
        InputStream inputStream = null;
        HttpsURLConnection urlConnection = null;

        try {
            String url = appendQuery(this.url, this.params);

            Logger.getLogger().i("GET Request URL: " + url);

            // The cast requires the URL to open an HTTPS connection.
            urlConnection = (HttpsURLConnection) new URL(url).openConnection();
            urlConnection.setReadTimeout(10000 /* ms */ );
            urlConnection.setConnectTimeout(10000 /* ms */ );
            urlConnection.setRequestMethod("GET");

            // add headers to the request
            for (Map.Entry<String, String> header : headers.entrySet()) {
                urlConnection.addRequestProperty(header.getKey(), header.getValue());
            }

            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();

            // Codes of 400 and above are read from the error stream, which can be null, and then
            // the body is null.
            inputStream = responseCode >= 400 ? urlConnection.getErrorStream() : urlConnection.getInputStream();

            String response = null;
            if (inputStream != null)
                response = readStream(inputStream);

            return new HttpResponse(responseCode, response);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Returns this so calls can be chained before execute.
     */
    public HttpGetRequest addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }
}
