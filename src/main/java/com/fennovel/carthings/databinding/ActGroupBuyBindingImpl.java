/*
 * Keeps the group-buy screen in step with a GroupBuyViewModel through a dirty-flag mask.
 * setGroupBuy sets a bit for the whole model, and a callback on the model's observable isempty
 * value sets another. executeBindings takes and clears the mask under a lock and updates only what
 * those bits require. Banner, refresh layout, toolbar and list adapter follow the model itself,
 * the empty-state TextView's visibility also follows isempty, and the layout manager is set only
 * after invalidateAll. The toolbar's own binding is reset, checked and executed along with this
 * one.
 */
package com.fennovel.carthings.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.utils.TitleViewModel;
import com.fennovel.carthings.carline.viewModel.GroupBuyViewModel;
import com.youth.banner.Banner;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActGroupBuyBindingImpl extends ActGroupBuyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: root LinearLayout 0, Banner 1, TextView 2, EasyRefreshLayout 3, RecyclerView
        // 4, and the toolbar include on the root in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}
            , new int[]{5}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;

    public ActGroupBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the six-entry array in the order the private constructor casts it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActGroupBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for groupBuy.isempty and 1 for the include.
        super(bindingComponent, root, 2
            , (Banner) bindings[1]
            , (EasyRefreshLayout) bindings[3]
            , (LayoutToolbarBinding) bindings[5]
            , (RecyclerView) bindings[4]
            );
        // The tags served to find views during mapping, so they are cleared once the views are
        // held.
        this.banner.setTag(null);
        this.freshLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.ryDiscount.setTag(null);
        setRootTag(root);
        // Leaves the mask at 0x8, so the first pass covers every branch of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes the 0xd, 0xc and 0x8 tests alike, so one pass refreshes every view.
                mDirtyFlags = 0x8L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own mask, then the include's pending work.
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
        // Returns false for any id other than BR.groupBuy.
        boolean variableSet = true;
        // BR.groupBuy: id of the groupBuy variable
        if (BR.groupBuy == variableId) {
            // The cast throws ClassCastException if an object of another type is passed for this
            // id.
            setGroupBuy((GroupBuyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupBuy(@Nullable GroupBuyViewModel GroupBuy) {
        this.mGroupBuy = GroupBuy;
        synchronized(this) {
            // Flag 2 makes the next pass reread all model fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.groupBuy);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 carries the ObservableInt registered in executeBindings.
                return onChangeGroupBuyIsempty((ObservableInt) object, fieldId);
            case 1 :
                return onChangeInclude((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroupBuyIsempty(ObservableInt GroupBuyIsempty, int fieldId) {
        // Only fieldId 0 marks isempty dirty; any other id returns false and nothing is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0 alone reaches only the visibility update: 0x1 & 0xd is nonzero, but
                    // 0x1 & 0xc is 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude(LayoutToolbarBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving during the pass set bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List groupBuyDataList = null;
        int groupBuyIsemptyGet = 0;
        ItemBinding groupBuyItemBinding = null;
        TitleViewModel toolbarVar = null;
        GroupBuyViewModel groupBuy = mGroupBuy;
        BindingCommand groupBuyOnLoadMoreCommand = null;
        BindingCommand<Banner> groupBuyBannerView = null;
        ObservableInt groupBuyIsempty = null;
        BindingCommand groupBuyOnRefreshCommand = null;

        // Entered for 0x1, 0x4 or 0x8.
        if ((dirtyFlags & 0xdL) != 0) {


            // A change of isempty alone leaves these locals null, but they are used only under the
            // same 0xc test below.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (groupBuy != null) {
                        // read groupBuy.dataList
                        groupBuyDataList = groupBuy.dataList;
                        // read groupBuy.onLoadMoreCommand
                        groupBuyOnLoadMoreCommand = groupBuy.onLoadMoreCommand;
                        // read groupBuy.itemBinding
                        groupBuyItemBinding = groupBuy.itemBinding;
                        // read groupBuy.onRefreshCommand
                        groupBuyOnRefreshCommand = groupBuy.onRefreshCommand;
                        // read groupBuy.bannerView
                        groupBuyBannerView = groupBuy.bannerView;
                        // read groupBuy.titleViewModel
                        toolbarVar = groupBuy.titleViewModel;
                    }
            }
                // isempty is reread on every pass through this branch, so the registration below
                // targets the current model's ObservableInt.
                if (groupBuy != null) {
                    // read groupBuy.isempty
                    groupBuyIsempty = groupBuy.isempty;
                }
            // Moves the slot 0 observer to this ObservableInt; null drops it.
            updateRegistration(0, groupBuyIsempty);


                // With no model or no isempty, the value stays 0, which is View.VISIBLE, so the
                // TextView shows.
                if (groupBuyIsempty != null) {
                    // read groupBuy.isempty.get()
                    groupBuyIsemptyGet = groupBuyIsempty.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Passes the banner view to the model's bannerView command.
            ViewAdapter.replyCurrentView(this.banner, groupBuyBannerView);
            // Attaches the refresh and load-more commands to the refresh layout through the app's
            // own ViewAdapter.
            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.onRefreshAndLoadMoreCommand(this.freshLayout, groupBuyOnRefreshCommand
                , groupBuyOnLoadMoreCommand);
            this.include.setTitleViewModel(toolbarVar);
            // No adapter instance is supplied; null is passed in its place along with the item
            // binding and list.
            BindingRecyclerViewAdapters.setAdapter(this.ryDiscount, groupBuyItemBinding, groupBuyDataList, (BindingRecyclerViewAdapter)null, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // isempty's value goes straight into setVisibility, so it acts as View.VISIBLE (0),
            // INVISIBLE (4) or GONE (8); 8, for example, hides the TextView.
            this.mboundView2.setVisibility(groupBuyIsemptyGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only for flag 0x8, so model changes do not replace the layout manager.
            BindingRecyclerViewAdapters.setLayoutManager(this.ryDiscount, LayoutManagers.linear());
        }
        // Runs the toolbar's pending bindings after setTitleViewModel above.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupBuy.isempty
        flag 1 (0x2L): include
        flag 2 (0x4L): groupBuy
        flag 3 (0x8L): null
    flag mapping end*/
}
