package com.pelvatix.citymall.app.main.cart;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.bean.cart.ProductBean;

import java.util.List;

/**
 * The cart's specs with their counts.
 */
public class ListAdapter extends BaseQuickAdapter<ProductBean.SpecsBean, BaseViewHolder> {

    public ListAdapter(List<ProductBean.SpecsBean> data) {
        super(android.R.layout.simple_list_item_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean.SpecsBean item) {
        helper.setText(android.R.id.text1, item.getSpecContent())
                .setText(android.R.id.text2, "x" + ActivityUtils.formatNumber(item.getShopcartNum()));
    }

    /**
     * Asks for a spec's count to change (to its shopcartNumCopy) or for the spec to leave the cart.
     */
    public interface SpecChangeListener {
        void addSpec(ProductBean.SpecsBean specsBean);

        void deleteSpec(ProductBean.SpecsBean specsBean);
    }
}
