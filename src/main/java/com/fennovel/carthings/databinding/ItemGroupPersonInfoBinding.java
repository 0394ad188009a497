/*
 * Typed handle for the item_group_person_info layout. It exposes a circular CircleImageView
 * avatar, text views named for level, mobile and nickname, and one bindable
 * GroupPersonInfoViewItemModel slot. The inflate overloads inflate R.layout.item_group_person_info
 * through DataBindingUtil, and the bind overloads wrap a view already inflated from it; any
 * overload without a component uses DataBindingUtil.getDefaultComponent(). setGroupPersonInfo is
 * abstract and left to the concrete subclass, while getGroupPersonInfo returns the stored model,
 * or null.
 */
package com.fennovel.carthings.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.GroupPersonInfoViewItemModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemGroupPersonInfoBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivHead;
  @NonNull
  public final TextView tvLevel;
  @NonNull
  public final TextView tvMobile;
  @NonNull
  public final TextView tvNickname;
  /**
   * Returned unchanged by getGroupPersonInfo; it is protected so the implementing subclass can
   * store and read the model.
   */
  @Bindable
  protected GroupPersonInfoViewItemModel mGroupPersonInfo;

  /**
   * Keeps the view references it is given, and passes the count of observed fields on to
   * ViewDataBinding.
   */
  protected ItemGroupPersonInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivHead, TextView tvLevel, TextView tvMobile,
      TextView tvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvLevel = tvLevel;
    this.tvMobile = tvMobile;
    this.tvNickname = tvNickname;
  }

  public abstract void setGroupPersonInfo(@Nullable GroupPersonInfoViewItemModel groupPersonInfo);

  @Nullable
  public GroupPersonInfoViewItemModel getGroupPersonInfo() {
    return mGroupPersonInfo;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static ItemGroupPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated item is added to root; with false, root is used only to
   * build layout params.
   */
  @NonNull
  public static ItemGroupPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ItemGroupPersonInfoBinding)DataBindingUtil.<ItemGroupPersonInfoBinding>inflate(inflater, R.layout.item_group_person_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemGroupPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false, so the caller adds the root view
   * itself.
   */
  @NonNull
  public static ItemGroupPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ItemGroupPersonInfoBinding)DataBindingUtil.<ItemGroupPersonInfoBinding>inflate(inflater, R.layout.item_group_person_info, null, false, bindingComponent);
  }

  public static ItemGroupPersonInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from item_group_person_info.
   */
  public static ItemGroupPersonInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemGroupPersonInfoBinding)bind(bindingComponent, view, R.layout.item_group_person_info);
  }
}
