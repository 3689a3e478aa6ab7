package ybad;

/**
 * Result of a ConfigDownloader download; onFailed gets null when no response arrived.
 */
public interface ConfigListener {
    void onSuccess(HttpResponse response);

    void onFailed(HttpResponse response);
}
