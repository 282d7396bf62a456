// Stand-in for Play services' task, under the shrunk names the app calls. The remote config
// stand-in completes its work before it hands the task out.
package com.google.android.gms.f;

public final class g<T> {

    private final boolean successful;

    public g(boolean successful) {
        this.successful = successful;
    }

    /** Calls the listener now that the task is complete. */
    public g<T> a(c<T> listener) {
        // Calls the listener at once on the calling thread, unlike Play services, which posts it
        // to the main thread.
        listener.a(this);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean b() {
        return successful;
    }
}
