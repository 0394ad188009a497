/*
 * Keeps the discount screen's views in step with a DiscountActiveCarViewModel through a bit mask
 * of dirty flags. setDiscountCar and the observable list callback set bits and ask for a rebind.
 * executeBindings later takes and clears the mask under a lock and refreshes only the views whose
 * bits are set. The toolbar title model and the button's click command follow the view model
 * itself, the RecyclerView adapter also follows the item list, and the layout manager is set only
 * after invalidateAll. The included toolbar binding is invalidated, checked for pending work and
 * executed together with this one.
 */
package com.fennovel.carthings.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.utils.TitleViewModel;
import com.fennovel.carthings.carline.viewModel.DiscountActiveCarViewModel;
import com.fennovel.carthings.carline.viewModel.DiscountActiveItemViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActDiscountActiveBindingImpl extends ActDiscountActiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: the root view (index 0) holds the layout_toolbar include, whose
        // binding lands in slot 3 after the three plain views in slots 0 to 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}
            , new int[]{3}, new int[]{R.layout.layout_toolbar});
        // No views are looked up by id alone, so the mapped array comes only from tagged views and
        // the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;
    @NonNull
    private final AppCompatButton mboundView2;

    public ActDiscountActiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a four-entry array, indexed as the
        // private constructor casts it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActDiscountActiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for discountCar.itemDatas and 1 for the include, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (LayoutToolbarBinding) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tags served to find views during mapping, so they are cleared once each view is held
        // in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root so a later bind(view) can find it.
        setRootTag(root);
        // Leaves the mask at 0x8, so the first executeBindings pass sets every view, the layout
        // manager included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs; 0x8 passes every mask test in executeBindings (0xd,
                // 0xc, 0x8), so no branch is skipped.
                mDirtyFlags = 0x8L;
        }
        // The toolbar binding is reset as well, since executeBindingsOn(include) runs it at the
        // end of each pass.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own mask first, then the include; pending work in either makes the answer
            // true.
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
        // Any id other than BR.discountCar returns false, so the caller learns that the variable
        // does not belong here.
        boolean variableSet = true;
        // BR.discountCar: id of the discountCar variable
        if (BR.discountCar == variableId) {
            // The cast throws ClassCastException if an object of another type is passed for this
            // id.
            setDiscountCar((DiscountActiveCarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDiscountCar(@Nullable DiscountActiveCarViewModel DiscountCar) {
        // The field is written outside the lock; only the mask is guarded.
        this.mDiscountCar = DiscountCar;
        synchronized(this) {
            // Flag 2 makes executeBindings reread every field of the view model and reset the
            // toolbar, button and adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.discountCar);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; any other slot returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDiscountCarItemDatas((ObservableList<DiscountActiveItemViewModel>) object, fieldId);
            case 1 :
                return onChangeInclude((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDiscountCarItemDatas(ObservableList<DiscountActiveItemViewModel> DiscountCarItemDatas, int fieldId) {
        // Only fieldId 0 marks the list dirty; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0 alone reruns the adapter branch but not the toolbar or click binding,
                    // since 0x1 lies outside 0xc.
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
            // Snapshot and clear under the lock, so a change arriving while views update sets new
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiscountActiveCarViewModel discountCar = mDiscountCar;
        ItemBinding<DiscountActiveItemViewModel> dISCOUNTCARItemDatasItemBinding = null;
        TitleViewModel toolbarVar = null;
        ObservableList<DiscountActiveItemViewModel> dISCOUNTCARItemDatas = null;
        BindingRecyclerViewAdapter discountCarAdapter = null;
        BindingCommand discountCarSelectAllBrandCar = null;

        // 0xd covers the list (0x1), the view model (0x4) and the initial pass (0x8). For example,
        // a list change gives 0x1: 0x1 & 0xd passes, but 0x1 & 0xc is 0.
        if ((dirtyFlags & 0xdL) != 0) {



                // With no view model every local stays null, and null is what reaches the adapter,
                // toolbar and button.
                if (discountCar != null) {
                    // read discountCar.itemBind
                    dISCOUNTCARItemDatasItemBinding = discountCar.itemBind;
                    // read discountCar.itemDatas
                    dISCOUNTCARItemDatas = discountCar.itemDatas;
                    // read discountCar.adapter
                    discountCarAdapter = discountCar.adapter;
                }
            // Moves the slot 0 observer onto the current list; a null list drops it, and the list
            // of a newly set model is watched from here on.
            updateRegistration(0, dISCOUNTCARItemDatas);


            if ((dirtyFlags & 0xcL) != 0) {



                    if (discountCar != null) {
                        // read discountCar.selectAllBrandCar
                        discountCarSelectAllBrandCar = discountCar.selectAllBrandCar;
                        // read discountCar.titleViewModel
                        toolbarVar = discountCar.titleViewModel;
                    }
            }
        }
        // Same 0xc test as the read above, so toolbarVar and the command were filled in this pass.
        if ((dirtyFlags & 0xcL) != 0) {

            include.setTitleViewModel(toolbarVar);
            ViewAdapter.onClickCommand(this.mboundView2, discountCarSelectAllBrandCar
                , false);
        }
        // Runs only for flag 0x8, set by invalidateAll; later model or list changes do not set the
        // layout manager again.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView1, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Also runs on the list flag, so a changed itemDatas list is handed to the
            // RecyclerView again.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, dISCOUNTCARItemDatasItemBinding, dISCOUNTCARItemDatas, discountCarAdapter, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        // Runs the toolbar's pending bindings after its title model was set above.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): discountCar.itemDatas
        flag 1 (0x2L): include
        flag 2 (0x4L): discountCar
        flag 3 (0x8L): null
    flag mapping end*/
}
