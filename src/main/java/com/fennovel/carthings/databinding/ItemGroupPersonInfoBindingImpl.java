/*
 * Binds a GroupPersonInfoViewItemModel onto a row made of a constraint root, a circular avatar
 * image and three text views. Calling setGroupPersonInfo, or a change in the model's observed
 * people_type value, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the lock and pushes only the affected values into the views. Bit 0x1
 * means people_type changed, 0x2 means the model was replaced and 0x4 means a full refresh. Avatar
 * and texts are reapplied on 0x2 or 0x4, while tvLevel visibility is reapplied on any bit.
 */
package com.fennovel.carthings.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.GroupPersonInfoViewItemModel;

public class ItemGroupPersonInfoBindingImpl extends ItemGroupPersonInfoBinding  {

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
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll resets it to the full-refresh bit 0x4.
     */
    private long mDirtyFlags = -1;

    static {

        // Null here means the layout has no included layouts and no views are looked up by plain
        // id, so the bindings array holds only tagged views.
        sIncludes = null;

        sViewsWithIds = null;

    }


    public ItemGroupPersonInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 5-slot array: slot 0 is the constraint
        // root, slot 1 the circle image and slots 2 to 4 the text views handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemGroupPersonInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched local fields, which is the people_type ObservableInt
        // registered as id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate each view.
        this.ivHead.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLevel.setTag(null);
        this.tvMobile.setTag(null);
        this.tvNickname.setTag(null);
        // Stores this binding on the root view so a later bind on the same view finds it.
        setRootTag(root);
        // Schedules the first full pass so the views show the model's values as soon as one is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 rather than OR-ing it is enough, because 0x4 falls inside both the
                // 0x6 and 0x7 masks in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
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
        // BR.GroupPersonInfo is the GroupPersonInfo variable id. Any other id returns false so the
        // caller knows nothing was applied.
        if (BR.GroupPersonInfo == variableId) {
            // A non-null object of another type passed with this id makes the cast throw
            // ClassCastException.
            setGroupPersonInfo((GroupPersonInfoViewItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroupPersonInfo(@Nullable GroupPersonInfoViewItemModel GroupPersonInfo) {
        this.mGroupPersonInfo = GroupPersonInfo;
        synchronized(this) {
            // 0x2 marks the model as replaced, so the next pass re-reads data as well as
            // people_type.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.GroupPersonInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the people_type observable, is watched; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeGroupPersonInfoPeopleType((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroupPersonInfoPeopleType(android.databinding.ObservableInt GroupPersonInfoPeopleType, int fieldId) {
        // fieldId 0 is BR._all, the whole ObservableInt changing; returning true tells the base
        // class a rebind is needed.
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
        // Copying and zeroing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupPersonInfoDataPeopleNickname = null;
        java.lang.String groupPersonInfoDataPeopleMobile = null;
        int groupPersonInfoPeopleTypeGet = 0;
        com.fennovel.carthings.carline.model.MyGroupBuyCarData.PeopleArrBean groupPersonInfoData = null;
        java.lang.String groupPersonInfoDataPeopleAvatar = null;
        android.databinding.ObservableInt groupPersonInfoPeopleType = null;
        com.fennovel.carthings.carline.viewModel.GroupPersonInfoViewItemModel groupPersonInfo = mGroupPersonInfo;

        // Any bit requires reading people_type, because tvLevel depends on it whatever changed.
        if ((dirtyFlags & 0x7L) != 0) {


                if (groupPersonInfo != null) {
                    // read groupPersonInfo.data
                    groupPersonInfoData = groupPersonInfo.data;
                }
                // data is only read on 0x2 or 0x4; for a people_type-only change (flags 0x1) the
                // strings stay null and the block that applies them is skipped.
                if ((dirtyFlags & 0x6L) != 0) {


                    if (groupPersonInfoData != null) {
                        // read groupPersonInfo.data.people_nickname
                        groupPersonInfoDataPeopleNickname = groupPersonInfoData.people_nickname;
                        // read groupPersonInfo.data.people_mobile
                        groupPersonInfoDataPeopleMobile = groupPersonInfoData.people_mobile;
                        // read groupPersonInfo.data.people_avatar
                        groupPersonInfoDataPeopleAvatar = groupPersonInfoData.people_avatar;
                    }
                }
                if (groupPersonInfo != null) {
                    // read groupPersonInfo.people_type
                    groupPersonInfoPeopleType = groupPersonInfo.people_type;
                }
                // Moves the change listener onto the current people_type observable, or drops it
                // when that is null, so an old model's observable stops triggering rebinds.
                updateRegistration(0, groupPersonInfoPeopleType);


                // A null model or a null observable leaves the value at 0.
                if (groupPersonInfoPeopleType != null) {
                    // read groupPersonInfo.people_type.get()
                    groupPersonInfoPeopleTypeGet = groupPersonInfoPeopleType.get();
                }
        }

        // With flags 0x1 this block is skipped, so avatar, mobile and nickname keep what they
        // showed before.
        if ((dirtyFlags & 0x6L) != 0) {

            com.fennovel.carthings.carline.ViewAdapter.ViewAdapter.setImageUri(this.ivHead, groupPersonInfoDataPeopleAvatar, R.drawable.ic_group_head);

            TextViewBindingAdapter.setText(this.tvMobile, groupPersonInfoDataPeopleMobile);
            TextViewBindingAdapter.setText(this.tvNickname, groupPersonInfoDataPeopleNickname);
        }
        // With a null model the value passed below stays 0, which equals View.VISIBLE, so tvLevel
        // is shown.
        if ((dirtyFlags & 0x7L) != 0) {
            // people_type holds the visibility value itself
            this.tvLevel.setVisibility(groupPersonInfoPeopleTypeGet);
        }
    }
}
