/*
 * Holds the typed view handles and the bound CarListItemViewModel for the item_car_data layout,
 * plus static factories that inflate or bind that layout. Every factory ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with the item_car_data layout id and casts the
 * result to this type. The concrete subclass supplies setCarListItem, which stores the model and
 * schedules the rebind that fills the views.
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

import com.fennovel.carthings.carline.viewModel.CarListItemViewModel;

public abstract class ItemCarDataBinding extends ViewDataBinding {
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
   * Assigned in the subclass's setCarListItem, which also raises the dirty bit; writing it
   * directly would skip that bit, so no rebind would follow.
   */
  @Bindable
  protected CarListItemViewModel mCarListItem;

  /**
   * The five views arrive already located by the subclass from its bindings array;
   * _localFieldCount is how many observable fields the base class watches.
   */
  protected ItemCarDataBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCarLogo, TextView tvCarDeposit, TextView tvCarName, TextView tvCarName1,
      TextView tvDiscountPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarLogo = ivCarLogo;
    this.tvCarDeposit = tvCarDeposit;
    this.tvCarName = tvCarName;
    this.tvCarName1 = tvCarName1;
    this.tvDiscountPrice = tvDiscountPrice;
  }

  public abstract void setCarListItem(@Nullable CarListItemViewModel carListItem);

  @Nullable
  public CarListItemViewModel getCarListItem() {
    return mCarListItem;
  }

  @NonNull
  public static ItemCarDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which stays null unless DataBindingUtil.setDefaultComponent has
    // been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemCarDataBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fennovel.carthings.R.layout.item_car_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so layout parameters on the root XML element are not applied until
    // the caller adds the view to a parent.
    return (ItemCarDataBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fennovel.carthings.R.layout.item_car_data, null, false, component);
  }

  public static ItemCarDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCarDataBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemCarDataBinding)bind(component, view, com.fennovel.carthings.R.layout.item_car_data);
  }
}
