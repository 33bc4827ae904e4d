/*
 * Stand-in for OkGo's cache modes: only the one the SDK sets.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
