/*
 * Binds a MyGroupBuyViewModel to a layout whose root LinearLayout holds a TextView, an
 * EasyRefreshLayout around a RecyclerView, and an included toolbar binding. Calling setMyGroupBuy,
 * a change in the model's observable isempty, or a toolbar change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then copies and clears those bits, and pushes into the views
 * only the values the set bits cover. It finishes by running the toolbar's own bindings. The
 * constructor ends in invalidateAll, so the first pass applies every binding, including the
 * one-time linear layout manager.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;

public class ActMyGroupBuyBindingImpl extends ActMyGroupBuyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; setIncludes(0, ...) puts layout_toolbar inside the root view, and
        // its binding is stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {4},
            new int[] {R.layout.layout_toolbar});
        // No views are located by id alone, so all five slots come from tagged views or the
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView3;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a five-element array whose indices are the ones the private constructor
     * casts, so the two must agree.
     */
    public ActMyGroupBuyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActMyGroupBuyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields: slot 0 is the toolbar include and slot 1 is
        // myGroupBuy.isempty, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.ajguan.library.EasyRefreshLayout) bindings[2]
            , (com.fennovel.carthings.databinding.LayoutToolbarBinding) bindings[4]
            );
        this.freshLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.support.v7.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: every pending bit is replaced by bit 3 (0x8). That one bit
                // passes the 0xe, 0xc and 0x8 tests in executeBindings, so all blocks run.
                mDirtyFlags = 0x8L;
        }
        // The toolbar keeps its own dirty state, so it is invalidated separately.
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
        // A pending toolbar binding counts even when this binding has no dirty bits.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.myGroupBuy is the id setMyGroupBuy passes to notifyPropertyChanged, and any other id
        // returns false. A value of another type throws ClassCastException.
        if (BR.myGroupBuy == variableId) {
            setMyGroupBuy((com.fennovel.carthings.carline.viewModel.MyGroupBuyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 2 (0x4). A null model is accepted, and the next pass then sends nulls and a
     * visibility of 0 to the views.
     */
    public void setMyGroupBuy(@Nullable com.fennovel.carthings.carline.viewModel.MyGroupBuyViewModel MyGroupBuy) {
        this.mMyGroupBuy = MyGroupBuy;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.myGroupBuy);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.fennovel.carthings.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeMyGroupBuyIsempty((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0 and returns true. Any other id reports no change.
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
    private boolean onChangeMyGroupBuyIsempty(android.databinding.ObservableInt MyGroupBuyIsempty, int fieldId) {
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
        // The flags are copied and cleared under the lock, so bits set during the pass are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int myGroupBuyIsemptyGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand myGroupBuyOnRefreshCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding myGroupBuyItemBinding = null;
        com.fennovel.carthings.carline.viewModel.MyGroupBuyViewModel myGroupBuy = mMyGroupBuy;
        java.util.List myGroupBuyDataList = null;
        com.fennovel.carthings.carline.utils.TitleViewModel myGroupBuyTitleViewModel = null;
        android.databinding.ObservableInt myGroupBuyIsempty = null;

        // 0xe covers bit 1 (isempty changed), bit 2 (new model) and bit 3 (full invalidate).
        if ((dirtyFlags & 0xeL) != 0) {


            // 0xc leaves out bit 1, so a change in isempty alone (0x2) does not re-read the
            // command, item binding, list or title.
            if ((dirtyFlags & 0xcL) != 0) {

                if (myGroupBuy != null) {
                    // read MyGroupBuy.onRefreshCommand
                    myGroupBuyOnRefreshCommand = myGroupBuy.onRefreshCommand;
                    // read MyGroupBuy.itemBinding
                    myGroupBuyItemBinding = myGroupBuy.itemBinding;
                    // read MyGroupBuy.dataList
                    myGroupBuyDataList = myGroupBuy.dataList;
                    // read MyGroupBuy.titleViewModel
                    myGroupBuyTitleViewModel = myGroupBuy.titleViewModel;
                }
            }


                if (myGroupBuy != null) {
                    // read MyGroupBuy.isempty
                    myGroupBuyIsempty = myGroupBuy.isempty;
                }
                // Moves observer slot 1 to the current isempty, or drops it when that is null, so
                // a later set() on it reaches onFieldChange case 1.
                updateRegistration(1, myGroupBuyIsempty);


                // When the model or isempty is null the value stays 0, which is View.VISIBLE.
                if (myGroupBuyIsempty != null) {
                    // read MyGroupBuy.isempty.get()
                    myGroupBuyIsemptyGet = myGroupBuyIsempty.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.onRefreshAndLoadMoreCommand(this.freshLayout, myGroupBuyOnRefreshCommand, (me.goldze.mvvmhabit.binding.command.BindingCommand) null);
            this.include.setTitleViewModel(myGroupBuyTitleViewModel);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView3, myGroupBuyItemBinding, myGroupBuyDataList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The int held in isempty is used directly as the visibility value, e.g. 8 hides the
            // TextView as View.GONE.
            this.mboundView1.setVisibility(myGroupBuyIsemptyGet);
        }
        // Bit 3 comes only from invalidateAll or the initial -1, so the layout manager is not
        // reset on ordinary updates.
        if ((dirtyFlags & 0x8L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.mboundView3, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // Runs the included toolbar's pending bindings after this binding's own.
        executeBindingsOn(include);
    }
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): myGroupBuy.isempty
        flag 2 (0x4L): myGroupBuy
        flag 3 (0x8L): null
    flag mapping end*/
}
