/*
 * Catches the delete key while the field is empty and runs a listener instead, which lets a caller
 * move focus back to an earlier field.
 */
package com.pelvatix.citymall.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports the delete key pressed while it is empty.
 */
public class DelEventEditText extends AppCompatEditText {
    private Runnable onDelEmpty;

    public DelEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDelEmptyListener(Runnable onDelEmpty) {
        this.onDelEmpty = onDelEmpty;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the field has text or no listener is set, the key is handled normally and deletes a
        // character.
        if (keyCode == KeyEvent.KEYCODE_DEL && length() == 0 && onDelEmpty != null) {
            onDelEmpty.run();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
