/*
 * Typed handle for the item_group_buy_car layout, with a logo image, five text views and one
 * bindable GroupBuyItemViewModel. The inflate overloads inflate R.layout.item_group_buy_car
 * through DataBindingUtil, and the bind overloads wrap an existing view of that layout; both use
 * the default DataBindingComponent when none is passed. The concrete subclass implements
 * setGroupBuyItem and writes the model's data into these views, and getGroupBuyItem returns the
 * last model set.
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

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.GroupBuyItemViewModel;

public abstract class ItemGroupBuyCarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCarLogo;
  /**
   * The concrete binding finds this view by id and never writes to it, so its content comes from
   * the layout or from code that uses this field.
   */
  @NonNull
  public final TextView tvCarBenefit;
  @NonNull
  public final TextView tvCarBrandName;
  @NonNull
  public final TextView tvCarName;
  @NonNull
  public final TextView tvCarPrice;
  @NonNull
  public final TextView tvCarPriceDiscount;
  /**
   * Holds the last model given to setGroupBuyItem and is null until one is set.
   */
  @Bindable
  protected GroupBuyItemViewModel mGroupBuyItem;

  protected ItemGroupBuyCarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCarLogo, TextView tvCarBenefit, TextView tvCarBrandName,
      TextView tvCarName, TextView tvCarPrice, TextView tvCarPriceDiscount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarLogo = ivCarLogo;
    this.tvCarBenefit = tvCarBenefit;
    this.tvCarBrandName = tvCarBrandName;
    this.tvCarName = tvCarName;
    this.tvCarPrice = tvCarPrice;
    this.tvCarPriceDiscount = tvCarPriceDiscount;
  }

  public abstract void setGroupBuyItem(@Nullable GroupBuyItemViewModel groupBuyItem);

  @Nullable
  public GroupBuyItemViewModel getGroupBuyItem() {
    return mGroupBuyItem;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static ItemGroupBuyCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated item is added to root, but the returned binding still
   * refers to the item's own views.
   */
  @NonNull
  public static ItemGroupBuyCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ItemGroupBuyCarBinding)DataBindingUtil.<ItemGroupBuyCarBinding>inflate(inflater, R.layout.item_group_buy_car, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemGroupBuyCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false.
   */
  @NonNull
  public static ItemGroupBuyCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ItemGroupBuyCarBinding)DataBindingUtil.<ItemGroupBuyCarBinding>inflate(inflater, R.layout.item_group_buy_car, null, false, bindingComponent);
  }

  public static ItemGroupBuyCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from item_group_buy_car.
   */
  public static ItemGroupBuyCarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (ItemGroupBuyCarBinding)bind(bindingComponent, view, R.layout.item_group_buy_car);
  }
}
