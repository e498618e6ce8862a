/*
 * Stand-in for the Play in-app update library (com.google.android.play:app-update): the real one
 * asks the Play Store, which is not here, so its info request always fails. This one answers at
 * once from the app's side: no update available, unless a test sets updateAvailable.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {

    /** Set by a test: the store has a newer version of the app. */
    public static volatile boolean updateAvailable;

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailable ? UpdateAvailability.UPDATE_AVAILABLE
                : UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
    }

    /**
     * The Play library would install a downloaded update and restart the app; here the Task simply
     * succeeds and nothing restarts.
     */
    public Task<Void> completeUpdate() {
        return Tasks.forResult(null);
    }

    /** There is no store screen to show; answers whether the store would have shown one. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        return appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
