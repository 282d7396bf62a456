package pridetor.com.listsiptvm3u;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Compares the remote config's force_update values with the app's versionName and reports an
 * update to the listener when one is required.
 */
public final class UpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String url);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        public OnUpdateNeededListener listener;
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Calls the listener with the store url when an update is required and the required
         * version is not the installed one. Otherwise does nothing.
         */
        public void check() {
            com.google.firebase.e.a_2 remoteConfig = com.google.firebase.e.a_2.a();
            if (!remoteConfig.getBoolean("force_update_required")) {
                return;
            }
            String currentVersion = remoteConfig.getString("force_update_current_version");
            String appVersion;
            try {
                appVersion = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the app's own package cannot be looked up, no version is known and no prompt
                // is shown.
                return;
            }
            // Versions are compared as exact strings, so "1.0" and "1.0.0" differ, and an older
            // required version prompts too.
            if (!currentVersion.equals(appVersion)) {
                // listener has no default and is not checked, so it must be set before check()
                // when an update may be required.
                listener.onUpdateNeeded(remoteConfig.getString("force_update_store_url"));
            }
        }
    }
}
