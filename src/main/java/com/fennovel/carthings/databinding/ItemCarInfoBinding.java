/*
 * Exposes the item_car_info views and the bound ItemCarViewModel, with static factories that
 * inflate or bind that layout. Each factory routes to DataBindingUtil.inflate or
 * ViewDataBinding.bind with the item_car_info layout id and casts the result to this type.
 * setCarItem is left to the concrete subclass, which stores the model and schedules the rebind.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.carline.viewModel.ItemCarViewModel;

public abstract class ItemCarInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCarLogo;

  @NonNull
  public final TextView tvCarDeposit;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvCarName1;

  @NonNull
  public final TextView tvDiscountPrice;

  /**
   * Written by the subclass's setCarItem together with the dirty bit; assigning it any other way
   * would leave the views showing the old model.
   */
  @Bindable
  protected ItemCarViewModel mCarItem;

  /**
   * The views arrive already located from the subclass's bindings array; _localFieldCount is the
   * number of observable fields the base class will track.
   */
  protected ItemCarInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCarLogo, TextView tvCarDeposit, TextView tvCarName,
      TextView tvCarName1, TextView tvDiscountPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarLogo = ivCarLogo;
    this.tvCarDeposit = tvCarDeposit;
    this.tvCarName = tvCarName;
    this.tvCarName1 = tvCarName1;
    this.tvDiscountPrice = tvDiscountPrice;
  }

  public abstract void setCarItem(@Nullable ItemCarViewModel carItem);

  @Nullable
  public ItemCarViewModel getCarItem() {
    return mCarItem;
  }

  @NonNull
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id decides which binding subclass is created; the cast succeeds because
    // item_car_info maps to a subclass of this type.
    return (ItemCarInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fennovel.carthings.R.layout.item_car_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root element's layout parameters take no effect until the view is
    // attached somewhere.
    return (ItemCarInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fennovel.carthings.R.layout.item_car_info, null, false, component);
  }

  public static ItemCarInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCarInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemCarInfoBinding)bind(component, view, com.fennovel.carthings.R.layout.item_car_info);
  }
}
