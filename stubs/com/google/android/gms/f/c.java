// Stand-in for Play services' task completion listener, under the shrunk names the app calls.
package com.google.android.gms.f;

public interface c<T> {
    void a(g<T> task);
}
