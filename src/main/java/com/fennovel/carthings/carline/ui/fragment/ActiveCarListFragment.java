/*
 * Inflates the active-car layout and, the first time it is shown, asks the presenter inherited
 * from CarLineModuleFragment for the active car list, whose result arrives through
 * showActiveCarList.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.ActiviteCarData;

import java.util.List;

public class ActiveCarListFragment extends CarLineModuleFragment {

    @Override
    public int getContentView() {
        return R.layout.acti_car_line_active;
    }

    @Override
    public void onInitView(View root) {
        super.onInitView(root);
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        //        获取活动车型集合数据
        presenter.getActiveCarList();
    }

    @Override
    public void showActiveCarList(List<ActiviteCarData> list) {

    }

}
