/*
 * Answers the three kinds of binding lookup (view to binding, tag to layout id, BR id to name) by
 * asking a chain of mappers in turn. The chain is built on first use: the application's mapper
 * first, then whatever it returns from collectDependencies. Each lookup returns the first answer
 * that is not null, or not 0 for layout ids, so chain order decides which mapper wins. When no
 * mapper answers, the result is null or 0.
 */
package android.databinding;

import android.view.View;

import com.fennovel.carthings.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据绑定 1.3.1 运行库不带这个类, 由应用提供 (数据绑定编译器本应生成它)。
 * DataBindingUtil 直接 new 出这一个, 它依次问应用的 DataBinderMapperImpl 和它依赖的映射;
 * 子类各自只回答自己的布局。
 */
public class DataBinderMapper {
    /**
     * 与 AndroidManifest 的 minSdkVersion 一致, ViewDataBinding 据此决定用 id 存绑定
     */
    static final int TARGET_MIN_SDK = 19;

    /**
     * Null until the first lookup; mappers() fills it once and reuses it afterwards.
     */
    private List<DataBinderMapper> mMappers;

    private List<DataBinderMapper> mappers() {
        if (mMappers == null) {
            DataBinderMapper app = new DataBinderMapperImpl();
            mMappers = new ArrayList<>();
            mMappers.add(app);
            // Dependencies go after the app mapper, so the app's own answers are tried before any
            // library's.
            mMappers.addAll(app.collectDependencies());
        }
        return mMappers;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            // 0 is the not-found value, so a mapper answering 0 passes the tag on to the next one.
            if (layoutId != 0) return layoutId;
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) return name;
        }
        return null;
    }

    /**
     * Default for a mapper with nothing behind it; mappers() appends whatever this returns after
     * the app mapper.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
