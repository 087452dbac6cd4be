/*
 * A dialog base that is also a LifecycleOwner: its registry moves to started when the dialog is
 * created and to stopped on dismiss, so observers bound to it follow the dialog. A touch-down
 * outside a focused EditText hides the soft keyboard. show() hides the system bars while keeping
 * the window unfocusable until those flags are set.
 */
package com.pelvatix.upgrade

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class BaseDialog(context: Context) : Dialog(context, R.style.common_dialog), LifecycleOwner {

    /**
     * The only lifecycle state; onCreate moves it forward and dismiss moves it to stopped.
     */
    private val mLifecycleRegistry = LifecycleRegistry(this)

    private fun hideKeyboard(token: IBinder?) {
        token?.let {
            val manager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(
                it,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    // Touch outside the focused EditText
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText can ask for the keyboard to close; any other view, or no focus
        // at all, gives false.
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Edges are exclusive, so a touch exactly on a border counts as outside. E.g. left 100
            // and width 200: x=150 is inside (false), and x=300 is outside (true).
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    // 隐藏虚拟按键
    private fun hideNavigationBar(window: Window) {
        // With immersive sticky, a swipe shows the bars only briefly before they hide again.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From INITIALIZED, the registry passes through CREATED to STARTED, so observers get both
        // ON_CREATE and ON_START.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // A null focus fails the EditText check, so no keyboard call is made.
            currentFocus.apply {
                if (isShouldHideKeyboard(this, ev)) {
                    hideKeyboard(this?.windowToken)
                }
            }
        }
        // The event is always passed on, so the touch still reaches the dialog's views.
        return super.dispatchTouchEvent(ev)
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    override fun dismiss() {
        super.dismiss()
        // LifecycleRegistry expects main-thread calls, so a dismiss from another thread posts the
        // ON_STOP event to the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post {
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        } else {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    override fun show() {
        // The window first appears unfocusable; clearing the flag after the UI flags are set
        // restores key and text input.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        super.show()
        window?.apply {
            hideNavigationBar(this)
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    fun fullScreen() {
        // The sizes come from the system display metrics in pixels, and the attributes must be
        // assigned back for the change to apply.
        val slp = window?.attributes
        slp?.apply {
            height = getScreenHeight()
            width = getScreenWidth()
            window?.attributes = slp
        }
    }

    private fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    private fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }
}
