/*
 * Ties the act_group_buy layout to a GroupBuyViewModel and exposes four of its parts: a banner, a
 * refresh layout, a RecyclerView and the included toolbar binding. Every inflate and bind overload
 * calls DataBindingUtil with this layout id. The overloads lacking a component pass
 * DataBindingUtil.getDefaultComponent(). setGroupBuy is left to the subclass, and getGroupBuy
 * returns mGroupBuy, which stays null until a model is stored there.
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

import com.ajguan.library.EasyRefreshLayout;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.GroupBuyViewModel;
import com.youth.banner.Banner;

public abstract class ActGroupBuyBinding extends ViewDataBinding {

    /**
     * Public, so callers can reach the banner directly alongside what the bindings set on it.
     */
    @NonNull
    public final Banner banner;
    @NonNull
    public final EasyRefreshLayout freshLayout;
    /**
     * Child binding for the included toolbar, registered as contained by the constructor.
     */
    @NonNull
    public final LayoutToolbarBinding include;
    @NonNull
    public final RecyclerView ryDiscount;
    @Bindable
    protected GroupBuyViewModel mGroupBuy;

    protected ActGroupBuyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Banner banner, EasyRefreshLayout freshLayout, LayoutToolbarBinding include
        , RecyclerView ryDiscount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.freshLayout = freshLayout;
        this.include = include;
        // Must follow the assignment of include, since the child is passed through the field.
        setContainedBinding(this.include);
        this.ryDiscount = ryDiscount;
    }

    public abstract void setGroupBuy(@Nullable GroupBuyViewModel groupBuy);

    @Nullable
    public GroupBuyViewModel getGroupBuy() {
        return mGroupBuy;
    }

    @NonNull
    public static ActGroupBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActGroupBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return DataBindingUtil.<ActGroupBuyBinding>inflate(inflater, R.layout.act_group_buy, root, attachToRoot
            , component);
    }

    @NonNull
    public static ActGroupBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActGroupBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component
        ) {
        // No parent container, so the root view is neither attached nor given parent layout
        // parameters.
        return DataBindingUtil.<ActGroupBuyBinding>inflate(inflater, R.layout.act_group_buy, null, false, component
            );
    }

    public static ActGroupBuyBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActGroupBuyBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent component) {
        // Looks up the binding for a view already inflated from act_group_buy.
        return (ActGroupBuyBinding)bind(component, view, R.layout.act_group_buy);
    }
}
