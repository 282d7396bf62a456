// Stand-in for Firebase Remote Config, under the shrunk names the app calls. Its server side is a
// set of values in this process that only a test's or a run's own setServerValues call fills;
// with none set, a fetch succeeds and brings nothing new. The app has one namespace.
package com.google.firebase.e;

import com.google.android.gms.d.d.be;
import com.google.android.gms.f.g;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();
    private static Map<String, Object> serverValues = new HashMap<>();

    /** The fetch settings: the minimum interval between two fetches, in seconds. */
    public final long d = 0;
    private final Map<String, Object> defaults = new HashMap<>();
    private Map<String, Object> fetched = new HashMap<>();
    private Map<String, Object> active = new HashMap<>();
    private long lastFetchMillis;

    public static a_2 a() {
        return INSTANCE;
    }

    /** Replaces what the server side holds. */
    public static void setServerValues(Map<String, Object> values) {
        serverValues = new HashMap<>(values);
    }

    /** Sets the defaults of the namespace. */
    public void a(Map<String, Object> defaultValues, String namespace) {
        defaults.putAll(defaultValues);
    }

    /** Fetches the server's values, unless the last fetch is more recent than the request allows. */
    public g<Void> a(be request) {
        long now = System.currentTimeMillis();
        if (now - lastFetchMillis >= request.minimumFetchIntervalSeconds * 1000) {
            fetched = new HashMap<>(serverValues);
            lastFetchMillis = now;
        }
        return new g<>(true);
    }

    /** Activates what was fetched. */
    public void b() {
        active = fetched;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(String.valueOf(value(key)));
    }

    public String getString(String key) {
        // A key with no active or default value gives the text "null" in this stub, unlike
        // Firebase, which gives an empty string.
        return String.valueOf(value(key));
    }

    private Object value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }
}
