/*
 * When ARouter injects the confirm screen, fills its two routed fields from the launching intent.
 * The "parcelable" extra becomes the existing order, and the "list" extra, read as a Serializable,
 * becomes the product list. A missing extra leaves its field null and only writes an error log, so
 * injection never fails here.
 */
package com.pelvatix.citymall.app.order.add;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.citymall.bean.order.OrderResp;

import java.util.ArrayList;

public class OrderActionAddActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderActionAddActivity substitute = (OrderActionAddActivity)target;
    substitute.orderResp = (OrderResp) substitute.getIntent().getParcelableExtra("parcelable");
    if (null == substitute.orderResp) {
      Log.e("ARouter::", "The field 'mResp' is null, in class '" + OrderActionAddActivity.class.getName() + "!");
    }
    substitute.productList = (ArrayList)substitute.getIntent().getSerializableExtra("list");
    if (null == substitute.productList) {
      Log.e("ARouter::", "The field 'mList' is null, in class '" + OrderActionAddActivity.class.getName() + "!");
    }
  }
}
