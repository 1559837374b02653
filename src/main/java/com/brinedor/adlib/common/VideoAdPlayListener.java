package com.brinedor.adlib.common;

/**
 * Kept by a video slot while it plays.
 */
public interface VideoAdPlayListener {
}
