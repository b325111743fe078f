package compat;

public final class CancellationSignal {
    public boolean canceled;
    public OnCancelListener listener;
    public boolean inProgress;

    // Marks the signal canceled once and calls the listener outside the lock, then wakes any waiter
    public final void cancel() {
        OnCancelListener toNotify;
        synchronized (this) {
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.inProgress = true;
            toNotify = this.listener;
        }
        if (toNotify != null) {
            toNotify.onCancel();
        }
        synchronized (this) {
            this.inProgress = false;
            this.notifyAll();
        }
    }

    // Waits for a running cancellation, then notifies a newly set listener at once if already canceled
    public final void setOnCancelListener(OnCancelListener listener) {
        OnCancelListener toNotify;
        synchronized (this) {
            while (this.inProgress) {
                try {
                    this.wait();
                }
                catch (InterruptedException interruptedException) {}
            }
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!this.canceled || listener == null) {
                return;
            }
            toNotify = this.listener;
        }
        // The listener runs outside the lock. Setting the same listener again never notifies it a
        // second time.
        toNotify.onCancel();
    }
}
