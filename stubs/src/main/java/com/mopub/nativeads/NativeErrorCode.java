// Stand-in for the MoPub SDK class com.mopub.nativeads.NativeErrorCode.
package com.mopub.nativeads;

public enum NativeErrorCode {
    INVALID_AD_UNIT_ID
}
