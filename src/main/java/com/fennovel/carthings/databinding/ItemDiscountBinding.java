/*
 * Declares the typed handle for the item_discount layout: an image view and two text views, plus
 * one bindable DiscountItemViewModel slot. The static inflate overloads inflate
 * R.layout.item_discount through DataBindingUtil, and the bind overloads wrap a view already
 * inflated from that layout; both return this abstract type. The concrete subclass that the
 * library creates implements setDiscountItem and writes the model into the views. getDiscountItem
 * returns whatever was last set, or null.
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
import com.fennovel.carthings.carline.viewModel.DiscountItemViewModel;

public abstract class ItemDiscountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvTitle;
  /**
   * Holds the model last passed to setDiscountItem and is null before that; the subclass reads it
   * when rebinding.
   */
  @Bindable
  protected DiscountItemViewModel mDiscountItem;

  protected ItemDiscountBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView img, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  public abstract void setDiscountItem(@Nullable DiscountItemViewModel discountItem);

  @Nullable
  public DiscountItemViewModel getDiscountItem() {
    return mDiscountItem;
  }

  /**
   * Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent(), so any
   * adapters installed as the default component apply here too.
   */
  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ItemDiscountBinding)DataBindingUtil.<ItemDiscountBinding>inflate(inflater, R.layout.item_discount, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned root is detached and the caller
   * must add it to a parent itself.
   */
  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return (ItemDiscountBinding)DataBindingUtil.<ItemDiscountBinding>inflate(inflater, R.layout.item_discount, null, false, bindingComponent);
  }

  public static ItemDiscountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from item_discount.
   */
  public static ItemDiscountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (ItemDiscountBinding)bind(bindingComponent, view, R.layout.item_discount);
  }
}
