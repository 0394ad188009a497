/*
 * Abstract binding for the act_car_down_payment layout: it keeps the toolbar include and three
 * views as final fields, plus the DownPaymentViewModel variable. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout id, using the default component when none is given, and
 * the bind overloads wrap a view already inflated; setDownPaymentCar is left to the generated
 * subclass.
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
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.DownPaymentViewModel;

@SuppressWarnings("unchecked")
public abstract class ActCarDownPaymentBinding extends ViewDataBinding {
    @NonNull
    public final LayoutToolbarBinding include;
    @NonNull
    public final View line1;
    @NonNull
    public final TextView tvBrand;
    @NonNull
    public final TextView tvDiscount;
    @Bindable
    protected DownPaymentViewModel mDownPaymentCar;

    /**
     * Values come from the subclass, which pulls them out of the mapped view array; the include is
     * registered as contained so its rebind requests go to this binding.
     */
    protected ActCarDownPaymentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LayoutToolbarBinding include, View line1, TextView tvBrand, TextView tvDiscount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        setContainedBinding(this.include);
        this.line1 = line1;
        this.tvBrand = tvBrand;
        this.tvDiscount = tvDiscount;
    }

    /**
     * A null model is accepted; the bound views then receive null values on the next pass.
     */
    public abstract void setDownPaymentCar(@Nullable DownPaymentViewModel downPaymentCar);

    @Nullable
    public DownPaymentViewModel getDownPaymentCar() {
        return mDownPaymentCar;
    }

    @NonNull
    public static ActCarDownPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActCarDownPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActCarDownPaymentBinding) DataBindingUtil
            .<ActCarDownPaymentBinding>inflate(inflater, R.layout.act_car_down_payment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActCarDownPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, so the root view gets no layout params from a
     * container.
     */
    @NonNull
    public static ActCarDownPaymentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        return (ActCarDownPaymentBinding) DataBindingUtil
            .<ActCarDownPaymentBinding>inflate(inflater, R.layout.act_car_down_payment, null, false, bindingComponent);
    }

    public static ActCarDownPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActCarDownPaymentBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an act_car_down_payment layout; the layout id selects the
        // binding class.
        return (ActCarDownPaymentBinding)bind(bindingComponent, view, R.layout.act_car_down_payment);
    }

}
