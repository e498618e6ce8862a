/*
 * Exercises the barcode-to-chip-code deployment page in the two modes chosen by the
 * verify-on-server setting. Online, a pair goes straight out as ChipCodeAssign; offline, pairs are
 * stored, counted and later exported as a spreadsheet report. Each test calls openPage itself
 * after the shared login, because the setting is saved before the dashboard (pager item 3) is
 * built. A pair is always entered barcode first, by text field or scanner activity, then chip code
 * through the dashboard's reader callback, then a button press.
 */
package com.obrevia.binmanager.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.BarCodeScanActivityTest;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.dialogs.SendEmailDialog;
import com.obrevia.binmanager.model.BarcodeRfidDeploymentModel;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class DeploymentByBarcodeFragmentTest extends AppTest {
    private DashboardActivity dashboard;
    private View page;

    @Before
    public void loggedIn() throws Exception {
        logInAndDownload();
    }

    /**
     * The setting is saved before dashboardAt so that the page starts in the wanted mode.
     */
    private void openPage(boolean verifyOnServer) {
        SettingsProvider.saveVerifyDataOnWis(app, verifyOnServer);
        dashboard = dashboardAt(3);
        page = page(dashboard, DeploymentByBarcodeFragment.class);
    }

    /** A barcode typed (or scanned) and a chip code from the reader, then the page's button. */
    private void pair(String barcode, String chipCode, int button) {
        ((EditText) page.findViewById(R.id.et_bar_code)).setText(barcode);
        dashboard.onScan(0, chipCode, true);
        page.findViewById(button).performClick();
    }

    /** Online: the camera's barcode and the reader's chip code go out with ChipCodeAssign; done is confirmed. */
    @Test
    public void chipCodeAssignedOnServer() throws Exception {
        openPage(true);
        page.findViewById(R.id.btn_scan_bar_code).performClick();
        // Completes the camera scan through the BarCodeScanActivityTest helper, after which the
        // barcode shows in the page's field.
        BarCodeScanActivityTest.scan(dashboard, "BC0012");
        assertEquals("BC0012", ((EditText) page.findViewById(R.id.et_bar_code)).getText().toString());
        dashboard.onScan(0, "E2000077", true);
        page.findViewById(R.id.btn_send).performClick();
        // The send is asynchronous; any toast at all means the reply has been handled.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("BC0012", server.lastRequest("ChipCodeAssign").get("binCode"));
        assertEquals("E2000077", server.lastRequest("ChipCodeAssign").get("chipCode"));
        assertEquals(app.getString(R.string.job_done), ShadowToast.getTextOfLatestToast());
    }

    /** Online: a chip code another bin has is refused with the server's text. */
    @Test
    public void duplicateChipCodeIsRefused() throws Exception {
        openPage(true);
        pair("BC0023", "E2000011", R.id.btn_send);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's own text rather than a string resource.
        assertEquals("ChipCode E2000011 already exist.", ShadowToast.getTextOfLatestToast());
    }

    /** Offline: pairs are saved and counted; the report is an .xls with their rows, shared through the FileProvider, then cleared. */
    @Test
    public void offlinePairsAreReportedAndShared() throws Exception {
        openPage(false);
        // btn_save stores the pair locally instead of sending it.
        pair("BC0012", "E2000077", R.id.btn_save);
        pair("BC0023", "E2000078", R.id.btn_save);
        Button sendReport = page.findViewById(R.id.btn_send_report);
        // The label carries the number of stored pairs, so two saves give "SEND REPORT - 2".
        assertEquals("SEND REPORT - 2", sendReport.getText().toString());

        sendReport.performClick();
        // The email dialog is a platform fragment, so the platform FragmentManager is flushed and
        // then searched, with an empty tag.
        dashboard.getFragmentManager().executePendingTransactions();
        View dialog = ((SendEmailDialog) dashboard.getFragmentManager().findFragmentByTag("")).getView();
        ((EditText) dialog.findViewById(R.id.et_email_address)).setText("office@example.com");
        dialog.findViewById(R.id.btn_send).performClick();
        // Writing the report and starting the chooser happen as main-thread work.
        ShadowLooper.idleMainLooper();

        // The started activity is a chooser wrapping the share intent, which holds the report
        // under EXTRA_STREAM.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri report = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out through the app's FileProvider authority rather than as a plain file
        // URI.
        assertEquals("com.ObreVia.BinManager.provider", report.getAuthority());
        assertTrue(report.getLastPathSegment().endsWith(".xls"));
        // The URI's last segment is the file name inside the app's external files directory.
        Sheet sheet = Workbook.getWorkbook(new File(app.getExternalFilesDir(null), report.getLastPathSegment())).getSheet(0);
        // Three rows: row 0 comes before the pairs, then one row per pair. The barcode sits in
        // column 1 and the chip code in column 2, so cell (1,1) is the first barcode and cell
        // (2,2) is the second chip code.
        assertEquals(3, sheet.getRows());
        assertEquals("BC0012", sheet.getCell(1, 1).getContents());
        assertEquals("E2000078", sheet.getCell(2, 2).getContents());
        // Sending the report removes the stored pairs.
        assertTrue(BarcodeRfidDeploymentModel.load(realm).isEmpty());
    }
}
