/*
 * Starts, pauses and resumes app downloads through the market's IAppDownloadManager, opened on
 * every call with FloatService.openService. Each method accepts only a non-empty URI containing
 * &overlayPosition=, and returns false otherwise. When FLOAT_CARD is supported, pause and resume
 * use the URI-based call. Otherwise they start a new thread that uses the package-based call, with
 * the target package taken from the URI's packageName query parameter. Exceptions from opening the
 * service or from a direct call are logged and returned as false.
 */
package ybad;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.market.sdk.FloatService;
import com.market.sdk.MarketFeatures;
import com.xiaomi.market.IAppDownloadManager;

public class MarketDownloadManager {
    @SuppressLint({"StaticFieldLeak"})
    public static volatile MarketDownloadManager instance;
    /**
     * Passed to FloatService.openService on every call.
     */
    public String packageName;

    public static MarketDownloadManager getInstance(Application application) {
        if (instance == null) {
            synchronized (MarketDownloadManager.class) {
                if (instance == null) {
                    instance = new MarketDownloadManager();
                }
            }
        }
        return instance;
    }

    public MarketDownloadManager() {
    }

    /**
     * Returns an empty string for a null or opaque URI such as mailto:x. getQueryParameter returns
     * null when the key is absent, so callers can get either value.
     */
    public final String getQueryParam(Uri parsedUri, String paramKey) {
        if (parsedUri == null || !parsedUri.isHierarchical()) {
            return "";
        }
        return parsedUri.getQueryParameter(paramKey);
    }

    public boolean startDownload(final String downloadUri) {
        // This is a plain substring check. A URI whose only query parameter is overlayPosition,
        // written after ? rather than &, is therefore rejected.
        if (TextUtils.isEmpty(downloadUri) || !downloadUri.contains("&overlayPosition=")) {
            return false;
        }
        try {
            IAppDownloadManager appDownloadManager = FloatService.openService(AppContextProvider.getContext(), this.packageName);
            // true means the call to the service returned without throwing.
            appDownloadManager.downloadByUri(Uri.parse(downloadUri));
            return true;
        } catch (Exception e) {
            Log.e("MarketManager", e.toString());
            return false;
        }
    }

    public boolean pauseDownload(final String downloadUri) {
        if (TextUtils.isEmpty(downloadUri) || !downloadUri.contains("&overlayPosition=")) {
            return false;
        }
        try {
            final IAppDownloadManager downloadManager = FloatService.openService(AppContextProvider.getContext(), this.packageName);
            if (MarketFeatureSupport.getInstance().isSupported(MarketFeatures.FLOAT_CARD)) {
                downloadManager.pauseByUri(Uri.parse(downloadUri));
                return true;
            }

            // The method returns true as soon as the thread starts, so a RemoteException on that
            // thread never changes the result.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The second argument is this app's own package name, read on the worker
                        // thread when it runs.
                        downloadManager.pause(getQueryParam(Uri.parse(downloadUri), "packageName"), AppContextProvider.getContext().getPackageName());
                    } catch (RemoteException ignored) {
                    }
                }
            }).start();
            return true;
        } catch (Exception e) {
            Log.e("MarketManager", e.toString());
            return false;
        }
    }

    public boolean resumeDownload(final String downloadUri) {
        if (TextUtils.isEmpty(downloadUri) || !downloadUri.contains("&overlayPosition=")) {
            return false;
        }
        try {
            final IAppDownloadManager downloadManager = FloatService.openService(AppContextProvider.getContext(), this.packageName);

            // Uses the same split as pauseDownload: a direct URI call when FLOAT_CARD is
            // supported, otherwise the package-based call on a worker thread.
            if (MarketFeatureSupport.getInstance().isSupported(MarketFeatures.FLOAT_CARD)) {
                downloadManager.resumeByUri(Uri.parse(downloadUri));
                return true;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadManager.resume(getQueryParam(Uri.parse(downloadUri), "packageName"), AppContextProvider.getContext().getPackageName());
                    } catch (RemoteException ignored) {
                    }
                }
            }).start();
            return true;
        } catch (Exception e) {
            Log.e("MarketManager", e.toString());
            return false;
        }
    }
}
