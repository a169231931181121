/*
 * Wraps the HttpGetRequest constructor, returning a new request per call.
 */
package app.net;

import java.util.Map;

public class HttpRequestFactory {

    public HttpGetRequest create(String url, Map<String, String> params) {
        return new HttpGetRequest(url, params);
    }
}
