/*
 * Sends one HttpRequest over HttpURLConnection. A non-null JSON body turns the request into a
 * UTF-8 JSON POST. The response body is read whole as UTF-8 text, and the connection is
 * disconnected in a finally block.
 */
package ybad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One run of a request; enqueue runs it on a new thread and calls back on that thread.
 */
public class HttpCall {
    private final HttpRequest request;
    private final int connectTimeoutMillis;

    HttpCall(HttpRequest request, int connectTimeoutMillis) {
        this.request = request;
        this.connectTimeoutMillis = connectTimeoutMillis;
    }

    public HttpRequest request() {
        return request;
    }

    /**
     * Each enqueue starts a new thread and opens a new connection, so enqueuing twice sends the
     * request twice. Only an IOException reaches onFailure. Any other exception ends the thread
     * without a callback.
     */
    public void enqueue(final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(HttpCall.this, e);
                    return;
                }
                callback.onResponse(HttpCall.this, response);
            }
        }).start();
    }

    private HttpResponse execute() throws IOException {
        // openConnection does not connect yet, so the timeout and the output setting must be
        // applied before the response code or a stream is requested.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
        connection.setConnectTimeout(connectTimeoutMillis);
        try {
            if (request.jsonBody() != null) {
                // setDoOutput makes HttpURLConnection send a POST instead of a GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(request.jsonBody().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // For codes of 400 and up the body is on the error stream, and getInputStream would
            // throw. A 404 therefore still returns a response carrying its error body.
            // getErrorStream can return null, which leaves the body empty.
            InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // Any status code comes back as a response. Only network or I/O errors throw.
            return new HttpResponse(code, connection.getResponseMessage(), body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
