/*
 * Lets the user enter a four-digit PIN, stores it, and sends a server-URL request with it. The
 * outcome comes back as local broadcasts on GetServerUrl.REQUEST_NAME. The receiver turns those
 * broadcasts into a progress dialog, an error toast, or a move to the Login screen. The receiver
 * is registered in onCreate and removed in onDestroy. onCreate also makes sure a random app
 * identifier is stored once before any PIN can be sent.
 */
package com.obrevia.binmanager.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.databinding.ActivityPinCodeBinding;
import com.obrevia.binmanager.helpers.PropertiesManager;
import com.obrevia.binmanager.rest.RestCommand;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.rest.commands.GetServerUrl;
import com.obrevia.binmanager.sharedPreferences.PinCodeProvider;
import com.obrevia.binmanager.sharedPreferences.UuidProvider;
import com.obrevia.binmanager.utilities.SystemInfoUtils;

import java.util.UUID;

public class PinCodeActivity extends Activity {

    public static final String TAG = PinCodeActivity.class.getSimpleName();

    private ActivityPinCodeBinding binding;
    private ProgressDialog progressDialog;

    /**
     * Reads the status from an int extra, which falls back to -1 when absent; any status other
     * than the three handled here is ignored.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(RestCommand.STATUS_EXTRA, -1);

            if (status == RestCommand.REST_SEND_STARTED_STATUS) {
                showProgressDialog();
            } else if (status == RestCommand.REST_SUCCESS_STATUS) {
                dismissProgressDialog();
                // Finishing after starting Login removes the PIN screen from the back stack, so
                // Back does not return to it once the request has succeeded.
                startActivity(new Intent(getApplicationContext(), Login.class));
                finish();
            } else if (status == RestCommand.REST_ERROR_STATUS) {
                dismissProgressDialog();
                String errMassage = intent.getStringExtra(RestCommand.ERROR_MESSAGE_EXTRA);
                Toast.makeText(getApplicationContext(), errMassage, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pin_code);
        // Runs before the click handler is wired, so a stored identifier exists before the user
        // can submit a PIN.
        createUnicAppId();
        setUiElements();
        // Registered in onCreate and removed only in onDestroy, so replies that arrive while the
        // activity is in the background still update it.
        registerReceiver();
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    private void setUiElements() {
        setProgressDialog();

        binding.tvVersionNumber.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FE11004T.TTF"));
        String appVersion = SystemInfoUtils.getAppVersion(this);
        // Renders the word "version" in grey, followed by the app version in green.
        binding.tvVersionNumber.setText(Html.fromHtml("<font color=#999999> version </font> <font color=#8abb04>" + appVersion + "</font>"));

        binding.tvAppName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-BlackCond.otf"));
        binding.tvAppName.setText(generateAppNameText());

        binding.setRegisterClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinCode = binding.pcv.getPinCode();
                // Accepts only a non-empty code of exactly four characters; for example, "123"
                // goes to the toast branch instead. The PIN is saved before the request is sent,
                // so it stays stored even if the server later reports an error.
                if (!TextUtils.isEmpty(pinCode) && pinCode.length() == 4) {
                    PinCodeProvider.save(BinManager.getInstance(), pinCode);
                    RestCommands.getServerUrl(getApplicationContext(), pinCode);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.enter_pin_code), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setProgressDialog() {
        progressDialog = new ProgressDialog(this);
    }

    private Spanned generateAppNameText() {
        // Combines the two configured words into HTML, with the first word in black and the second
        // in green, separated by a space.
        final StringBuilder sb = new StringBuilder("<font color=#000000>")
                .append(PropertiesManager.getInstance().getAppNameFirstWord())
                .append(" </font> <font color=#8ebf09>")
                .append(PropertiesManager.getInstance().getAppNameSecondWord())
                .append("</font>");
        return Html.fromHtml(sb.toString());
    }

    /**
     * Failures from the dialog, such as showing it on a window that is no longer valid, are logged
     * instead of ending the app.
     */
    private void showProgressDialog() {
        try {
            progressDialog.setMessage(getString(R.string.checking_pin_code));
            progressDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "Progress dialog error", e);
        }
    }

    private void dismissProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            Log.e(TAG, "Progress dialog error", e);
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(GetServerUrl.REQUEST_NAME);
        LocalBroadcastManager.getInstance(PinCodeActivity.this).registerReceiver(broadcastReceiver, filter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(PinCodeActivity.this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Saves a new random UUID only when the loaded value is empty, so the same identifier is kept
     * on every later launch.
     */
    private void createUnicAppId() {
        UuidProvider.Companion uuidProvider = UuidProvider.Companion;
        if (uuidProvider.load(this).isEmpty()) {
            uuidProvider.save(this, UUID.randomUUID().toString());
        }
    }

}
