// Stand-in for the expression engine's operator enum (ByteDance ad SDK, not served by a registry).
package com.bytedance.adsdk.a.b.c;

public enum b_2 {
    LT_EQ
}
