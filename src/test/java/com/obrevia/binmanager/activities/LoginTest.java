/*
 * Runs Login against the test server. Good credentials show online, store the user and session,
 * download the day's data, open the dashboard with FIRST_RUN, and with remember-me ticked refill
 * the credentials on the next start. A wrong password shows the server's own message and queues
 * nothing. An unreachable server shows offline and queues Auth for later. Without a stored
 * company, Login opens PIN registration instead. logIn waits for the connection check before it
 * types, and the registered setup makes that check possible by saving the server's address and a
 * company name.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.model.BinTypeModel;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.JobNotDoneReasonModel;
import com.obrevia.binmanager.model.MessagesModel;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.model.WasteTypesModel;
import com.obrevia.binmanager.rest.SaveRestCommandModel;
import com.obrevia.binmanager.rest.commands.Auth;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Before
    public void registered() {
        // Points the app at the local test server's port, which Login checks when it opens.
        RestUrlProvider.saveBaseRestUrl(app, "https://localhost:" + server.port());
        // A saved company name keeps Login from handing off to PIN registration, as the last test
        // shows once it clears the data.
        RestUrlProvider.saveCompanyName(app, "Greenfield Waste Services");
    }

    /** Starts Login, waits for its server check and logs in with the given credentials. */
    private Login logIn(String login, String password, boolean remember) throws Exception {
        Login activity = Robolectric.buildActivity(Login.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_connection_status_value);
        // The status text stays empty until the connection check answers, so waiting here keeps
        // the login click from racing that check.
        waitFor(() -> status.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.et_login)).setText(login);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        if (remember) {
            // A click toggles the box, so it is clicked only when remember-me is wanted.
            activity.findViewById(R.id.cb_remember_password).performClick();
        }
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static String connectionStatus(Login activity) {
        return ((TextView) activity.findViewById(R.id.tv_connection_status_value)).getText().toString();
    }

    @Test
    public void goodCredentialsDownloadTheDayAndOpenDashboard() throws Exception {
        Login activity = logIn("driver", "driver123", true);
        assertEquals(activity.getString(R.string.online), connectionStatus(activity));
        // The dashboard starts after the asynchronous login answer; peeking leaves that start in
        // place for getNextStartedActivity to consume.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FIRST_RUN", false));
        assertEquals("Dan Driver", UserModel.getUser().getName());
        try (Realm realm = Realm.getDefaultInstance()) {
            // These three downloads can finish after the dashboard opens, so the test waits for
            // all three counts before it checks everything.
            waitFor(() -> TaskModel.load(realm).size() == 2 && MessagesModel.load(realm).size() == 2
                    && JobNotDoneReasonModel.load(realm).size() == 2);
            assertEquals(3, CustomerModel.load(realm).size());
            assertEquals(2, TaskModel.load(realm).size());
            assertEquals(3, WasteTypesModel.load(realm).size());
            assertEquals(2, BinTypeModel.load(realm).size());
            assertEquals(2, JobNotDoneReasonModel.load(realm).size());
            assertEquals(2, MessagesModel.load(realm).size());
        }
        // the downloads ran with the session of this login
        assertEquals(SessionKeyModel.get(app), server.lastRequest("GetOrderTask").get("sessionKey"));
        assertEquals(SessionKeyModel.get(app), server.lastRequest("GetCustomersData").get("sessionKey"));
        // remember-me was ticked: the next Login shows the stored credentials
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("driver", ((EditText) again.findViewById(R.id.et_login)).getText().toString());
        assertEquals("driver123", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerText() throws Exception {
        Login activity = logIn("driver", "wrong", false);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast text is the server's own message, compared as a literal rather than a string
        // resource.
        assertEquals("Wrong user name or password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        try (Realm realm = Realm.getDefaultInstance()) {
            // A rejected login queues nothing for retry.
            assertEquals(0, SaveRestCommandModel.load(realm).size());
        }
    }

    @Test
    public void unreachableServerShowsOfflineAndQueuesLogin() throws Exception {
        // With the server stopped, both the connection check and the login fail to connect.
        server.stop();
        Login activity = logIn("driver", "driver123", false);
        assertEquals(activity.getString(R.string.offline), connectionStatus(activity));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        try (Realm realm = Realm.getDefaultInstance()) {
            // Unlike a wrong password, a connection failure queues the Auth command for a later
            // retry.
            assertEquals(Auth.class.getName(), SaveRestCommandModel.load(realm).get(0).getClassName());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutCompanyOpensPinRegistration() {
        RestUrlProvider.clearData(app);
        Login activity = Robolectric.buildActivity(Login.class).setup().get();
        // With the stored data cleared, Login opens PIN registration during setup.
        assertEquals(PinCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
