/*
 * Shows the login screen: the app name, version, licensee and last login, plus an optional
 * remember-me that pre-fills the credentials. It does not check credentials itself. On Login it
 * builds a User with the trimmed login and password and the current timestamp, then hands it to
 * the GuiInterface set by the host. setConnectionStatus lets the host show online or offline, but
 * only after the view exists.
 */
package com.obrevia.binmanager.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.User;
import com.obrevia.binmanager.databinding.FragmentLoginBinding;
import com.obrevia.binmanager.helpers.PropertiesManager;
import com.obrevia.binmanager.helpers.TimeManager;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.sharedPreferences.RememberMeProvider;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;
import com.obrevia.binmanager.utilities.SystemInfoUtils;

/**
* <p>LoginFragment</p>
* <p>Used to login the user to the system</p>
*/

public class LoginFragment extends Fragment {

    private FragmentLoginBinding binding;
    /**
     * Set by the host through setGuiInterface; while it is null, pressing Login has no effect.
     */
    private GuiInterface guiInterface;

    public LoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        setUIElements();
        return binding.getRoot();
    }

    public void setGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    /**
     * Uses the binding, so it works only after onCreateView has run.
     */
    public void setConnectionStatus(boolean connected) {
        if (connected) {
            binding.tvConnectionStatusValue.setText(R.string.online);
            binding.tvConnectionStatusValue.setTextColor(getResources().getColor(R.color.corporate_green_end));
        }
        else {
            binding.tvConnectionStatusValue.setText(R.string.offline);
            binding.tvConnectionStatusValue.setTextColor(getResources().getColor(R.color.red));
        }
    }

    private void setUIElements() {
        /** App name */
        String appName = "<font color=#000000>"
                        + PropertiesManager.getInstance().getAppNameFirstWord()
                        + " </font> <font color=#8ebf09>"
                        + PropertiesManager.getInstance().getAppNameSecondWord()
                        + "</font>";
        binding.tvAppName.setText(Html.fromHtml(appName));

        /** App version name */
        String appVersionName = "<font color=#999999>"
                + getString(R.string.app_version) + "</font>"
                + " <font color=#8abb04>" + SystemInfoUtils.getAppVersion(getContext()) + "</font>";
        binding.tvAppVersion.setText(Html.fromHtml(appVersionName));

        /** Company name */
        String licensedToName = "<font color=#999999>"
                + getString(R.string.licensed_to) + "</font>"
                + " <font color=#8abb04>" + RestUrlProvider.getCompanyName(getContext()) + "</font>";
        binding.tvCompanyName.setText(Html.fromHtml(licensedToName));

        // Shows the stored user's login as the last login, or the "no user" text when it is null
        // or empty.
        String userLogin = UserModel.getUser().getLogin();
        if (userLogin != null && !userLogin.isEmpty()) {
            binding.tvLastLoginText.setText(userLogin);
        }
        else {
            binding.tvLastLoginText.setText(R.string.no_user);
        }

        binding.cbRememberPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.cbRememberPassword.isChecked()) {
                    Toast.makeText(getContext(), getString(R.string.login_will_be_saved), Toast.LENGTH_SHORT).show();
                }
                // The remember-me choice is saved on every click, checked or not; the toast
                // appears only when it becomes checked.
                RememberMeProvider.save(getContext(), binding.cbRememberPassword.isChecked());
            }
        });

        // When remember-me is on, the login and password of the stored user are pre-filled and the
        // box is shown as checked.
        if (RememberMeProvider.load(getContext())) {
            binding.etLogin.setText(UserModel.getUser().getLogin());
            binding.etPassword.setText(UserModel.getUser().getPassword());
            binding.cbRememberPassword.setChecked(RememberMeProvider.load(getContext()));
        }

        binding.btnLogin.setOnClickListener(view -> {
            User user = new User();
            // Login and password are trimmed before use, so leading or trailing spaces typed by
            // the user are dropped.
            user.setLogin(binding.etLogin.getText().toString().trim());
            user.setPassword(binding.etPassword.getText().toString().trim());
            user.setLoginTime(TimeManager.getCurrentTimeStampString());

            if (guiInterface != null) {
                // The connection flag passed here is always true.
                guiInterface.onClickLogin(user, true);
            }
        });

    }



    /**
     * Implemented by the host to receive the User built on each Login click.
     */
    public interface GuiInterface {
        void onClickLogin(User user, boolean isConnected);
    }

}
