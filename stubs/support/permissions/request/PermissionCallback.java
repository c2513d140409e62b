package support.permissions.request;

import java.util.List;

/**
 * Stand-in for the permission library's callback (no registry serves it).
 */
public interface PermissionCallback {

    /** Some were granted; all tells whether every asked permission was. */
    void onGranted(List<String> permissions, boolean all);

    /** Some were denied; never tells whether the system will no longer ask for them. */
    void onDenied(List<String> permissions, boolean never);
}
