package com.brinedor.adlib.common;

import android.os.Bundle;

import com.brinedor.adlib.platforms.AdPlatform;

/**
 * Gets the stored init_data of each platform built at init.
 */
public interface ExtendedConfigListener {
    void onExtendedConfig(AdPlatform platform, Bundle config);
}
