// Stand-in for the xiaomi market app's download service (a host program, not rebuilt): it keeps
// each download's state by the package name the URI carries, so start, pause and resume change it.
package com.market.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.xiaomi.market.IAppDownloadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FloatService {
    /** Download state by package name: "downloading" or "paused". */
    public static final Map<String, String> downloads = new ConcurrentHashMap<>();

    public static IAppDownloadManager openService(Context context, String packageName) {
        return new IAppDownloadManager() {
            @Override
            public void downloadByUri(Uri uri) throws RemoteException {
                downloads.put(known(uri.getQueryParameter("packageName")), "downloading");
            }

            @Override
            public void pauseByUri(Uri uri) throws RemoteException {
                pause(uri.getQueryParameter("packageName"), null);
            }

            @Override
            public void resumeByUri(Uri uri) throws RemoteException {
                resume(uri.getQueryParameter("packageName"), null);
            }

            @Override
            public void pause(String packageName, String callerPackage) throws RemoteException {
                downloads.replace(known(packageName), "paused");
            }

            @Override
            public void resume(String packageName, String callerPackage) throws RemoteException {
                downloads.replace(known(packageName), "downloading");
            }
        };
    }

    private static String known(String packageName) throws RemoteException {
        if (packageName == null) {
            throw new RemoteException("no packageName");
        }
        return packageName;
    }
}
