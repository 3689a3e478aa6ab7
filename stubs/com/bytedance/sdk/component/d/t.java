// Stand-in for the image loader library's result type enum (ByteDance ad SDK, not served by a
// registry): the kind of object an image request asks for.
package com.bytedance.sdk.component.d;

public enum t {
    BITMAP,
    AUTO,
    BYTES
}
