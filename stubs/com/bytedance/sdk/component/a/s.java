// Stand-in for the network library's error (ByteDance ad SDK, not served by a registry): an
// exception that carries an error code in field a.
package com.bytedance.sdk.component.a;

public class s extends Exception {
    public final int a;

    public s(int a) {
        this.a = a;
    }
}
