/*
 * Runs InAppUpdate.checkGPUpdateStatus on a live Login activity against the AppUpdateManager stub
 * and collects each value passed to the callback. With no update the callback gets false once.
 * With updateAvailable set, a second check must add nothing, because the callback is not called at
 * all. The @After resets the static flag so that later tests see no update.
 */
package com.obrevia.binmanager.utilities;

import static org.junit.Assert.assertEquals;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.activities.Login;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class InAppUpdateTest extends AppTest {
    @After
    public void noUpdate() {
        AppUpdateManager.updateAvailable = false;
    }

    /** Login goes on when the store has no update (false); with an update the store's screen comes instead. */
    @Test
    public void answersNoUpdateOrShowsTheUpdate() {
        // Points the app's REST base URL at the local test server before Login is set up.
        RestUrlProvider.saveBaseRestUrl(app, "https://localhost:" + server.port());
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        InAppUpdate update = new InAppUpdate(app);
        List<Boolean> answers = new ArrayList<>();
        update.checkGPUpdateStatus(login, failed -> {
            answers.add(failed);
            return Unit.INSTANCE;
        });
        // Lets the stub's completed Task deliver its result on the main looper before the list is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false), answers);

        AppUpdateManager.updateAvailable = true;
        update.checkGPUpdateStatus(login, failed -> {
            answers.add(failed);
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        // The list still holds only the first answer, so the second check never called back.
        assertEquals(List.of(false), answers);
        controller.destroy();
    }
}
