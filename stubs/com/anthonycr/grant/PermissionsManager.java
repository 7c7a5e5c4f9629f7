// Stand-in for the permission helper com.anthonycr.grant (no registry serves it): a small working
// replacement on Android's permission calls. requestPermissionsIfNecessaryForResult tells the action
// at once when every permission is held, else asks the system for the missing ones; the activity
// hands the answer on through notifyPermissionsChange, which tells each waiting action whose
// permissions are all answered.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();
    private static final int REQUEST_CODE = 1;

    private final List<Pending> pending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                   PermissionsResultAction action) {
        Set<String> missing = new HashSet<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pending.add(new Pending(missing, action));
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<Pending> it = pending.iterator();
        while (it.hasNext()) {
            Pending waiting = it.next();
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (!waiting.missing.remove(permissions[i])) {
                    continue;
                }
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    it.remove();
                    waiting.action.onDenied(permissions[i]);
                    waiting.missing.clear();
                    break;
                }
                if (waiting.missing.isEmpty()) {
                    it.remove();
                    waiting.action.onGranted();
                    break;
                }
            }
        }
    }

    private static final class Pending {
        final Set<String> missing;
        final PermissionsResultAction action;

        Pending(Set<String> missing, PermissionsResultAction action) {
            this.missing = missing;
            this.action = action;
        }
    }
}
