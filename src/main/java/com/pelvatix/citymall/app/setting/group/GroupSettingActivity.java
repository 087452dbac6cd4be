/*
 * Opens a group setting page through ARouter with a title, a setting type and optional query and
 * update permission strings; the screen itself shows only the title.
 */
package com.pelvatix.citymall.app.setting.group;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.citymall.base.BaseLoadActivity;

/**
 * A group setting of one type, with the permissions that read and change it.
 */
@Route(path = "/activity/setting/group")
public class GroupSettingActivity extends BaseLoadActivity {

    public static void start(String title, int type) {
        // Passes null for both permissions, so both permission extras read back as null.
        startWithPermissions(title, null, null, type);
    }

    /**
     * All four values travel as route extras: type as an int, the rest as strings.
     */
    public static void startWithPermissions(String title, String queryPermission, String updatePermission, int type) {
        ARouter.getInstance().build("/activity/setting/group")
                .withString("title", title)
                .withString("queryPermission", queryPermission)
                .withString("updatePermission", updatePermission)
                .withInt("type", type)
                .navigation();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // The title is the only extra this screen reads.
        title.setText(getIntent().getStringExtra("title"));
        setContentView(title);
    }
}
