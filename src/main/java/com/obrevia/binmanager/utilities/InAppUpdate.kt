/*
 * Wraps Google Play's in-app update API. checkGPUpdateStatus queries update info, launches the
 * update flow when one is available, and otherwise reports through a callback. checkResult logs a
 * non-OK result for the request code used to launch the flow, so it depends on the host activity
 * forwarding its activity results. The update manager is created once per instance from the given
 * context.
 */
package com.obrevia.binmanager.utilities

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.obrevia.binmanager.utilities.log_system.Log

class InAppUpdate(val context: Context) {
    private val REQUEST_CODE = 500
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    fun checkResult(requestCode: Int, resultCode: Int) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("IAU ERROR:", "Update flow failed! Result code: $resultCode")
            }
        }
    }

    /**
     * The callback gets false when the query succeeds with no update and true when the query
     * fails. It is not called when the update screen is shown. An already downloaded update is
     * installed via completeUpdate regardless of availability.
     */
    fun checkGPUpdateStatus(activity: Activity, noUpdateCallback: (Boolean) -> Unit) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                showGPUpdateScreen(appUpdateInfo, activity)
            } else {
                noUpdateCallback(false)
            }
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate()
            }
        }.addOnFailureListener {
            noUpdateCallback(true)
            Log.e("IAU ERROR:", it.message)
        }
    }

    private fun showGPUpdateScreen(appUpdateInfo: AppUpdateInfo, activity: Activity) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            1,
            activity,
            REQUEST_CODE
        )
    }
}
