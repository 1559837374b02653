/*
 * Callback that receives a single true or false outcome.
 */
package com.brinedor.adlib.common;

public interface BooleanResultListener {
    void onResult(boolean result);
}
