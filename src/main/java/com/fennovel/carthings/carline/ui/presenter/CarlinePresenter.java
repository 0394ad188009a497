/*
 * Fetches data for the car-line screen: the paged car list, price options, discount ranges and
 * active cars. Each is a network call whose subscription is registered with pushTask and whose
 * result goes to the matching show method on the view. The car-list call also works out a type
 * code from the paging fields of the response before handing the rows to showList.
 */
package com.fennovel.carthings.carline.ui.presenter;

import android.os.Bundle;
import android.util.Log;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.carline.model.ActiviteCarData;
import com.fennovel.carthings.carline.model.CarListData;
import com.fennovel.carthings.carline.model.DiscountRangeData;
import com.fennovel.carthings.carline.model.PriceData;
import com.fennovel.carthings.carline.ui.contract.CarLineContract;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.presenter.NetPresenter;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarlinePresenter
        extends NetPresenter<CarLineContract.IView>
        implements CarLineContract.IPresenter
{
    @Override
    public void start() {}

    @Override
    public void getListData(String mBrand_id, String mSeries_id, String mDiscount, String mPrice, int page) {
        Map<String, Object> params = new HashMap<>();
        // The server key type_id takes mBrand_id and brand_id takes mSeries_id; page is sent as an
        // int, the other values as strings.
        params.put("type_id", mBrand_id);
        params.put("brand_id", mSeries_id);
        params.put("search_price", mPrice);
        params.put("discount", mDiscount);
        params.put("page", page);
        pushTask((Disposable) Rxs.applyBase(service.getCarList(params))
                .subscribeWith(new NetObserver<>(new PostCallback<CarListData>(view){
                    @Override
                    public void onEcho(AppEcho<CarListData> echo) {
                        CarListData listData = echo.data();
                        // type starts at 3 and changes only in these cases: no results (total 0 or
                        // less) gives 0; response page 1 requested as page 1 gives 1; a later page
                        // with current_page below last_page, requested with page below last_page,
                        // gives 2. Example: total 40, current_page 2, last_page 4, page 2 gives 2,
                        // while current_page 4 of last_page 4 leaves 3.
                        int type = 3;
                        if (listData.total > 0) {
                            if (listData.current_page == 1) {
                                if (page == 1) {
                                    type = page == 1 ? 1 : 0;
                                }
                            } else if (listData.current_page < listData.last_page) {
                                if (page < listData.last_page) {
                                    type = 2;
                                }
                            } else if (listData.current_page < listData.last_page) {
                                type = 0;
                            }
                        } else {
                            type = 0;
                        }

                        Log.i("showList", "page---" + page+"type---"+type);
                        view.showList(listData.data, type);
                }})));
    }

    @Override
    public void getPriceData(Bundle bundle) {
        // The returned price list is handed whole to showPriceList.
        pushTask(Rxs.applyBase(service.getPriceList(""))
                .subscribeWith(new NetObserver<>(new PostCallback<List<PriceData>>(view){
                    @Override
                    public void onEcho(AppEcho<List<PriceData>> echo) {
                        view.showPriceList(echo.data());
                }})));
    }

    @Override
    public void getDiscount() {
        // Unlike the other calls, this one takes the service from AppManager, subscribes on the io
        // scheduler and uses a SimpleNetCallback that is not built with the view.
        pushTask(Rxs.applyBase(AppManager.get().getService().getDiscountRangelist())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<DiscountRangeData>>() {
                    @Override
                    public void onEcho(AppEcho<List<DiscountRangeData>> echo) {
                        List<DiscountRangeData> list = echo.data();
                        view.showDiscountList(list);
                    }
                })));
    }

    @Override
    public void getActiveCarList() {
        // The active car list is handed whole to showActiveCarList.
        pushTask(Rxs.applyBase(service.getActiveCarList())
                .subscribeWith(new NetObserver<>(new PostCallback<List<ActiviteCarData>>(view){
                    @Override
                    public void onEcho(AppEcho<List<ActiviteCarData>> echo) {
                        view.showActiveCarList(echo.data());
                    }})));
    }
}
