package com.brinedor.adlib.common;

/**
 * Answers of the exit dialog.
 */
public interface ExitViewListener {
    void onExit();

    void onCancel();
}
