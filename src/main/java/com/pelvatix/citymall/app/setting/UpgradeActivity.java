/*
 * Shows a new version's name and notes and starts its download from the update button. For a
 * forced update the close button is hidden and its click is ignored, so only the update button
 * acts.
 */
package com.pelvatix.citymall.app.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.citymall.base.BaseLoadActivity;
import com.pelvatix.citymall.bean.setting.UpdateInfo;
import com.odm_mall_app_3.R;

/**
 * Offers a new version: its name and remark; update downloads it (again when 重新下载 is ticked),
 * close leaves unless the update is forced.
 */
@Route(path = "/activity/setting/upgrade")
public class UpgradeActivity extends BaseLoadActivity {
    @BindView(R.id.cbox_redown)
    CheckBox mCboxRedown;
    @BindView(R.id.txt_update)
    TextView mTxtUpdate;
    private UpdateInfo info;

    public static void start(UpdateInfo info) {
        ARouter.getInstance().build("/activity/setting/upgrade").withParcelable("UpdateInfo", info).navigation();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);
        // The info must be in the extras; start() puts it under this same key.
        info = getIntent().getParcelableExtra("UpdateInfo");
        ((TextView) findViewById(R.id.txt_version)).setText("v" + info.getVersionName());
        ((TextView) findViewById(R.id.txt_remark)).setText(info.getVersionDesc());
        // onViewClicked checks isForce again, so a close click does nothing for a forced update
        // even when the view gets it.
        findViewById(R.id.img_close).setVisibility(info.isForce() ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.txt_update) {
            // Ticking 重新下载 turns off passIfAlreadyCompleted, so OkDownload fetches the file again;
            // unticked, an already finished download is reused.
            info.setPassIfAlreadyCompleted(!mCboxRedown.isChecked());
            UpgradeManager.INSTANCE.upgrade(info);
            // Only the label changes here; the progress itself appears in UpgradeManager's
            // notification.
            mTxtUpdate.setText("下载中…");
        } else if (view.getId() == R.id.img_close && !info.isForce()) {
            finish();
        }
    }
}
