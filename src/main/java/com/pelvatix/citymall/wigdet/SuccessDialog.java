/*
 * Builds a dialog whose content is assembled in code: the Builder collects an image, a state
 * image, three texts, the buttons and a listener, and create() stacks them vertically with the
 * buttons in one row. Each button passes the dialog and its position in the array to the listener;
 * the dialog does not dismiss itself on a button click.
 */
package com.pelvatix.citymall.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A result dialog: an image with a state mark, a title, a message, the content and a row of
 * buttons. A button reports its index (which) to the listener.
 */
public class SuccessDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create().
     */
    private SuccessDialog(Context context) {
        super(context);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public interface OnClickListener {
        void onClick(SuccessDialog dialog, int which);
    }

    public static class Builder {
        private final Context context;
        /**
         * Resource ids for the main and state images; create() passes them to setImageResource as
         * given.
         */
        private int image;
        private int imageState;
        private boolean cancelable = true;
        private String messageTitle;
        private String message;
        private CharSequence content;
        private OnClickListener listener;
        /**
         * Empty by default, so without setButton the button row stays empty.
         */
        private String[] buttons = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setImage(int image) {
            this.image = image;
            return this;
        }

        public Builder setImageState(int imageState) {
            this.imageState = imageState;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setButton(OnClickListener listener, String... buttons) {
            this.listener = listener;
            // The varargs array itself is stored; a button's index in it is the which value the
            // listener receives.
            this.buttons = buttons;
            return this;
        }

        public SuccessDialog create() {
            SuccessDialog dialog = new SuccessDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(40, 40, 40, 40);
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(image);
            root.addView(imageView);
            ImageView stateView = new ImageView(context);
            stateView.setImageResource(imageState);
            root.addView(stateView);
            // A TextView is added for each of the three texts even when the text is null, which
            // leaves an empty line.
            for (CharSequence text : new CharSequence[]{messageTitle, message, content}) {
                TextView textView = new TextView(context);
                textView.setText(text);
                root.addView(textView);
            }
            LinearLayout buttonRow = new LinearLayout(context);
            for (int i = 0; i < buttons.length; i++) {
                // Copy of i so each click lambda reports its own index; for example, buttons
                // "Cancel" and "OK" report 0 and 1.
                final int which = i;
                TextView button = new TextView(context);
                button.setText(buttons[i]);
                button.setPadding(40, 30, 40, 30);
                button.setTextColor(0xFFED5655);
                // The lambda captures the dialog being built, so the listener receives the same
                // dialog that create() returns.
                button.setOnClickListener(v -> listener.onClick(dialog, which));
                buttonRow.addView(button);
            }
            root.addView(buttonRow);
            dialog.setContentView(root);
            // cancelable defaults to true, so the back key cancels the dialog unless
            // setCancelable(false) was called.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
