package ybad;

public class AppIdResolver {
    /** The SDK's app key for an app is its package name; it names the app's settings folder. */
    public static String getAppKey(String packageName) {
        return packageName;
    }
}
