/*
 * Binds a MyGroupItemViewModel onto the item_my_group layout: three text views, a logo image, a
 * clickable tagged text view and a RecyclerView fed from the model's list. setMyGroupBuyitem sets
 * bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes and clears the flags and, on
 * either bit, reads every model field and applies it; the 3-column grid layout manager is applied
 * only on 0x2. No observables are watched, so edits inside the model reach the views only when
 * setMyGroupBuyitem or invalidateAll runs again.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.MyGroupItemViewModel;

public class ItemMyGroupBindingImpl extends ItemMyGroupBinding  {

    // Included layouts

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    // Views included in the layout

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // Variable Layout Container

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * These bound views are kept privately here rather than in the base class; they come from
     * tagged slots 1, 2, 3, 5 and 6.
     */
    @NonNull
    private final android.widget.TextView tvGroupType;
    @NonNull
    private final android.widget.TextView tvGroupNum;
    @NonNull
    private final android.widget.TextView tvGroupStatus;
    @NonNull
    private final android.widget.ImageView ivBrandLogo;
    @NonNull
    private final android.widget.TextView tvPaste;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll resets it to 0x2.
     */
    private long mDirtyFlags = -1;

    static {

        sIncludes = null;

        // Maps three ids that carry no binding expressions to slots 7 to 9, so mapBindings also
        // finds them and the base class can expose ll1, line2 and ll2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_1, 7);
        sViewsWithIds.put(R.id.line_2, 8);
        sViewsWithIds.put(R.id.ll_2, 9);

    }


    public ItemMyGroupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 is the root, 1 to 6 the tagged bound views and 7 to 9 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemMyGroupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 watched local fields, since nothing in the layout observes an Observable.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvGroupType = (android.widget.TextView) bindings[1];
        this.tvGroupType.setTag(null);
        this.tvGroupNum = (android.widget.TextView) bindings[2];
        this.tvGroupNum.setTag(null);
        this.tvGroupStatus = (android.widget.TextView) bindings[3];
        this.tvGroupStatus.setTag(null);
        this.ivBrandLogo = (android.widget.ImageView) bindings[5];
        this.ivBrandLogo.setTag(null);
        this.tvPaste = (android.widget.TextView) bindings[6];
        this.tvPaste.setTag(null);
        this.ryPersoninfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and the only one that reapplies the RecyclerView
                // layout manager.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.MyGroupBuyitem is the MyGroupBuyitem variable id. Other ids return false.
        if (BR.MyGroupBuyitem == variableId) {
            setMyGroupBuyitem((MyGroupItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replacing the model sets 0x1, which refreshes all model-driven views but keeps the current
     * layout manager.
     */
    public void setMyGroupBuyitem(@Nullable MyGroupItemViewModel MyGroupBuyitem) {
        this.mMyGroupBuyitem = MyGroupBuyitem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.MyGroupBuyitem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no fields are watched, so every field change reports false.
        switch (localFieldId) {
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
        // These defaults are what the adapters receive when the model is null: null values and a
        // tag of 0.
        int myGroupBuyitemLintTag = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding myGroupBuyitemItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand myGroupBuyitemPasteOnclik = null;
        com.fennovel.carthings.carline.model.MyGroupBuyCarData myGroupBuyitemData = null;
        java.lang.String myGroupBuyitemDataGroupNum = null;
        java.lang.String myGroupBuyitemDataGroupType = null;
        java.lang.String myGroupBuyitemDataGroupStatus = null;
        java.lang.String myGroupBuyitemDataBrandLogo = null;
        java.util.List myGroupBuyitemDataList = null;
        com.fennovel.carthings.carline.viewModel.MyGroupItemViewModel myGroupBuyitem = mMyGroupBuyitem;

        // Both bits lead to the same reads because every text, image, click and list value depends
        // on the model, whichever way it became dirty.
        if ((dirtyFlags & 0x3L) != 0) {



                if (myGroupBuyitem != null) {
                    // read myGroupBuyitem.itemBinding
                    myGroupBuyitemItemBinding = myGroupBuyitem.itemBinding;
                    // read myGroupBuyitem.data
                    myGroupBuyitemData = myGroupBuyitem.data;
                    // read myGroupBuyitem.dataList
                    myGroupBuyitemDataList = myGroupBuyitem.dataList;
                    // read myGroupBuyitem.pasteOnclik
                    myGroupBuyitemPasteOnclik = myGroupBuyitem.pasteOnclik;
                    // read myGroupBuyitem.lint_tag
                    myGroupBuyitemLintTag = myGroupBuyitem.lint_tag;
                }


                // A model whose data is null leaves all four strings null, so the text views and
                // logo get null.
                if (myGroupBuyitemData != null) {
                    // read myGroupBuyitem.data.group_num
                    myGroupBuyitemDataGroupNum = myGroupBuyitemData.group_num;
                    // read myGroupBuyitem.data.group_type
                    myGroupBuyitemDataGroupType = myGroupBuyitemData.group_type;
                    // read myGroupBuyitem.data.group_status
                    myGroupBuyitemDataGroupStatus = myGroupBuyitemData.group_status;
                    // read myGroupBuyitem.data.brand_logo
                    myGroupBuyitemDataBrandLogo = myGroupBuyitemData.brand_logo;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvGroupType, myGroupBuyitemDataGroupType);
            TextViewBindingAdapter.setText(this.tvGroupNum, myGroupBuyitemDataGroupNum);
            TextViewBindingAdapter.setText(this.tvGroupStatus, myGroupBuyitemDataGroupStatus);
            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.setImageUri(this.ivBrandLogo, myGroupBuyitemDataBrandLogo, R.drawable.ic_group_head);
            // The int lint_tag from the model goes to setTags for the paste view; it is 0 when the
            // model is null.
            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.setTags(this.tvPaste, myGroupBuyitemLintTag);

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvPaste, myGroupBuyitemPasteOnclik, false);
            // Hands the item binding and list to the library's RecyclerView adapter; the three
            // trailing nulls supply no custom adapter, item ids or view holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.ryPersoninfo, myGroupBuyitemItemBinding, myGroupBuyitemDataList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        // Only on a full refresh (0x2); with flags 0x1 alone the existing grid is kept while the
        // list is reapplied.
        if ((dirtyFlags & 0x2L) != 0) {

            // LayoutManagers.grid(3) lays the person items out in three columns.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.ryPersoninfo, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(3));
        }
    }
}
