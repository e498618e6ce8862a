/*
 * A launch screen that makes sure runtime permissions are granted and then sends the user to the
 * dashboard or to login. checkRuntimePermissions gathers the permissions that are still missing
 * and either requests them or goes straight on. onRequestPermissionsResult checks the answers,
 * stops at the first denial to ask again or show an alert, and continues only when every answer is
 * a grant. onAllPermissionsGranted chooses the next screen and closes this one.
 */
package com.obrevia.binmanager.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obrevia.binmanager.BaseActivity;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.dialogs.PermissionsAlertDialog;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.sharedPreferences.CustomerPagesProvider;
import com.obrevia.binmanager.utilities.CrashReportSystem;
import com.obrevia.binmanager.utilities.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Tags the permission request so that only its result is handled in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST = 3242;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        checkRuntimePermissions();
    }

    private void checkRuntimePermissions() {
        List<String> permissionsArray = new ArrayList<>();

        // INTERNET and ACCESS_NETWORK_STATE are normal permissions granted at install time, so
        // these checks usually pass and the permissions are seldom added.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            permissionsArray.add(Manifest.permission.INTERNET);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            // The Bluetooth scan and connect permissions are requested only on Android 12 and
            // later, where they are runtime permissions; on older versions they are never added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionsArray.add(Manifest.permission.BLUETOOTH_SCAN);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionsArray.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsArray.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissionsArray.add(Manifest.permission.CALL_PHONE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsArray.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsArray.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }

        if (!permissionsArray.isEmpty()) {
            // Example: if only CAMERA and CALL_PHONE are missing, one system prompt asks for just
            // those two.
            ActivityCompat.requestPermissions(this, permissionsArray.toArray(new String[permissionsArray.size()]), PERMISSIONS_REQUEST);
        } else {
            onAllPermissionsGranted();
        }
    }

    /**
     * Crash reporting and the volume are set up before navigation. The dashboard opens only when
     * the session key is active, the login was made the same day, and no customer-page error is
     * stored; otherwise Login opens. finish() keeps the splash screen out of the back stack.
     */
    protected void onAllPermissionsGranted() {
        CrashReportSystem.Companion.launch(this);
        SoundPlayer.setMaxVolume(this);
        if (SessionKeyModel.isActive(this) && UserModel.isLoginInTheSameDay()
                && !CustomerPagesProvider.Companion.ifExistError(this)) {
            startActivity(new Intent(this, DashboardActivity.class).putExtra(FIRST_RUN, true));
        } else {
            startActivity(new Intent(this, Login.class));
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST) {
            for (int i = 0 ; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        // Calls checkRuntimePermissions again, which rebuilds the list from
                        // current grants, so only the permissions still missing are requested a
                        // second time.
                        checkRuntimePermissions();
                    } else {
                        // Permission was denied and / or user selected "Never ask again".
                        PermissionsAlertDialog dialog = new PermissionsAlertDialog();
                        dialog.show(getSupportFragmentManager(), "");
                    }
                    return; // stop at the first permission that wasn't granted
                }
            }
            onAllPermissionsGranted();
        }
    }

}
