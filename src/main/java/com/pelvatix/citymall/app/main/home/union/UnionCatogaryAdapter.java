/*
 * Shows category names for the left-hand list and colours the selected one red (0xFFED5655) and
 * all others dark grey (0xFF222222). The selection is held here but compared by category ID, so an
 * equal ID on a different object still counts as selected. setSelectedCategory does not redraw;
 * callers must notify the adapter afterwards.
 */
package com.pelvatix.citymall.app.main.home.union;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.citymall.bean.greendao.ProductCategory;
import com.odm_mall_app_3.R;

import java.util.List;

public class UnionCatogaryAdapter extends BaseQuickAdapter<ProductCategory, BaseViewHolder> {
    private ProductCategory selectedCategory;

    public UnionCatogaryAdapter(@Nullable List<ProductCategory> data) {
        super(R.layout.list_item_main_category_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCategory item) {
        helper.setText(R.id.txt_categoryName, item.getCategoryName());
        // With no selection, ID 0 is treated as selected, which is the ID of the synthetic "全部分类"
        // entry.
        long selectedCategoryId = selectedCategory != null ? selectedCategory.getCategoryID() : 0;
        boolean isSelected = item.getCategoryID() == selectedCategoryId;
        helper.setTextColor(R.id.txt_categoryName, isSelected ? 0xFFED5655 : 0xFF222222);
    }

    public ProductCategory getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(ProductCategory selectedCategory) {
        this.selectedCategory = selectedCategory;
    }
}
