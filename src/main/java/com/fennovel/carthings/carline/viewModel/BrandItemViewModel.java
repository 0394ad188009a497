/*
 * Item model for one brand row. A click writes the brand's id and name into the inherited mBundle
 * and opens a screen chosen first by the brand id, then by BRAND_TYPE. The list that builds these
 * items passes the current tab into the three-argument constructor, so the tab decides where a tap
 * leads.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;

import com.fennovel.carthings.carline.model.BrandListData;
import com.fennovel.carthings.carline.ui.activity.CarLineActivity;
import com.fennovel.carthings.carline.ui.activity.SelectCarBrandModuleActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class BrandItemViewModel extends TitleBaseViewModel {
    public BrandListData data;
    /**
     * BRAND_TYPE stays 0 when the two-argument constructor is used, so such items open the series
     * list.
     */
    private  int BRAND_TYPE;
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The id is turned into a string by concatenation, for example 12 becomes "12". The
            // same mBundle is reused on every click, so each click overwrites both keys.
            mBundle.putString("brand_id", data.getBrand_id()+"");
            mBundle.putString("title", data.getName());
            // Brand id 0 opens the full brand list with no bundle, so the values just stored are
            // not passed to it.
            if(data.getBrand_id() == 0){
                startActivity(SelectCarBrandModuleActivity.CarBrandListActivity.class);
            }else{
                // Type 0 opens the series list, any other type the car line list, each with the
                // bundle filled above.
                if(BRAND_TYPE == 0){
                    startActivity(SelectCarBrandModuleActivity.CarSeriesListActivity.class, mBundle);
                }else{
                    startActivity(CarLineActivity.CarLineListActivity.class, mBundle);
                }
            }
        }
    });

    public BrandItemViewModel(Context context, BrandListData data) {
        super(context);
        this.data = data;
    }
    /**
     * brand_type is stored as given. Callers use 0 for the series list and any other value for the
     * car line list.
     */
    public BrandItemViewModel(Context context, BrandListData data, int brand_type) {
        super(context);
        this.data = data;
        this.BRAND_TYPE = brand_type;
    }



}
