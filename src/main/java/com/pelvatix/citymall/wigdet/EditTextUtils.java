/*
 * Wires a list of DelEventEditText boxes into one code input. A non-empty box moves focus to the
 * next box; in the last box, the watcher joins all the boxes' text and reports it only when its
 * length equals the box count. Each box after the first clears and focuses its predecessor when
 * delete is pressed while it is empty.
 */
package com.pelvatix.citymall.wigdet;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

/**
 * Joins one-character boxes into a code input: typing moves to the next box, delete on an empty
 * box goes back, and filling the last box hands the whole code to the listener.
 */
public final class EditTextUtils {

    private EditTextUtils() {
    }

    public static void setOnInputListener(List<DelEventEditText> boxes, OnInputListener listener) {
        for (int i = 0; i < boxes.size(); i++) {
            final int index = i;
            DelEventEditText box = boxes.get(i);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, as the delete handler does, fires this with empty text, and
                    // that case is ignored.
                    if (s.length() == 0) {
                        return;
                    }
                    if (index + 1 < boxes.size()) {
                        boxes.get(index + 1).requestFocus();
                        return;
                    }
                    StringBuilder code = new StringBuilder();
                    for (DelEventEditText each : boxes) {
                        code.append(each.getText());
                    }
                    // Requires one character per box; for example, four boxes with an earlier one
                    // empty give length 3, and nothing is reported.
                    if (code.length() == boxes.size()) {
                        listener.onInput(code.toString());
                    }
                }
            });
            if (index > 0) {
                box.setOnDelEmptyListener(() -> {
                    DelEventEditText previous = boxes.get(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                });
            }
        }
    }

    public interface OnInputListener {
        void onInput(String text);
    }
}
