package support.permissions.request;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the runtime-permission library (no registry serves it): asks through androidx's
 * RequestMultiplePermissions and sorts the answer into granted and denied for a PermissionCallback.
 * In debug mode a permission that the manifest does not declare is an error.
 */
public final class PermissionRequest {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private static boolean debugMode;

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequest(ComponentActivity activity) {
        this.activity = activity;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static PermissionRequest with(ComponentActivity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(PermissionCallback callback) {
        if (debugMode) {
            checkDeclared();
        }
        String[] asked = permissions.toArray(new String[0]);
        // The one-element list lets the result callback reach its own launcher and unregister it,
        // and the registry key takes a new number for each request.
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(activity.getActivityResultRegistry().register("permissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    // never ends true only if no denied permission has a rationale to show; when
                    // nothing is denied, onDenied is not called, so the starting value has no
                    // effect.
                    boolean never = true;
                    for (String permission : asked) {
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                            never &= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callback.onDenied(denied, never);
                    }
                }));
        launcher.get(0).launch(asked);
    }

    private void checkDeclared() {
        try {
            String[] declared = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> manifest = declared == null ? new ArrayList<>() : Arrays.asList(declared);
            for (String permission : permissions) {
                if (!manifest.contains(permission)) {
                    throw new IllegalStateException(permission + " is not declared in the manifest");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
