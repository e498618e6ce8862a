/*
 * Main screen that hosts five fragments in a ViewPager with a title strip and forwards scanned
 * codes to the pages that use them. onCreate builds the pager, checks the Bluetooth adapter, and
 * starts services only when the launching intent sets FIRST_RUN. Each onScan passes the code to
 * newMessageAction, which hands it to whichever of the chip-code, barcode-deployment and verify
 * fragments reports itself user-visible. addAllFragments sets the three fragment fields first, and
 * instantiateItem later replaces them with the instances the pager actually shows.
 */
package com.obrevia.binmanager.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.bluetooth.Bluetooth;
import com.obrevia.binmanager.fragments.AddSecondChipCodeFragment;
import com.obrevia.binmanager.fragments.DeploymentByBarcodeFragment;
import com.obrevia.binmanager.fragments.ManageBinsFragment;
import com.obrevia.binmanager.fragments.OnsiteAuditFragment;
import com.obrevia.binmanager.fragments.VerifyBinsFragment;
import com.obrevia.binmanager.ui_elements.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends Hilt_DashboardActivity {

    public final static String TAG = "DashboardActivity";

    /**
     * The order of this list defines pager positions 0 to 4, and the cases in getPageTitle must
     * match it.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private ManageBinsFragment manageBinsFragment;
    private OnsiteAuditFragment onsideAuditFragment;
    private AddSecondChipCodeFragment addSecondChipCodeFragment;
    private DeploymentByBarcodeFragment deploymentByBarcodeFragment;
    private VerifyBinsFragment verifyBinsFragment;

    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        startActionBar(Toolbar.DASHBOARD_MODE);

        //setup fragments
        setViewPager();

        //Bluetooth check
        Bluetooth.checkAdapter(this);

        // start services on the first run
        if (getIntent().getBooleanExtra(FIRST_RUN, false)) {
            // Runs only when the launching intent carries FIRST_RUN set to true; a missing extra
            // counts as false.
            startServices();
        }
    }

    /**
     * @param newMessage get a new barcode or chip code message
     */
    private void newMessageAction(String newMessage) {
        // Each fragment has its own try, so a null reference for one fragment is logged and does
        // not stop delivery to the next.
        try {
            // The user-visible hint is the gate here; the pager adapter, built with the
            // one-argument constructor, updates this hint as the user changes pages.
            if (addSecondChipCodeFragment.getUserVisibleHint())
                addSecondChipCodeFragment.onNewBluetoothMessage(newMessage);
        } catch (NullPointerException e) {
            com.obrevia.binmanager.utilities.log_system.Log
                    .i(TAG, "Fragment doesn't exist, probably fragment isn't active", e);
        }
        try {
            if (deploymentByBarcodeFragment.getUserVisibleHint())
                deploymentByBarcodeFragment.onNewBluetoothMessage(newMessage);
        } catch (NullPointerException e) {
            com.obrevia.binmanager.utilities.log_system.Log
                    .i(TAG, "Fragment doesn't exist, probably fragment isn't active", e);
        }

        try {
            if (verifyBinsFragment.getUserVisibleHint())
                verifyBinsFragment.onNewBluetoothMessage(newMessage);
        } catch (NullPointerException e) {
            com.obrevia.binmanager.utilities.log_system.Log
                    .i(TAG, "Fragment doesn't exist, probably fragment isn't active", e);
        }
    }

    /**
     * Add all fragments for pager in the list
     */
    private void addAllFragments() {
        manageBinsFragment = ManageBinsFragment.newInstance();
        onsideAuditFragment = OnsiteAuditFragment.newInstance();
        addSecondChipCodeFragment = AddSecondChipCodeFragment.createInstance();
        deploymentByBarcodeFragment = DeploymentByBarcodeFragment.newInstance();
        verifyBinsFragment = VerifyBinsFragment.newInstance();

        // Clearing first keeps the list at five entries if this method runs again.
        mFragments.clear();
        mFragments.add(manageBinsFragment);
        mFragments.add(onsideAuditFragment);
        mFragments.add(addSecondChipCodeFragment);
        mFragments.add(deploymentByBarcodeFragment);
        mFragments.add(verifyBinsFragment);
    }

    /**
     * Setup ViewPager
     */
    private void setViewPager() {

        addAllFragments();

        viewPager = findViewById(R.id.viewPager);
        //the pager tab strip displays the fragment titles
        PagerTabStrip pagerTabStrip = findViewById(R.id.pager_tab_strip);
        // The cast below requires the strip to be a direct child of the ViewPager in the layout,
        // and isDecor makes the pager lay the strip out as a fixed header instead of a page.
        ViewGroup.LayoutParams layoutParams = pagerTabStrip.getLayoutParams();

        ((ViewPager.LayoutParams) layoutParams).isDecor = true;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // The adapter calls this only when the fragment manager has no fragment for this
                // position yet.
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreate the pager keeps the restored fragments: scans go to those.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // After a recreate, addAllFragments has built fresh instances, but
                // super.instantiateItem returns the fragment restored under the pager's tag, and
                // only that fragment is attached; without this reassignment the fields would point
                // at fragments that are never shown.
                if (fragment instanceof AddSecondChipCodeFragment) addSecondChipCodeFragment = (AddSecondChipCodeFragment) fragment;
                if (fragment instanceof DeploymentByBarcodeFragment) deploymentByBarcodeFragment = (DeploymentByBarcodeFragment) fragment;
                if (fragment instanceof VerifyBinsFragment) verifyBinsFragment = (VerifyBinsFragment) fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                //get length of fragments list
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {

                //return fragment titles
                switch (position) {
                    case 0:
                        return getString(R.string.action_bar_manage_bins);
                    case 1:
                        return getString(R.string.action_bar_onsite_audit);
                    case 2:
                        return getString(R.string.action_bar_rfid_deployment);
                    case 3:
                        return getString(R.string.deployment_by_barcode);
                    case 4:
                        return getString(R.string.check_verify_details);
                }
                // Positions outside 0 to 4 fall back to the default title.
                return super.getPageTitle(position);
            }
        });
    }

    @Override
    public void onScan(int refId, String scannedCode, boolean isApproved) {
        // refId and isApproved are not used here; every scanned code is forwarded as it is.
        newMessageAction(scannedCode);
    }

    @Override
    public void onBackPressed() {
        //Do Nothing, this is dashboard
    }
}
