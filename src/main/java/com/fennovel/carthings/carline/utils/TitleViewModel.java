/*
 * Observable state for the toolbar layout, read by LayoutToolbarBindingImpl: title text,
 * right-hand text and its visibility, plus a back command and a right-text command.
 */
package com.fennovel.carthings.carline.utils;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * layout_toolbar 的标题栏：返回、标题、右侧文字（默认隐藏）
 */
public class TitleViewModel extends BaseViewModel {
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> rightText = new ObservableField<>("");
    /**
     * Starts as View.GONE, so the right text stays hidden until a page sets this.
     */
    public ObservableInt rightTextVisibility = new ObservableInt(View.GONE);
    //右侧文字点击事件，由页面设置
    public BindingCommand rightTextOnClickCommand;
    //返回：关闭当前页面
    public BindingCommand backOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only a context that is an Activity is finished; with any other context, back does
            // nothing.
            if (context instanceof Activity) ((Activity) context).finish();
        }
    });

    public TitleViewModel(Context context) {
        super(context);
    }
}
