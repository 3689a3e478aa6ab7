/*
 * Fetches a config file over HTTP asynchronously, with a 10 second connect timeout. The URL is the
 * fixed base joined with a folder, a name and a file name. A 200 response goes to the listener's
 * onSuccess. Any other status code, or a transport failure, goes to onFailed; for a transport
 * failure, null is passed in place of a response. downloadSetting and downloadWf differ only in
 * the file name they pass to download.
 */
package ybad;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Shared downloader. Each download answers the listener it was given, so downloads may overlap.
 */
public class ConfigDownloader {
    private static ConfigDownloader instance;
    final String baseUrl = "https://settings.example";

    private String folder = "woodcarving";

    private final String wfFileName="wf.json";
    private final String settingFileName="setting.json";

    public ConfigDownloader() {
    }

    /**
     * The method is synchronized, so concurrent first calls still share one lazily created
     * instance.
     */
    public static synchronized ConfigDownloader getInstance() {
        if (instance == null) {
            instance = new ConfigDownloader();
        }
        return instance;
    }

    public void download(String urlFolder, String name, String fileName, ConfigListener listener) {
        // For example, urlFolder "a", name "b" and fileName setting.json give baseUrl followed by
        // /a/b_setting.json. No part of the URL is encoded.
        String url = baseUrl+"/"+urlFolder+"/"+name+"_"+fileName;
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD","startTime="+startTime);
        HttpRequest request = new HttpRequest.Builder().url(url).build();
        // Each call builds its own client with a 10 second connect timeout.
        HttpClient client = new HttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new HttpCallback() {
            @Override
            public void onFailure(@NotNull HttpCall call, IOException e) {
                e.printStackTrace();
                // listener may be null; in that case the failure is only logged.
                if (listener !=null){
                    listener.onFailed(null);
                }
                Log.e("DOWNLOAD","download failed:"+call.request().url());
            }

            @Override
            public void onResponse(HttpCall call, HttpResponse response) {
                // Exceptions thrown from the listener callbacks are caught and logged here, so
                // they do not leave this callback. When that happens, totalTime is not logged.
                try {
                    if (response.code() == 200) {
                        Log.i("DOWNLOAD","download success");
                        if (listener !=null){
                            listener.onSuccess(response);
                        }
                    } else {
                        Log.i("DOWNLOAD","download failed:"+response.code());
                        if (listener !=null){
                            listener.onFailed(response);
                        }
                    }
                    // Elapsed time runs from before the request was built until the listener
                    // returned, so it includes the listener's own work.
                    final long totalTime = System.currentTimeMillis() - startTime;
                    Log.i("DOWNLOAD","totalTime="+totalTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD","download failed");
                }
            }
        });
    }

    public void downloadSetting(String urlFolder, String name, ConfigListener listener) {
        download(urlFolder, name, settingFileName, listener);
    }

    public void downloadWf(String urlFolder, String name, ConfigListener listener) {
        download(urlFolder, name, wfFileName, listener);
    }
}
