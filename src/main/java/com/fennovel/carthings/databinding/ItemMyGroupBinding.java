/*
 * Abstract binding for the item_my_group layout that exposes four of its views as public final
 * fields and holds a MyGroupItemViewModel variable. A subclass implements the setter and writes
 * values into the views. Every static inflate and bind overload delegates to DataBindingUtil,
 * using the default component when none is given, and casts the result to this type.
 */
package com.fennovel.carthings.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.MyGroupItemViewModel;

public abstract class ItemMyGroupBinding extends ViewDataBinding {
  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final RelativeLayout ll2;

  @NonNull
  public final RecyclerView ryPersoninfo;

  /**
   * Read through getMyGroupBuyitem; it is assigned only by the subclass setter, which also
   * schedules a rebind.
   */
  @Bindable
  protected MyGroupItemViewModel mMyGroupBuyitem;

  /**
   * _localFieldCount is how many observables the subclass watches, and the four views come from
   * the subclass's mapped bindings array.
   */
  protected ItemMyGroupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View line2, LinearLayout ll1, RelativeLayout ll2, RecyclerView ryPersoninfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line2 = line2;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ryPersoninfo = ryPersoninfo;
  }

  public abstract void setMyGroupBuyitem(@Nullable MyGroupItemViewModel myGroupBuyitem);

  @Nullable
  public MyGroupItemViewModel getMyGroupBuyitem() {
    return mMyGroupBuyitem;
  }

  @NonNull
  public static ItemMyGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemMyGroupBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached view tree whose root gets no layout
    // params from a parent.
    return (ItemMyGroupBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_group, null, false, component);
  }

  public static ItemMyGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMyGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Attaches a binding to a view already inflated from item_my_group instead of inflating a new
    // one.
    return (ItemMyGroupBinding)bind(component, view, R.layout.item_my_group);
  }
}
