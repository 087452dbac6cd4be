/*
 * Binds OtherLicensesActivity's header bar, content layout and add button by id, and clears them
 * again on unbind. ButterKnife.bind in the activity returns an instance that onDestroy later
 * unbinds.
 */
package com.pelvatix.citymall.app.groupinfo.subviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.citymall.wigdet.HeaderBar;
import com.odm_mall_app_3.R;

public class OtherLicensesActivity_ViewBinding implements Unbinder {

    private OtherLicensesActivity target;

    @UiThread
    public OtherLicensesActivity_ViewBinding(OtherLicensesActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type; the quoted
        // field name is used in that error.
        target.mHeaderBar = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mHeaderBar'", HeaderBar.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
        target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OtherLicensesActivity target = this.target;
        // A second unbind throws, since target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderBar = null;
        target.mContent = null;
        target.mAdd = null;
    }
}
