/*
 * Concrete binding for acti_carline_home. It maps 13 views, including the toolbar include and
 * three RecyclerViews, and fills them from a CarLineHomeViewModel. setHome sets dirty bit 1, a
 * toolbar change sets bit 0, and invalidateAll sets bit 2. executeBindings copies and clears the
 * bits, reads the model's fields once, then sets the banner command, title, button click command
 * and three adapters. On a full invalidate it also installs grid layout managers, and last it runs
 * the toolbar's pending bindings.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;

public class ActiCarlineHomeBindingImpl extends ActiCarlineHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots; the toolbar is included inside slot 1 (the ConstraintLayout), and its
        // binding is stored in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {7},
            new int[] {R.layout.layout_toolbar});
        // These ids fill slots 8 to 12. The views found this way become public fields, but
        // executeBindings never writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_line, 8);
        sViewsWithIds.put(R.id.tab_brand, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.car_price, 11);
        sViewsWithIds.put(R.id.view_line3, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.Button mboundView6;
    // variables
    private long mDirtyFlags = -1L;

    public ActiCarlineHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActiCarlineHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the toolbar include is observed. The model's fields are read
        // without registration, so changing them later does not trigger a rebind; only setHome or
        // invalidateAll does.
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (com.fennovel.carthings.databinding.LayoutToolbarBinding) bindings[7]
            , (android.view.View) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[12]
            );
        // Tags are cleared only on the views that carry bindings: the banner, slots 0, 1 and 6,
        // and the three RecyclerViews.
        this.banner.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.ryBrand.setTag(null);
        this.ryDiscount.setTag(null);
        this.ryPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone (0x4) passes both the 0x6 and the 0x4 tests, so the full pass runs.
                mDirtyFlags = 0x4L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.home matches notifyPropertyChanged in setHome, and other ids return false.
        if (BR.home == variableId) {
            setHome((com.fennovel.carthings.carline.viewModel.CarLineHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 1 (0x2). A null model leaves every field value null in the next pass.
     */
    public void setHome(@Nullable com.fennovel.carthings.carline.viewModel.CarLineHomeViewModel Home) {
        this.mHome = Home;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.home);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.fennovel.carthings.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0; other ids return false.
     */
    private boolean onChangeInclude(com.fennovel.carthings.databinding.LayoutToolbarBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand homeSelectAllBrandCar = null;
        java.util.List homeBrandDataList = null;
        java.util.List homePriceDataList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding homeItemBinding = null;
        java.util.List homeDataList = null;
        com.fennovel.carthings.carline.viewModel.CarLineHomeViewModel home = mHome;
        me.tatarka.bindingcollectionadapter2.ItemBinding homePriceItemBinding = null;
        com.fennovel.carthings.carline.utils.TitleViewModel homeTitleViewModel = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<com.youth.banner.Banner> homeBannerView = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding homeBrandItemBinding = null;

        // 0x6 covers bits 1 and 2. A toolbar-only change (0x1) skips the reads and view updates
        // but still reaches executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {



                // With no model every local stays null, and these nulls are what the adapters and
                // commands receive.
                if (home != null) {
                    // read home.selectAllBrandCar
                    homeSelectAllBrandCar = home.selectAllBrandCar;
                    // read home.brandDataList
                    homeBrandDataList = home.brandDataList;
                    // read home.priceDataList
                    homePriceDataList = home.priceDataList;
                    // read home.dataList
                    homeDataList = home.dataList;
                    // read home.priceItemBinding
                    homePriceItemBinding = home.priceItemBinding;
                    // read home.titleViewModel
                    homeTitleViewModel = home.titleViewModel;
                    // read home.bannerView
                    homeBannerView = home.bannerView;
                    // read home.itemBinding
                    homeItemBinding = home.itemBinding;
                    // read home.brandItemBinding
                    homeBrandItemBinding = home.brandItemBinding;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.banner, homeBannerView);
            this.include.setTitleViewModel(homeTitleViewModel);
            // The button in slot 6 gets home.selectAllBrandCar as its click command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, homeSelectAllBrandCar, false);
            // Each list pairs with its own item binding: ryBrand with
            // brandItemBinding/brandDataList, ryDiscount with itemBinding/dataList, ryPrice with
            // priceItemBinding/priceDataList.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.ryBrand, homeBrandItemBinding, homeBrandDataList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.ryDiscount, homeItemBinding, homeDataList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.ryPrice, homePriceItemBinding, homePriceDataList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Runs only on invalidateAll. It sets grids of 5 columns for brands, 2 for discounts and 4
        // for prices.
        if ((dirtyFlags & 0x4L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.ryBrand, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(5));
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.ryDiscount, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(2));
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.ryPrice, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(4));
        }
        // The toolbar's bindings run after this binding's, whether or not bits 1 or 2 were set.
        executeBindingsOn(include);
    }
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): home
        flag 2 (0x4L): null
    flag mapping end*/
}
