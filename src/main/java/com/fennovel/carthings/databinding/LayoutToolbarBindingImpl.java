/*
 * Binds the toolbar layout to a TitleViewModel. Setting the view model, or a change in one of its
 * three observable fields, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits, reads only the values they select, then writes only the matching
 * views. Each pass re-registers observers on the observables it reads, so replacing the view model
 * moves observation to the new object's fields.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fennovel.carthings.BR;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding {

    /**
     * With no included layouts and no id-only views, mapBindings fills the four slots from the
     * views tagged for binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    // variables
    private long mDirtyFlags = -1L;

    public LayoutToolbarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the toolbar root at 0, back icon 1, title 2, right text 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: 0 titleText, 1 rightText, 2 rightTextVisibility.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags mapBindings used to find the views, leaving setTag free for
        // other code.
        this.ivBack.setTag(null);
        this.toolbar.setTag(null);
        this.tvRightText.setTag(null);
        this.tvTitle.setTag(null);
        // Records this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask executeBindings tests (0x1f, 0x19, 0x1a, 0x1c), so
                // the next pass refreshes all views. Assigning instead of OR-ing drops nothing,
                // since 0x10 alone already covers every step.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x10 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.titleViewModel is the id of titleViewModel.
        if (BR.titleViewModel == variableId) {
            setTitleViewModel((com.fennovel.carthings.carline.utils.TitleViewModel) variable);
        }
        else {
            // Ids other than titleViewModel come back false, so the caller can tell the variable
            // does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleViewModel(@Nullable com.fennovel.carthings.carline.utils.TitleViewModel TitleViewModel) {
        this.mTitleViewModel = TitleViewModel;
        synchronized(this) {
            // 0x8 lies inside 0x19, 0x1a and 0x1c, so a new view model rereads and re-registers
            // all three observables and rewrites every view.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding hear about the new view model before the rebind is scheduled.
        notifyPropertyChanged(BR.titleViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true reports a relevant change, which leads to a rebind; false leaves
                // the binding alone.
                return onChangeTitleViewModelTitleText((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTitleViewModelRightText((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTitleViewModelRightTextVisibility((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleViewModelTitleText(android.databinding.ObservableField<String> TitleViewModelTitleText, int fieldId) {
        // 0 is the property id an ObservableField reports when its whole value is set; any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 matches only 0x1f and 0x19 among the masks: a title edit re-reads the
                    // click commands and rewrites the title, but leaves the right text and its
                    // visibility alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleViewModelRightText(android.databinding.ObservableField<String> TitleViewModelRightText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 matches 0x1f and 0x1a, so only the click commands and the right text are
                    // redone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleViewModelRightTextVisibility(android.databinding.ObservableInt TitleViewModelRightTextVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 matches 0x1f and 0x1c, so only the click commands and the right text's
                    // visibility are redone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleViewModelTitleTextGet = null;
        java.lang.String titleViewModelRightTextGet = null;
        int titleViewModelRightTextVisibilityGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand titleViewModelBackOnClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand titleViewModelRightTextOnClickCommand = null;
        android.databinding.ObservableField<java.lang.String> titleViewModelTitleText = null;
        android.databinding.ObservableField<java.lang.String> titleViewModelRightText = null;
        android.databinding.ObservableInt titleViewModelRightTextVisibility = null;
        // Read once into a local, so the whole pass uses a single view model even if
        // setTitleViewModel runs meanwhile.
        com.fennovel.carthings.carline.utils.TitleViewModel titleViewModel = mTitleViewModel;

        // Read phase: values are fetched here for the bits that are set, and written to the views
        // only after all reads.
        if ((dirtyFlags & 0x1fL) != 0) {


                // The click commands are plain fields that pages assign in onCreate, after the
                // first pass; they are re-read on every pass, so a later title change picks them up.
                if (titleViewModel != null) {
                    // read titleViewModel.backOnClick
                    titleViewModelBackOnClick = titleViewModel.backOnClick;
                    // read titleViewModel.rightTextOnClickCommand
                    titleViewModelRightTextOnClickCommand = titleViewModel.rightTextOnClickCommand;
                }
            // 0x19 holds the title bit, the view-model bit and the full-refresh bit.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (titleViewModel != null) {
                        // read titleViewModel.titleText
                        titleViewModelTitleText = titleViewModel.titleText;
                    }
                    // Moves observer slot 0 to the current titleText, or releases it when that is
                    // null, so edits to a replaced view model's field no longer reach this
                    // binding.
                    updateRegistration(0, titleViewModelTitleText);


                    // With no view model or no titleText, the title is set to null text.
                    if (titleViewModelTitleText != null) {
                        // read titleViewModel.titleText.get()
                        titleViewModelTitleTextGet = titleViewModelTitleText.get();
                    }
            }
            // 0x1a holds the right-text bit, the view-model bit and the full-refresh bit.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (titleViewModel != null) {
                        // read titleViewModel.rightText
                        titleViewModelRightText = titleViewModel.rightText;
                    }
                    updateRegistration(1, titleViewModelRightText);


                    if (titleViewModelRightText != null) {
                        // read titleViewModel.rightText.get()
                        titleViewModelRightTextGet = titleViewModelRightText.get();
                    }
            }
            // 0x1c holds the visibility bit, the view-model bit and the full-refresh bit.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (titleViewModel != null) {
                        // read titleViewModel.rightTextVisibility
                        titleViewModelRightTextVisibility = titleViewModel.rightTextVisibility;
                    }
                    updateRegistration(2, titleViewModelRightTextVisibility);


                    // With no view model the value stays 0, which is View.VISIBLE, so the right
                    // text is shown in that case.
                    if (titleViewModelRightTextVisibility != null) {
                        // read titleViewModel.rightTextVisibility.get()
                        titleViewModelRightTextVisibilityGet = titleViewModelRightTextVisibility.get();
                    }
            }
        }
        // The write phase uses the same masks as the read phase, so a view is written only in a
        // pass that read its value.
        if ((dirtyFlags & 0x1fL) != 0) {

            // A null command goes through when there is no view model or the page has not set its
            // right-text command yet.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBack, titleViewModelBackOnClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvRightText, titleViewModelRightTextOnClickCommand, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleViewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRightText, titleViewModelRightTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.tvRightText.setVisibility(titleViewModelRightTextVisibilityGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): titleViewModel.titleText
        flag 1 (0x2L): titleViewModel.rightText
        flag 2 (0x4L): titleViewModel.rightTextVisibility
        flag 3 (0x8L): titleViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
