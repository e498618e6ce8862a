package com.obrevia.binmanager.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.obrevia.binmanager.BaseActivity
import com.obrevia.binmanager.R
import com.obrevia.binmanager.dialogs.ChipCodeFragmentDialog
import com.obrevia.binmanager.sharedPreferences.SettingsProvider
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
abstract class ScannerActivity : BaseActivity(), ChipCodeFragmentDialog.ResultInterface {

    internal var position: Int = 0

    // initialize dialogs
    internal var scanProgressDialog: ProgressDialog? = null
    private var chipCodeFragmentDialog: ChipCodeFragmentDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // assignment of the dialogs
        chipCodeFragmentDialog = ChipCodeFragmentDialog()
        // Lets onResult receive codes typed into the dialog.
        chipCodeFragmentDialog?.addResultInterface(this)
        showScanProgressDialog(false)
        createScanListener()
    }

    // ------------------------- communication with input chip code dialog ----------------------------------------
    override fun onResult(chipCode: String) {
        // Typed codes are always reported with status true, like a scan that arrived while
        // waiting.
        onScan(position, chipCode, true)
    }

    // ------------------------- handling of scan results ----------------------------------------------
    abstract fun onScan(position: Int, message: String, scanningProcessStatus: Boolean)

    // ------------------------- methods to start the chip code scanning --------------------------------------
    fun scanChipCode(position: Int) {
        // Kept so scans arriving later from a device are reported for this position.
        this.position = position
        // for LF RFID readers, show the progress dialog while waiting for a scan
        if (SettingsProvider.loadConnectivityType(applicationContext) == SettingsProvider.LF_RFID) {
            this.showScanProgressDialog(true)
        } else if (SettingsProvider.loadConnectivityType(applicationContext) == SettingsProvider.NONE) {
            // if it is none, start the input dialog
            chipCodeFragmentDialog?.show(supportFragmentManager, "chipCodeDialog")
        }
    }

    // display progress dialog
    internal fun showScanProgressDialog(show: Boolean) {
        if (show)
            showProgressDialog(getText(R.string.scan_the_bin).toString())
        else
            dismissProgressDialog()
    }

    private fun showProgressDialog(text: String) {
        // The message is set only on first creation; later texts are ignored.
        if (scanProgressDialog == null) {
            scanProgressDialog = ProgressDialog(this)
            scanProgressDialog?.setMessage(text)
        }

        // If there is already a dialog that is displayed. Dismiss it
        if (scanProgressDialog?.isShowing == true) {
            scanProgressDialog?.dismiss()
        }

        // Closes itself after 5000 ms if no scan dismisses it first.
        scanProgressDialog?.show()

        // Dismiss the progressDialog after 5 sec
        Handler(Looper.getMainLooper()).postDelayed({
            // Dismiss progress dialog
            if (scanProgressDialog?.isShowing == true && !isFinishing) {
                scanProgressDialog?.dismiss()
            }
        }, 5000)
    }

    // Dismiss Progress Dialog
    private fun dismissProgressDialog() {
        if (scanProgressDialog != null && scanProgressDialog!!.isShowing && !isFinishing) {
            scanProgressDialog?.dismiss()
        }
    }


    private fun createScanListener() {
        lifecycleScope.launch {
            externalDevicesRepository.deviceFlow.collect {
                // The inner launch gives each device its own collector without blocking collection
                // of the device flow; a null device is skipped.
                lifecycleScope.launch {
                    it?.actionChipCodeFromDevice?.collect {
                        // True only if the progress dialog was still up, so it must be read before
                        // the dismissal below.
                        onScan(
                            position,
                            it,
                            scanProgressDialog?.isShowing == true
                        )// handling scan results
                        showScanProgressDialog(false)
                    }
                }
            }
        }
    }
}
