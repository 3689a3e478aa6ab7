/*
 * Holds one connect timeout and passes it to each HttpCall it creates.
 */
package ybad;

import java.util.concurrent.TimeUnit;

/**
 * Makes calls over HttpURLConnection with the client's connect timeout (0 waits without limit).
 */
public class HttpClient {
    private int connectTimeoutMillis;

    /**
     * Copies the timeout into a fresh client, so changes made through the builder leave this
     * client unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.client.connectTimeoutMillis = connectTimeoutMillis;
        return builder;
    }

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(request, connectTimeoutMillis);
    }

    public static class Builder {
        private final HttpClient client = new HttpClient();

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            // Converted to milliseconds and cast to int. For example, 10 seconds becomes 10000.
            client.connectTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        public HttpClient build() {
            return client;
        }
    }
}
