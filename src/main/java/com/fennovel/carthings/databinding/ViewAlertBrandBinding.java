/*
 * Abstract binding type for the brand popup layout, holding the alert view model as its bindable
 * variable; the implementation supplies setAlert. Each static inflate and bind overload ends in
 * DataBindingUtil with this layout's id. The overloads without a component argument use
 * DataBindingUtil's default component.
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
import com.fennovel.carthings.carline.viewModel.DownPaymentAlertViewModel;

/**
 * Binding for the view_alert_brand popup: a title and the brand list, with alert as the variable.
 */
public abstract class ViewAlertBrandBinding extends ViewDataBinding {
    @Bindable
    protected DownPaymentAlertViewModel mAlert;

    protected ViewAlertBrandBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setAlert(@Nullable DownPaymentAlertViewModel alert);

    @Nullable
    public DownPaymentAlertViewModel getAlert() {
        return mAlert;
    }

    @NonNull
    public static ViewAlertBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAlertBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil uses the layout id to ask the DataBinderMapper chain for the concrete
        // binding class.
        return DataBindingUtil.<ViewAlertBrandBinding>inflate(inflater, R.layout.view_alert_brand, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewAlertBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAlertBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the root view is inflated without a parent to
        // resolve its layout params against.
        return DataBindingUtil.<ViewAlertBrandBinding>inflate(inflater, R.layout.view_alert_brand, null, false, bindingComponent);
    }

    public static ViewAlertBrandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAlertBrandBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks the binding up by this layout's id, so the view has to come from view_alert_brand
        // for the cast to hold.
        return (ViewAlertBrandBinding)bind(bindingComponent, view, R.layout.view_alert_brand);
    }
}
