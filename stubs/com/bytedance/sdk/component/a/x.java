// Stand-in for the network library's HTTP client (ByteDance ad SDK, not served by a registry).
// AppContextHolder only holds one; nothing calls it.
package com.bytedance.sdk.component.a;

public class x {
}
