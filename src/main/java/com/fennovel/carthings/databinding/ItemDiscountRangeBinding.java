/*
 * Typed handle for the item_discount_range layout. It exposes no view fields, only one bindable
 * DiscountRangeItemViewModel slot. Every inflate and bind overload resolves to
 * R.layout.item_discount_range and uses DataBindingUtil.getDefaultComponent() when no component is
 * given. The subclass created by the library implements setDiscountRange and fills the views.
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

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.DiscountRangeItemViewModel;

public abstract class ItemDiscountRangeBinding extends ViewDataBinding {
  /**
   * Holds the last model passed to setDiscountRange, or null before that; the subclass reads it on
   * rebind and getDiscountRange returns it unchanged.
   */
  @Bindable
  protected DiscountRangeItemViewModel mDiscountRange;

  protected ItemDiscountRangeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDiscountRange(@Nullable DiscountRangeItemViewModel discountRange);

  @Nullable
  public DiscountRangeItemViewModel getDiscountRange() {
    return mDiscountRange;
  }

  /**
   * Without a component argument, this delegates to the four-argument overload with the default
   * component.
   */
  @NonNull
  public static ItemDiscountRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDiscountRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ItemDiscountRangeBinding)DataBindingUtil.<ItemDiscountRangeBinding>inflate(inflater, R.layout.item_discount_range, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemDiscountRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root comes back detached and no
   * parent layout params are applied.
   */
  @NonNull
  public static ItemDiscountRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ItemDiscountRangeBinding)DataBindingUtil.<ItemDiscountRangeBinding>inflate(inflater, R.layout.item_discount_range, null, false, bindingComponent);
  }

  public static ItemDiscountRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from item_discount_range.
   */
  public static ItemDiscountRangeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (ItemDiscountRangeBinding)bind(bindingComponent, view, R.layout.item_discount_range);
  }
}
