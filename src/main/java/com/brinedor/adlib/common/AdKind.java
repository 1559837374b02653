package com.brinedor.adlib.common;

/**
 * The shared ad kinds; the names are the values of an ad list entry's "ad_kind".
 */
public enum AdKind {
    interstitial, banner, native_ad, video
}
