package ybad;

/**
 * A request for one URL: a GET, or a POST of a JSON body.
 */
public class HttpRequest {
    private final String url;
    private final String jsonBody;

    private HttpRequest(String url, String jsonBody) {
        this.url = url;
        this.jsonBody = jsonBody;
    }

    public String url() {
        return url;
    }

    /** The JSON body a POST sends, or null for a GET. */
    public String jsonBody() {
        return jsonBody;
    }

    public static class Builder {
        private String url;
        private String jsonBody;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder post(String json) {
            this.jsonBody = json;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(url, jsonBody);
        }
    }
}
