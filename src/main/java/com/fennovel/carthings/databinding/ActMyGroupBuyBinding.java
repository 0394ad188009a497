/*
 * Ties the act_my_group_buy layout to a MyGroupBuyViewModel, exposing its refresh layout and the
 * included toolbar binding. Every inflate and bind overload goes through DataBindingUtil with this
 * layout id. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * setMyGroupBuy is abstract, and getMyGroupBuy returns mMyGroupBuy, which stays null until a
 * subclass stores a model there.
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

import com.ajguan.library.EasyRefreshLayout;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.MyGroupBuyViewModel;

public abstract class ActMyGroupBuyBinding extends ViewDataBinding {

    /**
     * Public, so callers can reach the refresh layout directly.
     */
    @NonNull
    public final EasyRefreshLayout freshLayout;
    /**
     * Child binding for the included toolbar, registered as contained by the constructor.
     */
    @NonNull
    public final LayoutToolbarBinding include;
    @Bindable
    protected MyGroupBuyViewModel mMyGroupBuy;

    protected ActMyGroupBuyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , EasyRefreshLayout freshLayout, LayoutToolbarBinding include) {
        super(_bindingComponent, _root, _localFieldCount);
        this.freshLayout = freshLayout;
        this.include = include;
        // Must follow the assignment of include, since the child is passed through the field.
        setContainedBinding(this.include);
    }

    public abstract void setMyGroupBuy(@Nullable MyGroupBuyViewModel myGroupBuy);

    @Nullable
    public MyGroupBuyViewModel getMyGroupBuy() {
        return mMyGroupBuy;
    }

    @NonNull
    public static ActMyGroupBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActMyGroupBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return DataBindingUtil.<ActMyGroupBuyBinding>inflate(inflater, R.layout.act_my_group_buy, root, attachToRoot
            , component);
    }

    @NonNull
    public static ActMyGroupBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActMyGroupBuyBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable DataBindingComponent component) {
        // No parent container, so the root view is neither attached nor given parent layout
        // parameters.
        return DataBindingUtil.<ActMyGroupBuyBinding>inflate(inflater, R.layout.act_my_group_buy, null, false
            , component);
    }

    public static ActMyGroupBuyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActMyGroupBuyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Looks up the binding for a view already inflated from act_my_group_buy.
        return (ActMyGroupBuyBinding)bind(component, view, R.layout.act_my_group_buy);
    }
}
