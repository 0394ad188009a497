/*
 * Abstract binding for the item_price_range layout that exposes no view fields and holds a single
 * PriceItemViewModel variable. A subclass implements the setter and applies values to the views.
 * Every static inflate and bind overload delegates to DataBindingUtil with the given or default
 * component and casts the result to this type.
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
import com.fennovel.carthings.carline.viewModel.PriceItemViewModel;

public abstract class ItemPriceRangeBinding extends ViewDataBinding {
  /**
   * Read through getPriceItem; it is assigned only by the subclass setter, which also schedules a
   * rebind.
   */
  @Bindable
  protected PriceItemViewModel mPriceItem;

  /**
   * No views are passed up, since this base class exposes none; the subclass keeps its own.
   */
  protected ItemPriceRangeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPriceItem(@Nullable PriceItemViewModel priceItem);

  @Nullable
  public PriceItemViewModel getPriceItem() {
    return mPriceItem;
  }

  @NonNull
  public static ItemPriceRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPriceRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; root also supplies layout params
    // when it is non-null.
    return (ItemPriceRangeBinding)DataBindingUtil.inflate(inflater, R.layout.item_price_range, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPriceRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPriceRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false gives a detached view that the caller must add itself.
    return (ItemPriceRangeBinding)DataBindingUtil.inflate(inflater, R.layout.item_price_range, null, false, component);
  }

  public static ItemPriceRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPriceRangeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Attaches a binding to a view already inflated from item_price_range.
    return (ItemPriceRangeBinding)bind(component, view, R.layout.item_price_range);
  }
}
