/*
 * Shows the activity_log_view layout, passed to the constructor; onCreate adds nothing beyond the
 * default setup.
 */
package com.obrevia.binmanager.utilities.log_viewer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obrevia.binmanager.R

class LogViewActivity : AppCompatActivity(R.layout.activity_log_view) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
