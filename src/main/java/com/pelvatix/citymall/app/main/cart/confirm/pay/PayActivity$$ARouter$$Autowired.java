/*
 * Fills PayActivity.payBean from the intent that launched it, for ARouter injection.
 */
package com.pelvatix.citymall.app.main.cart.confirm.pay;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.citymall.bean.cart.PayBean;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayActivity substitute = (PayActivity)target;
    // Reads the Parcelable stored under the "parcelable" key, which is the name given in the
    // field's @Autowired annotation.
    substitute.payBean = substitute.getIntent().getParcelableExtra("parcelable");
    // A missing extra is only logged; nothing is thrown, so payBean stays null.
    if (null == substitute.payBean) {
      Log.e("ARouter::", "The field 'mPayBean' is null, in class '" + PayActivity.class.getName() + "!");
    }
  }
}
