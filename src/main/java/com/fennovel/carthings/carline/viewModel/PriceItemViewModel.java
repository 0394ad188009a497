/*
 * Item view model for one price option in a list. Clicking it opens the car line list filtered by
 * that price, passing the option's value and name, and then checks the login state. The bundle
 * comes from TitleBaseViewModel and is reused by every click on this item.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.util.Log;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.carline.model.PriceData;
import com.fennovel.carthings.carline.ui.activity.CarLineActivity;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.UserModuleActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class PriceItemViewModel extends TitleBaseViewModel {


    /**
     * The list screen starts first. Only when hasLogin is false does it clear the user cache, post
     * an EXPIRED event, start the login screen and post a LOG_OUT event, in that order. Each click
     * overwrites the two price keys in the shared bundle.
     */
    public BindingCommand itemClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            mBundle.putString("search_price",data.getValue());
            mBundle.putString("search_price_name",data.getName());
            startActivity(CarLineActivity.CarLineListActivity.class, mBundle);

            boolean isLogin = AppManager.get().hasLogin();
            Log.i("---",""+isLogin);
            if (!isLogin) {
                AppManager.get().clearUserCache();
                EventBusManager.postLoginStatusEvent(LogStatusEvent.LogStatus.EXPIRED);
                startActivity(UserModuleActivity.LoginV2Activity.class);
                EventBusManager.postLoginStatusEvent(LogStatusEvent.LogStatus.LOG_OUT);
            }
        }
    });

    public PriceData data;

    public PriceItemViewModel(Context context, PriceData data) {
        super(context);
        this.data = data;
    }
}
