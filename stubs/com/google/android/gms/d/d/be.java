// Stand-in for the remote config fetch request, under the shrunk name the app calls: it carries
// the fetch settings that the remote config stand-in hands out.
package com.google.android.gms.d.d;

public final class be {

    public final long minimumFetchIntervalSeconds;

    public be(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }
}
