/*
 * Shows a paged list of "union_module" products, filtered by a top tab row of labels and a left
 * list of top-level categories, with pull-to-refresh and load-more. onCreate binds views and
 * builds both filters and the product adapter, then creates and starts UnionPresenter. When it
 * builds a request, the presenter pulls the current filters back through getLabelIds and
 * getCategoryId. Results come back through showProducts and hideLoading. Spec add and delete
 * events from product rows are passed to the presenter's cart calls, which redraw the list through
 * refreshProducts.
 */
package com.pelvatix.citymall.app.main.home.union;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelvatix.citymall.app.collect.product.adapter.CollectProductListAdapter;
import com.pelvatix.citymall.app.main.cart.CartCallback;
import com.pelvatix.citymall.app.main.cart.CartHelper;
import com.pelvatix.citymall.app.main.cart.ListAdapter;
import com.pelvatix.citymall.app.shopcenter.wigdet.searchPage.SearchConfig;
import com.pelvatix.citymall.base.BaseLoadActivity;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.category.ProductListReqParams;
import com.pelvatix.citymall.bean.event.AddCartEvent;
import com.pelvatix.citymall.bean.greendao.ProductCategory;
import com.pelvatix.citymall.bean.greendao.ProductCategoryDao;
import com.pelvatix.citymall.bean.search.CueWordsReq;
import com.pelvatix.citymall.session.CartAnimHelper;
import com.pelvatix.citymall.session.db.DbHelper;
import com.pelvatix.citymall.utils.router.Router;
import com.pelvatix.citymall.wigdet.ContentView;
import com.pelvatix.citymall.wigdet.EmptyView;
import com.pelvatix.citymall.wigdet.TipsTextView;
import com.odm_mall_app_3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/activity/home/main/union")
public class UnionActivity extends BaseLoadActivity implements UnionView, ListAdapter.SpecChangeListener, CartCallback {
    /**
     * Indexed by the current tab position, so it must keep the same length and order as the title
     * and icon arrays in initTabLayout (ten entries). For example, tab 1 ("中餐") sends label id
     * "3", while tab 0 sends null as the label ids.
     */
    private static final String[] LABEL_IDS = new String[]{null, "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tips_sum)
    TipsTextView mTipsSum;
    @BindView(R.id.tl_tab)
    CommonTabLayout mTabLayout;
    @BindView(R.id.rcl_catogary)
    RecyclerView mCatogaryList;
    @BindView(R.id.img_cart)
    ImageView mAddCart;
    private UnionPresenter mPresenter;
    private EmptyView mEmptyView;
    private CollectProductListAdapter mProductAdapter;
    private UnionCatogaryAdapter mCategoryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union);
        // Must run before initViews, because every @BindView field is null until bound.
        ButterKnife.bind(this);
        initViews();
        // The presenter is started only after initViews, because its first request reads the tab
        // layout and the category adapter through getLabelIds and getCategoryId.
        mPresenter = UnionPresenter.create();
        mPresenter.attachView(this);
        mPresenter.start();
    }

    private void initViews() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the page after the last loaded one, without the full loading indicator;
                // the footer spinner is closed in hideLoading.
                mPresenter.loadNextPage(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 with the current filters, again relying on the
                // header animation rather than the loading indicator.
                mPresenter.refreshProductList(false);
            }
        });
        EmptyView.Builder emptyBuilder = EmptyView.with(this);
        emptyBuilder.setTips("喔唷，居然是「 空 」的");
        mEmptyView = emptyBuilder.create();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mProductAdapter = new CollectProductListAdapter(this, null, new ContentView(findViewById(android.R.id.content)), this, null);
        mProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductBean bean = mProductAdapter.getItem(position);
            // Guards against a position that yields no item, so navigation only happens with a
            // real product ID.
            if (bean != null) {
                Router.navigateWithExtra("/activity/product/productDetail", bean.getProductID());
            }
        });
        // Row spec changes come back into addSpec and deleteSpec, which forward them to the
        // presenter's cart calls.
        mProductAdapter.setListener(this);
        mRecyclerView.setAdapter(mProductAdapter);
        initTabLayout();
        initCategoryList();
    }

    private void initCategoryList() {
        mCatogaryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Level-1 categories are read from the local database; the list is then changed in place,
        // so the query result must be mutable.
        List<ProductCategory> bigCategories = DbHelper.queryCategories(ProductCategoryDao.Properties.CategoryLevel.eq(1));
        // A synthetic "全部分类" entry with ID 0 goes first and starts selected, so getCategoryId
        // returns "0" before any click.
        ProductCategory category = new ProductCategory();
        category.setCategoryID(0L);
        category.setCategoryName("全部分类");
        bigCategories.add(0, category);
        mCategoryAdapter = new UnionCatogaryAdapter(bigCategories);
        mCategoryAdapter.setSelectedCategory(category);
        mCategoryAdapter.setOnItemClickListener(this::onCategoryClick);
        mCatogaryList.setAdapter(mCategoryAdapter);
    }

    /**
     * Stores the new selection and redraws every row so the old highlight clears, then reloads
     * page 1 with the loading indicator. Clicking the already selected category still triggers a
     * reload.
     */
    private void onCategoryClick(BaseQuickAdapter adapter, View view, int position) {
        ProductCategory category = (ProductCategory) adapter.getItem(position);
        ((UnionCatogaryAdapter) adapter).setSelectedCategory(category);
        adapter.notifyDataSetChanged();
        mPresenter.refreshProductList(true);
    }

    private void initTabLayout() {
        // Tab order must match icon and LABEL_IDS index for index.
        String[] title = {"全部类别", "中餐", "西餐", "日式料理", "火锅", "烘培", "西式快餐", "烧烤", "团膳食", "外卖"};
        int[] icon = {R.drawable.ic_union_label, R.drawable.ic_union_label3, R.drawable.ic_union_label4,
                R.drawable.ic_union_label5, R.drawable.ic_union_label6, R.drawable.ic_union_label7,
                R.drawable.ic_union_label8, R.drawable.ic_union_label9, R.drawable.ic_union_label10,
                R.drawable.ic_union_label11};
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            final int index = i;
            // Each entity captures its own index; the same icon is used for the selected and
            // unselected states.
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    return icon[index];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return icon[index];
                }
            });
        }
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // By the time this fires, the current tab has changed, so getLabelIds returns the
                // new tab's id for the refreshed page 1.
                mPresenter.refreshProductList(true);
            }
        });
    }

    @Override
    public String getLabelIds() {
        // Returns null while the tab layout is unbound; otherwise it maps the tab position to its
        // label id.
        return mTabLayout != null ? LABEL_IDS[mTabLayout.getCurrentTab()] : null;
    }

    @Override
    public void getAddCart(AddCartEvent addCartEvent) {
        // The content root is cast to FrameLayout to host the fly-to-cart animation toward the
        // cart icon.
        CartAnimHelper.showAddCartAnim((FrameLayout) findViewById(android.R.id.content), mAddCart, addCartEvent);
    }

    @Override
    public String getCategoryId() {
        // Converts the selected category's long ID to text, for example 0 becomes "0". It depends
        // on initCategoryList setting a selection before the adapter field is assigned.
        return String.valueOf(mCategoryAdapter == null ? 0L : mCategoryAdapter.getSelectedCategory().getCategoryID());
    }

    @Override
    public void refreshProducts() {
        // Redraws the existing rows and the tips sum without any network request; the presenter
        // calls this after cart updates and failures.
        if (mProductAdapter != null) {
            mTipsSum.refresh();
            mProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCartList(List products) {
        CartHelper.showList(this, products);
    }

    @Override
    public void addSpec(ProductBean.SpecsBean specsBean) {
        mPresenter.addSpecToCart(specsBean);
    }

    @Override
    public void deleteSpec(ProductBean.SpecsBean specsBean) {
        mPresenter.removeSpecFromCart(specsBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released on teardown.
        if (mProductAdapter != null) {
            mProductAdapter.release();
        }
    }

    @Override
    public void showProducts(List<ProductBean> products, boolean append) {
        // The presenter passes append as true for any page after the first, so those rows are
        // added; page 1 replaces the list.
        if (append) {
            mProductAdapter.addData(products);
        } else {
            mProductAdapter.setNewData(products);
        }
        // Set after every load so an empty result shows the empty tips.
        mProductAdapter.setEmptyView(mEmptyView);
        // Load-more stays on only when a full page of 20 arrived, matching the presenter's page
        // size. For example, 20 rows means more may follow, while 13 rows or null turns load-more
        // off.
        mRefreshLayout.setEnableLoadMore(products != null && products.size() == 20);
        mTipsSum.refresh();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Runs after every product request, success or failure, because the presenter calls it
        // from doFinally; this stops the pull or load-more animation.
        mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen redraws the rows from the data already held, without fetching
        // again.
        refreshProducts();
    }

    @OnClick({R.id.img_back, R.id.fl_search, R.id.img_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                openSearchPage();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_cart:
                // Opens the cart screen; the same icon is also the target of the add-cart
                // animation.
                Router.navigate("/activity/home/cart");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a search setup with a single product tab. Both the cue-word request and the product
     * list request are tagged "union_module", the same action type this screen's presenter sends.
     */
    private void openSearchPage() {
        SearchConfig config = new SearchConfig();
        SearchConfig.FragmentParam param = new SearchConfig.FragmentParam();
        config.setAction(SearchConfig.Action.GOTO_SEARCH_PAGE);
        config.setHint("搜联盟商品");
        param.setTitle("商品");
        param.setIndex(0);
        param.setFragmentName("ProductListFragment");
        param.setType("product");
        CueWordsReq cueWordsReq = new CueWordsReq();
        cueWordsReq.setReqSource("union_module");
        param.setCueWordsReq(cueWordsReq);
        ProductListReqParams params = new ProductListReqParams();
        params.setActionType("union_module");
        param.setReqParams(params);
        config.setFragmentParams(Collections.singletonList(param));
        Router.navigateWithObject("/activity/searchPage", config);
    }
}
