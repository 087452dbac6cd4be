/*
 * Handles a broadcast carrying an UpdateInfo under the "UpdateInfo" extra key. It sets
 * setPassIfAlreadyCompleted(true) on that info, hands it to UpgradeManager.INSTANCE.upgrade and
 * logs the event.
 */
package com.pelvatix.citymall.app.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hll_sc_app.citymall.util.LogUtils;
import com.pelvatix.citymall.bean.setting.UpdateInfo;

public class UpgradeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UpdateInfo info = intent.getParcelableExtra("UpdateInfo");
        info.setPassIfAlreadyCompleted(true);
        UpgradeManager.INSTANCE.upgrade(info);
        LogUtils.info("Upgrade", "收到通知点击事件：" + info);
    }
}
