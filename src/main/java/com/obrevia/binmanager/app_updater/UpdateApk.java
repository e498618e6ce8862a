/*
 * Runs the in-app update flow as a chain of local broadcasts. The constructor registers a receiver
 * and posts the update query, and the query's STARTED, SUCCESS, FAILED and FINISHED broadcasts
 * drive a shared progress dialog. A newer server version leads to a dialog whose OK button
 * registers a second receiver and downloads the APK into apkDirectoryFile. The download's
 * broadcasts drive the same dialog and, on success, launch the system package installer. Each
 * receiver unregisters itself on FINISHED, and subclasses react through the four abstract
 * callbacks.
 */
package com.obrevia.binmanager.app_updater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevia.binmanager.app_updater.rest.BaseRequest;
import com.obrevia.binmanager.app_updater.rest.DownloadFileRequest;
import com.obrevia.binmanager.app_updater.rest.GetAppUpdateDataRequest;
import com.obrevia.binmanager.sharedPreferences.PinCodeProvider;
import com.obrevia.binmanager.sharedPreferences.UuidProvider;

import java.io.File;

public abstract class UpdateApk {

    private final Activity activity;
    private final int currentApkVersion;
    private final File apkDirectoryFile;
    private ProgressDialog progressDialog;

    /**
     * Constructing an instance starts the update check at once. Field initializers run before this
     * body, so the receiver field is already set when it is registered. It is registered before
     * send so the STARTED broadcast is not missed.
     */
    public UpdateApk(String packageName, int currentApkVersion, File apkDirectoryFile, Activity activity) {
        this.currentApkVersion = currentApkVersion;
        this.apkDirectoryFile = apkDirectoryFile;
        this.activity = activity;
        registerAppUpdateDataBroadcastReceiver(true, activity);
        final GetAppUpdateDataRequest appUpdateDataRequest = new GetAppUpdateDataRequest(activity);
        // The stored UUID is passed in the slot that the request sends under the imeiNumber
        // parameter.
        appUpdateDataRequest.send(PinCodeProvider.load(activity),
                UuidProvider.Companion.load(activity),
                packageName
        );
    }

    private final BroadcastReceiver appUpdateDataBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GetAppUpdateDataRequest.BROADCAST_ACTION)) {
                // A missing status reads as 0, which matches no BaseRequest status, so such an
                // intent is ignored.
                final int responseStatus = intent.getIntExtra(BaseRequest.BROADCAST_STATUS_EXTRA, 0);
                switch (responseStatus) {
                    case BaseRequest.STATUS_STARTED:
                        showProgressDialog("Check for app update ...");
                        break;
                    case BaseRequest.STATUS_FAILED:
                        // On FAILED, the request always attaches a RequestData with a code and
                        // message, covering both HTTP failures and JSON parse errors.
                        final GetAppUpdateDataRequest.RequestData failedRequestData =
                                (GetAppUpdateDataRequest.RequestData) intent.getSerializableExtra(GetAppUpdateDataRequest.BROADCAST_DATA_EXTRA);
                        Toast.makeText(context, "Code : " + failedRequestData.errorCode + "\nMessage : " +
                                failedRequestData.errorMessage, Toast.LENGTH_LONG).show();
                        onUpdateFailed(context);
                        break;
                    case BaseRequest.STATUS_SUCCESS:
                        GetAppUpdateDataRequest.RequestData requestData =
                                (GetAppUpdateDataRequest.RequestData) intent.getSerializableExtra(GetAppUpdateDataRequest.BROADCAST_DATA_EXTRA);
                        // The server version arrives as a string and is parsed to an int before
                        // the comparison. For example, with a current version of 12, a server
                        // value of "13" gives 12 < 13 and offers the update. A value of "12" gives
                        // false and calls onUpdateNotAvailable.
                        if (currentApkVersion < Integer.parseInt(requestData.apkUpdateDetails.getApkVersionNumber())) {
                            // The subclass is told an update exists before the install dialog is
                            // shown.
                            onUpdateAvailable(context);
                            showUpdateDialog(requestData.apkUpdateDetails.getApkResourceUrl());
                            Log.d("RESPONSE1 = %1$s ", requestData.apkUpdateDetails.getApkResourceUrl());
                        } else
                            onUpdateNotAvailable(context);
                        break;
                    // FINISHED comes last, after SUCCESS or FAILED. Passing null dismisses the
                    // progress dialog, and unregistering here means the receiver handles a single
                    // request.
                    case BaseRequest.STATUS_FINISHED:
                        showProgressDialog(null);
                        registerAppUpdateDataBroadcastReceiver(false, context);
                        break;
                }
            }
        }
    };

    /**
     * Unregistering works only because the same receiver instance held in the field is passed back
     * to LocalBroadcastManager.
     */
    private void registerAppUpdateDataBroadcastReceiver(boolean register, Context activity) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(GetAppUpdateDataRequest.BROADCAST_ACTION);
            LocalBroadcastManager.getInstance(activity).registerReceiver(appUpdateDataBroadcastReceiver, intentFilter);
        } else
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(appUpdateDataBroadcastReceiver);
    }

    private void registerDownloadFileBroadcastReceiver(boolean register, Context activity) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadFileRequest.BROADCAST_ACTION);
            LocalBroadcastManager.getInstance(activity).registerReceiver(downloadFileBroadcastReceiver, intentFilter);
        } else
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(downloadFileBroadcastReceiver);
    }

    /**
     * The dialog cannot be cancelled and offers only OK, so it closes only by starting the
     * download. The APK is always saved as release.apk inside apkDirectoryFile.
     */
    private void showUpdateDialog(final String requestUrl) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Update available");
        builder.setMessage("New version of Bin manager will be installed");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The download receiver is registered before send so that its STARTED broadcast
                // reaches it.
                registerDownloadFileBroadcastReceiver(true, activity);
                final DownloadFileRequest downloadFileRequest = new DownloadFileRequest(activity);
                downloadFileRequest.send(requestUrl, new File(apkDirectoryFile, "release.apk"));
            }
        });
        builder.show();
    }

    private final BroadcastReceiver downloadFileBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadFileRequest.BROADCAST_ACTION)) {
                final int responseStatus = intent.getIntExtra(BaseRequest.BROADCAST_STATUS_EXTRA, 0);
                switch (responseStatus) {
                    case BaseRequest.STATUS_STARTED:
                        showProgressDialog("Updating ... Please wait");
                        break;
                    // Unlike the update check, a failed download only shows the toast and calls no
                    // abstract callback.
                    case BaseRequest.STATUS_FAILED:
                        final DownloadFileRequest.RequestData failedRequestData =
                                (DownloadFileRequest.RequestData) intent.getSerializableExtra(DownloadFileRequest.BROADCAST_DATA_EXTRA);
                        Toast.makeText(context, "Code : " + failedRequestData.errorCode + "\nMessage : " +
                                failedRequestData.errorMessage, Toast.LENGTH_LONG).show();
                        break;
                    case BaseRequest.STATUS_SUCCESS:
                        // onInstallApk runs before the installer intent is started, using the File
                        // carried in the SUCCESS data.
                        onInstallApk(context);
                        DownloadFileRequest.RequestData requestData =
                                (DownloadFileRequest.RequestData) intent.getSerializableExtra(DownloadFileRequest.BROADCAST_DATA_EXTRA);
                        installApk(requestData.file, context);
                        break;
                    case BaseRequest.STATUS_FINISHED:
                        showProgressDialog(null);
                        registerDownloadFileBroadcastReceiver(false, context);
                        break;
                }
            }
        }
    };

    private void installApk(File file, Context context) {
        // The FileProvider authority must match a provider declared in the app manifest, or
        // getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 on, the APK is handed over through a FileProvider content URI
            Uri apkUri = FileProvider.getUriForFile(context, "com.ObreVia.BinManager.provider", file);
            Intent install = new Intent(Intent.ACTION_VIEW, apkUri);
            install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(install);

        } else {
            // Below API 24 the installer receives a plain file URI to the downloaded APK.
            Uri uri = Uri.fromFile(file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }
    }

    /**
     * One dialog is created lazily and shared by the check and download flows. Non-empty text sets
     * the message and shows it; null or empty text dismisses it. For example, "Check for app
     * update ..." appears on STARTED and is hidden by null on FINISHED.
     */
    private void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (text != null && !TextUtils.isEmpty(text)) {
            progressDialog.setMessage(text);
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * The four callbacks are invoked from the receivers on the main thread, where
     * LocalBroadcastManager delivers. onUpdateFailed follows the failure toast of the update
     * check.
     */
    public abstract void onUpdateFailed(Context context);

    public abstract void onUpdateAvailable(Context context);

    public abstract void onUpdateNotAvailable(Context context);

    public abstract void onInstallApk(Context context);
}
