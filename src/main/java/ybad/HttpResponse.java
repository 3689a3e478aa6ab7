/*
 * Immutable status code, message and body text of a finished HttpCall.
 */
package ybad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status line and body text of a finished call.
 */
public class HttpResponse {
    private final int code;
    private final String message;
    private final String body;

    HttpResponse(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public String body() {
        return body;
    }

    /**
     * Parses the body anew on every call. An empty or non-JSON body throws JSONException;
     * MonitorApi's failure response, for example, has an empty body.
     */
    public JSONObject json() throws JSONException {
        return new JSONObject(body);
    }
}
