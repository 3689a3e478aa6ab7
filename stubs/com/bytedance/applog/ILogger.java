// Stand-in for AppLog's logger interface (not served by any registry here).
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
