package com.obrevia.binmanager.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.User;
import com.obrevia.binmanager.fragments.LoginFragment;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.rest.RestCommand;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.rest.commands.Auth;
import com.obrevia.binmanager.rest.commands.CheckRestServerConnection;
import com.obrevia.binmanager.rest.commands.GetCustomersDataCount;
import com.obrevia.binmanager.restCommunication.RestActionInterface;
import com.obrevia.binmanager.restCommunication.requests.GetNewCustomersRequest;
import com.obrevia.binmanager.restCommunication.requests.Manager;
import com.obrevia.binmanager.sharedPreferences.CustomerPagesProvider;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;
import com.obrevia.binmanager.utilities.InAppUpdate;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Login screen. Without a registered company server it opens PinCodeActivity. A successful login
 * downloads the day's data (reference lists, tasks, messages and the customer pages) and then
 * opens the dashboard.
 */
public class Login extends Hilt_Login implements LoginFragment.GuiInterface {

    @Inject
    InAppUpdate inAppUpdate;

    private LoginFragment loginFragment;

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(RestCommand.STATUS_EXTRA, -1);
            if (status == RestCommand.REST_SEND_STARTED_STATUS) {
                return;
            }
            switch (intent.getAction()) {
                case CheckRestServerConnection.REQUEST_NAME:
                    if (loginFragment.getView() != null) {
                        loginFragment.setConnectionStatus(status == RestCommand.REST_SUCCESS_STATUS);
                    }
                    break;
                case Auth.REQUEST_NAME:
                    if (status == RestCommand.REST_SUCCESS_STATUS) {
                        downloadData();
                    } else {
                        showError(intent);
                    }
                    break;
                case GetCustomersDataCount.REQUEST_NAME:
                    if (status == RestCommand.REST_SUCCESS_STATUS) {
                        downloadCustomers();
                    } else {
                        showError(intent);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The company server comes from the PIN registration, which returns here when done.
        if (RestUrlProvider.getBaseRestUrl() == null) {
            startActivity(new Intent(this, PinCodeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        loginFragment = new LoginFragment();
        loginFragment.setGuiInterface(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_container, loginFragment).commit();

        IntentFilter filter = new IntentFilter();
        filter.addAction(CheckRestServerConnection.REQUEST_NAME);
        filter.addAction(Auth.REQUEST_NAME);
        filter.addAction(GetCustomersDataCount.REQUEST_NAME);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);

        RestCommands.checkConnectionToWIS(this);
        inAppUpdate.checkGPUpdateStatus(this, failed -> Unit.INSTANCE);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inAppUpdate.checkResult(requestCode, resultCode);
    }

    @Override
    public void onClickLogin(User user, boolean isConnected) {
        // Auth sends the stored user, so the entered one is stored first.
        UserModel.save(user);
        RestCommands.doAuth(this);
    }

    private void downloadData() {
        RestCommands.getWasteTypes(this);
        RestCommands.getBinTypes(this);
        RestCommands.getViolationTags(this);
        RestCommands.getListOfJobNotDoneReasons(this);
        RestCommands.getOrderTasks(this);
        RestCommands.getMessages(this);
        RestCommands.getCustomersCount(this);
    }

    /**
     * Runs one request per page of the count just stored; the dashboard opens once all are done.
     */
    private void downloadCustomers() {
        CustomerPagesProvider.Companion.saveDownloadedCustomerPages(this, 0);
        int pages = CustomerPagesProvider.Companion.loadCountOfCustomerPages(this);
        if (pages == 0) {
            openDashboard();
            return;
        }
        RestActionInterface callback = new RestActionInterface() {
            @Override
            public void success() {
            }

            @Override
            public void unSuccess() {
            }

            @Override
            public void complete() {
                openDashboard();
            }

            @Override
            public void errorResponse(String errorMessage) {
                Toast.makeText(Login.this, errorMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            public void sessionKeyExpired() {
            }

            @Override
            public void startedSending() {
            }
        };
        for (int page = 0; page < pages; page++) {
            Manager.Companion.getManagerInstance().runTask(new GetNewCustomersRequest(this, page, callback));
        }
    }

    private void openDashboard() {
        startActivity(new Intent(this, DashboardActivity.class).putExtra(FIRST_RUN, true));
        finish();
    }

    private void showError(Intent intent) {
        Toast.makeText(this, intent.getStringExtra(RestCommand.ERROR_MESSAGE_EXTRA), Toast.LENGTH_LONG).show();
    }
}
