/*
 * Single-method callback that CancellationSignal invokes once a cancellation occurs.
 */
package compat;

public interface OnCancelListener {
    void onCancel();
}
