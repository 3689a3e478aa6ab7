// Stand-in for the xiaomi market app's download service interface (AIDL, so calls may throw
// RemoteException).
package com.xiaomi.market;

import android.net.Uri;
import android.os.RemoteException;

public interface IAppDownloadManager {
    void downloadByUri(Uri uri) throws RemoteException;

    void pauseByUri(Uri uri) throws RemoteException;

    void resumeByUri(Uri uri) throws RemoteException;

    void pause(String packageName, String callerPackage) throws RemoteException;

    void resume(String packageName, String callerPackage) throws RemoteException;
}
