package com.brinedor.adlib.event;

import java.util.Map;

/**
 * The host's event log; the library's events reach it with the prefix "adlib_".
 */
public interface EventLog {
    void event(String key);

    void event(String key, String label, String category);

    void event(String key, Map<String, String> params);
}
