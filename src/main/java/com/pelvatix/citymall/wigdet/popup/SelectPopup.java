/*
 * Shows a list of text rows in a full-width, focusable popup, and subclasses decide each row's
 * label. The container's child 0 is the title view, which stays hidden until setTitle runs.
 * setData rebuilds the option rows below it. A tap on a row records that item as selected,
 * rebuilds the rows so their colours follow, dismisses the popup and then tells the listener.
 */
package com.pelvatix.citymall.wigdet.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A popup list of options with an optional title; a tap selects its option and closes the popup.
 * The selected option is shown in red.
 */
public abstract class SelectPopup<T> extends PopupWindow {
    private final LinearLayout container;
    private final TextView titleView;
    private List<T> items;
    private T selected;
    private OnSelectedListener<T> listener;

    protected SelectPopup(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        titleView.setPadding(40, 30, 40, 30);
        titleView.setVisibility(TextView.GONE);
        container.addView(titleView);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    protected abstract String labelOf(T item);

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextView.VISIBLE);
    }

    public void setData(List<T> items) {
        this.items = items;
        // This keeps child 0, the title, and drops every option row. When only the title is
        // present, the call removes zero views, so setData can run again and again.
        container.removeViews(1, container.getChildCount() - 1);
        if (items == null) {
            return;
        }
        for (T item : items) {
            TextView row = new TextView(container.getContext());
            row.setText(labelOf(item));
            row.setPadding(40, 30, 40, 30);
            // The match is by reference, so an equal but distinct object passed to setSelectedItem
            // is not shown in red. setSelectedItem by itself recolours nothing until setData runs
            // again.
            row.setTextColor(item == selected ? 0xFFED5655 : 0xFF222222);
            row.setOnClickListener(v -> select(item));
            container.addView(row);
        }
    }

    public void setSelectedItem(T item) {
        selected = item;
    }

    public void setOnSelectedListener(OnSelectedListener<T> listener) {
        this.listener = listener;
    }

    private void select(T item) {
        selected = item;
        // This rebuilds from the stored list so that the tapped row is already red if the popup is
        // shown again.
        setData(items);
        dismiss();
        // The listener is called only after dismiss, so it sees the popup closed and the new
        // selection already stored.
        if (listener != null) {
            listener.onSelected(item);
        }
    }

    public interface OnSelectedListener<T> {
        void onSelected(T item);
    }
}
