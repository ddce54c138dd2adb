/*
 * Listener with one method for confirming and one for cancelling.
 */
package com.bellalia.developer2020.callback;

public interface Callback {
    void onConfirm();

    void onCancel();
}
