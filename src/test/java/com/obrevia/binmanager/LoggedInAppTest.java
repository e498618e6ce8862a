package com.obrevia.binmanager;

import com.obrevia.binmanager.data.User;
import com.obrevia.binmanager.helpers.TimeManager;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.model.WasteTypesModel;
import com.obrevia.binmanager.model.BinTypeModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.restCommunication.RestActionInterface;
import com.obrevia.binmanager.restCommunication.requests.GetNewCustomersRequest;
import com.obrevia.binmanager.restCommunication.requests.Manager;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;

import io.realm.Realm;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrevia.binmanager.activities.DashboardActivity;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * An AppTest after the driver's login: the session, waste and bin types and the customers come
 * from the server stand-in through the app's own login downloads (Auth, GetWasteTypes,
 * GetBinTypes, GetCustomersData), as Login runs them.
 */
public abstract class LoggedInAppTest extends AppTest {
    protected Realm realm;

    @Before
    public void logIn() throws Exception {
        RestUrlProvider.saveBaseRestUrl(app, "https://localhost:" + server.port());
        User user = new User();
        user.setLogin("driver");
        user.setPassword("driver123");
        user.setLoginTime(TimeManager.getCurrentTimeStampString());
        UserModel.save(user);
        SessionKeyModel.clear(app);
        RestCommands.doAuth(app);
        waitFor(() -> SessionKeyModel.isActive(app));
        realm = Realm.getDefaultInstance();
        RestCommands.getWasteTypes(app);
        RestCommands.getBinTypes(app);
        Manager.Companion.getManagerInstance().runTask(new GetNewCustomersRequest(app, 0, (RestActionInterface)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RestActionInterface.class}, (p, m, a) -> null)));
        waitFor(() -> !WasteTypesModel.load(realm).isEmpty() && !BinTypeModel.load(realm).isEmpty()
                && CustomerModel.load(realm).size() == 3);
    }

    /** The dashboard, as the app opens it after login, turned to the given page. */
    protected static DashboardActivity dashboardAt(int position) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        return dashboard;
    }

    /** The view of the dashboard's page of that type. */
    protected static View page(DashboardActivity dashboard, Class<? extends Fragment> type) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
