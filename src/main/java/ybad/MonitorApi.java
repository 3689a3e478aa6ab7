package ybad;

import com.google.gson.Gson;
import com.yb.adsdk.polynet.AdMonitorEvent;
import com.yb.adsdk.polynet.LifeMonitorEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Posts events as JSON to the monitor server and calls back off the main thread with the
 * response; a call that fails on the network gets a response with code -1.
 */
public class MonitorApi {
    /** The monitor server's base URL. */
    public static String BASE_URL = "https://monitor.example";

    private static final Gson gson = new Gson();

    public static void sendLifeEvent(LifeMonitorEvent event, ResultCallback<HttpResponse> callback) {
        post("/life", gson.toJson(event), callback);
    }

    public static void sendAdEvent(AdMonitorEvent event, ResultCallback<HttpResponse> callback) {
        post("/ad", gson.toJson(event), callback);
    }

    private static void post(String path, String json, ResultCallback<HttpResponse> callback) {
        HttpRequest request = new HttpRequest.Builder().url(BASE_URL + path).post(json).build();
        new HttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS).build().newCall(request).enqueue(new HttpCallback() {
            @Override
            public void onFailure(HttpCall call, IOException e) {
                callback.onResult(new HttpResponse(-1, e.toString(), ""));
            }

            @Override
            public void onResponse(HttpCall call, HttpResponse response) {
                callback.onResult(response);
            }
        });
    }
}
