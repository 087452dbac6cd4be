/*
 * Fills OtherLicensesActivity's groupInfo from the launching Intent's Parcelable extra under the
 * key "parcelable". When that extra is absent, the field stays null and an error is logged instead
 * of failing.
 */
package com.pelvatix.citymall.app.groupinfo.subviews;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.citymall.bean.groupinfo.GroupInfoResp;

public class OtherLicensesActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes ARouter passes the activity whose class matches this injector.
        OtherLicensesActivity substitute = (OtherLicensesActivity) target;
        substitute.groupInfo = (GroupInfoResp) substitute.getIntent().getParcelableExtra("parcelable");
        if (null != substitute.groupInfo) {
        } else {
            Log.e("ARouter::", "The field 'mGroupInfoResp' is null, in class '" + OtherLicensesActivity.class.getName() + "!");
        }
    }
}
