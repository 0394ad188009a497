/*
 * Every lookup answers not-found: a null binding, layout id 0 and a null name. In
 * DataBinderMapper's chain, each question therefore passes over this mapper to the next one.
 */
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * adapters 库的映射 (1.3.1 的 aar 里没有, 数据绑定编译器本应生成): 这个库没有布局, 也没有变量
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is the chain's not-found value for layout ids.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
