/*
 * Declares the view handles, including the AppCompatButton tvCustom, and the bound
 * DiscountActiveItemViewModel for the item_car_discount layout. Static inflate and bind factories
 * pass the item_car_discount layout id to DataBindingUtil or ViewDataBinding.bind and cast the
 * result to this type. The concrete subclass implements setDiscountActiveItem, which stores the
 * model and schedules the pass that fills the six views.
 */
package com.fennovel.carthings.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.carline.viewModel.DiscountActiveItemViewModel;

public abstract class ItemCarDiscountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCarLogo;

  @NonNull
  public final TextView tvCarDeposit;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvCarName1;

  @NonNull
  public final AppCompatButton tvCustom;

  @NonNull
  public final TextView tvDiscountPrice;

  /**
   * Set through the subclass's setDiscountActiveItem so that the dirty bit and the change
   * notification go with each new value; a direct write triggers no rebind.
   */
  @Bindable
  protected DiscountActiveItemViewModel mDiscountActiveItem;

  /**
   * The subclass passes views it pulled from its mapped array, with tvCustom coming from index 7;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ItemCarDiscountBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCarLogo, TextView tvCarDeposit, TextView tvCarName,
      TextView tvCarName1, AppCompatButton tvCustom, TextView tvDiscountPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarLogo = ivCarLogo;
    this.tvCarDeposit = tvCarDeposit;
    this.tvCarName = tvCarName;
    this.tvCarName1 = tvCarName1;
    this.tvCustom = tvCustom;
    this.tvDiscountPrice = tvDiscountPrice;
  }

  public abstract void setDiscountActiveItem(@Nullable DiscountActiveItemViewModel discountActiveItem);

  @Nullable
  public DiscountActiveItemViewModel getDiscountActiveItem() {
    return mDiscountActiveItem;
  }

  @NonNull
  public static ItemCarDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which is null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because the data binding library maps item_car_discount to a subclass of this
    // type.
    return (ItemCarDiscountBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fennovel.carthings.R.layout.item_car_discount, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null parent with attachToRoot false means the root element's layout parameters are
    // not applied here.
    return (ItemCarDiscountBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fennovel.carthings.R.layout.item_car_discount, null, false, component);
  }

  public static ItemCarDiscountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCarDiscountBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemCarDiscountBinding)bind(component, view, com.fennovel.carthings.R.layout.item_car_discount);
  }
}
