/*
 * Shows the Bluetooth connection state as an image button icon. While the state is CONNECTING and
 * the view is attached, a coroutine on the main thread swaps the on and off icons every 250 ms.
 * setState ignores a repeated state; otherwise it sets the static icon and starts or stops the
 * loop. Attaching and detaching the window also start and stop the loop, so it runs only while the
 * view is on screen.
 */
package com.obrevia.binmanager.ui_elements

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat
import com.obrevia.binmanager.R
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BlinkingImageButton(context: Context, attrs: AttributeSet) :
    AppCompatImageButton(context, attrs) {

    /**
     * The loop condition; stopBlinking clears it before cancelling the job.
     */
    private var isBlinking = false
    /**
     * Null means no loop is running; startBlinking checks it so a second loop is never launched.
     */
    private var blinkingJob: Job? = null
    /**
     * Starts as UNKNOWN, so a first setState(UNKNOWN) returns early and sets no icon.
     */
    private var currentState: BluetoothConnectionState = BluetoothConnectionState.UNKNOWN

    fun setState(newState: BluetoothConnectionState) {
        // A repeated CONNECTING returns here, so the running loop is not restarted.
        if (newState == currentState) return
        currentState = newState
        updateButtonState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startBlinking()
    }

    override fun onDetachedFromWindow() {
        // The loop holds this view and its activity, so it ends with the window; onAttachedToWindow
        // starts it again while the state is still CONNECTING.
        stopBlinking()
        super.onDetachedFromWindow()
    }

    private fun startBlinking() {
        // Both checks are needed: attaching while not CONNECTING starts nothing, and a second
        // start while a job exists is skipped.
        if (blinkingJob == null && currentState == BluetoothConnectionState.CONNECTING) {
            isBlinking = true
            // Runs on the main dispatcher because each step changes the view's drawable.
            blinkingJob = CoroutineScope(Dispatchers.Main).launch {
                while (isBlinking) {
                    toggleImageResource()
                    delay(BLINKING_PERIOD.toLong()) // Blinking interval
                }
            }
        }
    }

    private fun stopBlinking() {
        isBlinking = false
        blinkingJob?.cancel()
        blinkingJob = null
        // Puts back the static icon for the current state, so the loop's last toggled frame does
        // not remain.
        setImageDrawable(getDrawableForState(currentState))
    }

    private fun updateButtonState() {
        // For CONNECTING this is the off icon, so the first toggle switches to on.
        setImageDrawable(getDrawableForState(currentState))
        if (currentState == BluetoothConnectionState.CONNECTING) {
            startBlinking()
        } else {
            stopBlinking()
        }
    }

    /**
     * FAILED, DISCONNECTED and CONNECTING all map to the off icon; any other state gets the
     * unknown icon.
     */
    private fun getDrawableForState(state: BluetoothConnectionState): Drawable? {
        return when (state) {
            BluetoothConnectionState.UNKNOWN -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.action_bar_bluetooth_status_unknown,
                null
            )

            BluetoothConnectionState.DISCONNECTED -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.action_bar_bluetooth_status_off,
                null
            )

            BluetoothConnectionState.FAILED -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.action_bar_bluetooth_status_off,
                null
            )

            BluetoothConnectionState.CONNECTED -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.action_bar_bluetooth_status_on,
                null
            )

            BluetoothConnectionState.CONNECTING -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.action_bar_bluetooth_status_off,
                null
            )

            else -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.action_bar_bluetooth_status_unknown,
                null
            )
        }
    }

    private fun toggleImageResource() {
        // Constant states are compared, not Drawable objects, because each lookup builds a new
        // Drawable; drawables from the same resource share one constant state.
        val shownIcon = this.drawable.constantState
        val onIcon = getDrawableForState(BluetoothConnectionState.CONNECTED)?.constantState

        // Any icon that is not the on icon, the unknown one included, switches to on.
        if (shownIcon == onIcon) {
            setImageDrawable(getDrawableForState(BluetoothConnectionState.DISCONNECTED))
        } else {
            setImageDrawable(getDrawableForState(BluetoothConnectionState.CONNECTED))
        }
    }

    private companion object {
        // Delay between icon toggling
        const val BLINKING_PERIOD = 250
    }
}
