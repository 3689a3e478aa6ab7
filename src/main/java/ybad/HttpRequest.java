package ybad;

/**
 * A GET request for one URL.
 */
public class HttpRequest {
    private final String url;

    private HttpRequest(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    public static class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(url);
        }
    }
}
