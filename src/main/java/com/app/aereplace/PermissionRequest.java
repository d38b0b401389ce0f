/*
 * Checks and requests Android runtime permissions and reports which ones were granted or denied.
 * start skips permissions already held and, on API 23 and up, adds a UI-less RequestFragment. That
 * fragment shows the system dialog or, for all-files access on API 30+, first opens its settings
 * page. When the result comes back, the fragment removes itself and calls deliver, which re-checks
 * every requested permission and splits them into granted and denied for the LoadCallback. Below
 * API 30, isGranted treats MANAGE_EXTERNAL_STORAGE as the read and write storage permissions
 * together.
 */
package com.app.aereplace;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions through a headless fragment and reports the outcome to a
 * {@link LoadCallback}. All-files access (API 30+) is asked for on its settings page.
 */
public class PermissionRequest {
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String FRAGMENT_TAG = "PermissionRequest";

    public final Activity activity;
    /**
     * Never null, because permissions(null) stores an empty array; an empty list is delivered at
     * once as fully granted.
     */
    public String[] permissions = new String[0];

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(String[] permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    /**
     * Granted permissions are reported at once; only the others are asked for.
     */
    public void start(LoadCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) missing.add(permission);
        }
        // Below API 23, permissions are granted at install, so the result is reported from the
        // current state without any dialog.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(activity, permissions, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fragment keeps the full list for the report and asks only for the missing ones;
        // these fields live only in memory.
        fragment.permissions = permissions;
        fragment.missing = missing.toArray(new String[0]);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager();
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Denied, and the system no longer shows its dialog for it (meaningful after a denial).
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        if (isGranted(activity, permission) || MANAGE_EXTERNAL_STORAGE.equals(permission) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return !activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The app's page in the system settings, or its all-files access page.
     */
    public static void openSettings(Activity activity, String[] permissions) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        Intent intent;
        // The all-files page is chosen only on API 30+ and only when the list names
        // MANAGE_EXTERNAL_STORAGE; every other case opens the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions != null && Arrays.asList(permissions).contains(MANAGE_EXTERNAL_STORAGE)) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        activity.startActivity(intent);
    }

    public static void deliver(Activity activity, String[] permissions, LoadCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // never becomes true when at least one denied permission is permanently denied.
                never |= isPermanentlyDenied(activity, permission);
            }
        }
        if (callback == null) return;
        // Example: if CAMERA is granted and RECORD_AUDIO denied, the callback gets
        // onRequestResult([CAMERA], false) and then onRequestDenied([RECORD_AUDIO], never). If all
        // are denied, onRequestResult is skipped. If all are granted, or the list is empty, only
        // onRequestResult(list, true) is called.
        if (!granted.isEmpty() || denied.isEmpty()) {
            callback.onRequestResult(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onRequestDenied(denied, never);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static class RequestFragment extends Fragment {
        public String[] permissions;
        public String[] missing;
        public LoadCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only start sets these fields, so a fragment the system recreates has missing null
            // and removes itself without asking or reporting.
            if (missing == null) {
                finish();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Arrays.asList(missing).contains(MANAGE_EXTERNAL_STORAGE)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), 1);
            } else {
                // Neither result handler checks request codes 1 and 2; each result simply ends the
                // flow or moves it on.
                requestPermissions(missing, 2);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            done();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Back from the all-files page, the other missing permissions get the system dialog
            // only if all-files access was granted; otherwise the report is made straight away.
            List<String> rest = new ArrayList<>(Arrays.asList(missing));
            rest.remove(MANAGE_EXTERNAL_STORAGE);
            if (!rest.isEmpty() && PermissionRequest.isGranted(getActivity(), MANAGE_EXTERNAL_STORAGE)) {
                requestPermissions(rest.toArray(new String[0]), 2);
            } else {
                done();
            }
        }

        public final void done() {
            // The activity is read before finish() removes the fragment. deliver re-checks the
            // full original list, so permissions granted earlier are reported as granted too.
            Activity activity = getActivity();
            finish();
            if (activity != null) deliver(activity, permissions, callback);
        }

        public final void finish() {
            // Null when the fragment is not attached, in which case there is nothing to remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
