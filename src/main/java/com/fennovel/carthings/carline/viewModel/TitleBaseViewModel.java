/*
 * Base view model for the car line screens. It gives subclasses a title model built in the
 * constructor, a reusable bundle for screen launches, and a map whose entries are logged one by
 * one in onCreate.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fennovel.carthings.carline.utils.TitleViewModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class TitleBaseViewModel extends BaseViewModel {
    public Map map = new HashMap();
    /**
     * Package-private so subclasses in this package can put extras here before startActivity.
     * Values from earlier calls stay until a later put overwrites them.
     */
    Bundle mBundle = new Bundle();
    //看情况是否自定义title
    public TitleViewModel titleViewModel;

    public TitleBaseViewModel(Context context) {
        super(context);
        titleViewModel = new TitleViewModel(context);
    }


    /**
     * When map is null this returns a fresh empty map that is not stored, so anything written to
     * it is lost.
     */
    public Map getMap() {
        if (map == null) {
            return new HashMap();
        }
        return map;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (map != null) {
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                Object value = map.get(key);
                Log.i("getmap---", "key 是" + key + "value shi " + value);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
