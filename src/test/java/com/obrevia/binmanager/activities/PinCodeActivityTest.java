/*
 * Tests the PIN registration screen. register() types the PIN one character per cell and clicks
 * the Register button. Each test then waits for the activity's asynchronous outcome. A known PIN
 * saves the server's URL and company name and leads to Login. An unknown PIN shows the server's
 * message and saves nothing. A three-character PIN is refused before any request is sent.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PinCodeActivityTest extends AppTest {
    /**
     * Cell ids in typing order. register() indexes this array by character, so a PIN longer than
     * four characters throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] CELLS = {R.id.et_cell1, R.id.et_cell2, R.id.et_cell3, R.id.et_cell4};

    /** Types the PIN into the cells and clicks Register. */
    private PinCodeActivity register(String pin) {
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        for (int i = 0; i < pin.length(); i++) {
            ((EditText) activity.findViewById(CELLS[i])).setText(pin.substring(i, i + 1));
        }
        // The content frame's first child is the inflated layout, and the Register button is taken
        // as its last child, so this click depends on the button staying last in the layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        return activity;
    }

    @Test
    public void knownPinSavesCompanyAndOpensLogin() throws Exception {
        PinCodeActivity activity = register("1234");
        // Registration answers asynchronously, so the test polls until the URL is saved and the
        // screen is finishing before it checks anything.
        waitFor(() -> RestUrlProvider.getBaseRestUrl() != null && activity.isFinishing());
        assertEquals("https://localhost:8443", RestUrlProvider.getBaseRestUrl());
        assertEquals("Greenfield Waste Services", RestUrlProvider.getCompanyName(app));
        assertEquals("1234", server.lastRequest("getclientbypin").get("pin"));
        next(activity, Login.class);
    }

    @Test
    public void unknownPinShowsServerError() throws Exception {
        PinCodeActivity activity = register("9876");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No company registered with this PIN.", ShadowToast.getTextOfLatestToast());
        assertNull(RestUrlProvider.getBaseRestUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shortPinAsksForFourCharacters() {
        PinCodeActivity activity = register("123");
        assertEquals(activity.getString(R.string.enter_pin_code), ShadowToast.getTextOfLatestToast());
        // A null last request shows the short PIN was rejected on the device, before any call
        // reached the server.
        assertNull(server.lastRequest("getclientbypin"));
    }
}
