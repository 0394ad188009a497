/*
 * One-tap call screen: it loads the user's bound cars, then the insurer of the selected car, and
 * dials that insurer on request. onFirstShow asks the presenter for the bound cars, and
 * showMyBoundCars selects the first car. Each selection sends the car's id in args to
 * getInsComInfo. The insurer arrives in showInsComInfo, which switches between the bound and
 * unbound panels and stores the insurer on the call button's tag for call() to read. The car list
 * is kept on the selector's tag so the popup can be reopened.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.CarSelectorAdapter;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.ui.activity.ContactModuleActivity;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.List;

/**
 * Description: 一键召唤
 */

public class ProtectionCallFragment extends ProtectionModuleFragment {

    private static final String TAG = "ProtectionCallFragment";


    private TextView carSelector;
    private TextView mCallV;

    private View mYesHodler;
    private View mNoHolder;

    private ImageView mProtectionGif;

    /**
     * Shared by every popup opening; showCarsPopMenu clears and refills it.
     */
    private CarSelectorAdapter adapter;

    @Override
    public void onInitView(View view) {
        carSelector = Views.find(view, R.id.carSelector);
        adapter = new CarSelectorAdapter(requireContext());
        carSelector.setOnClickListener(this);

        mProtectionGif = (ImageView) Views.find(view, R.id.img);
        mCallV = (TextView) Views.find(view, R.id.call);
        mCallV.setOnClickListener(this);
        mYesHodler = Views.find(view, R.id.yesHolder);
        mNoHolder = Views.find(view, R.id.noHolder);
        // The contact entry opens through jumpRequireLogin, unlike the other clicks.
        Views.find(view,R.id.contact).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.carSelector:
                // Reuses the list stored in the selector's tag. force=false opens the popup
                // instead of reselecting the first car.
                showCarsPopMenu((List<Common.Car>)carSelector.getTag(),false);
                break;
            case R.id.call:
                call();
                break;
            case R.id.contact:
                jumpRequireLogin(ContactModuleActivity.ContactListActivity.class);
                break;

            default:
                break;
        }
    }

    private void call(){
        // Only toggleUi sets this tag, and only with a non-null insurer, so before any insurer
        // loads the tap does nothing.
        Common.Insurance data = (Common.Insurance) mCallV.getTag();
        if (data != null){
            Apps.dial(data.insComPhone,requireContext());
        }
    }



    @Override
    public int getContentView() {
        return R.layout.frag_protection_call;
    }

    @Override
    protected void onFirstShow() {
        // Here the request runs directly, with no login aspect, unlike the anti-theft screen.
        presenter.getMyBoundCars(args);
    }

    private void getCarInsInfo(Common.Car car) {
        // Puts the car id under "id" in args. The result comes back through showInsComInfo.
        Datas.argsOf(args, new String[]{"id", car.id});
        presenter.getInsComInfo(args);
    }

    private void initCarSelector(List<Common.Car> carList) {
        carSelector.setTag(carList);
        Common.Car car = carList.get(0);
        setCarSelector(car);
        // The first car's insurer is requested right away, so the panels reflect it without a tap.
        getCarInsInfo(car);
    }

    private void setCarSelector(Common.Car car) {
        carSelector.setText(car.carNum);
    }



    /**
     * 切换显示
     * @param com 根据是否绑定保险公司 切换ui
     */
    private void toggleUi(Common.Insurance com) {
        // A null insurer shows the unbound panel. A non-null one is stored for call() and shows
        // the bound panel with its animation.
        if (com == null) {
            mYesHodler.setVisibility(View.GONE);
            mNoHolder.setVisibility(View.VISIBLE);
        } else {
            mCallV.setTag(com);
            mYesHodler.setVisibility(View.VISIBLE);
            mNoHolder.setVisibility(View.GONE);
            Glides.loadGifFromResource(R.drawable.img_protection, mProtectionGif);
        }
    }

    @Override
    public void showMyBoundCars(UserModule.MyCarInfo myCarInfo) {
        if (myCarInfo == null)return;
        List<Common.Car> carList = myCarInfo.list;
        showCarsPopMenu(carList,true);
    }

    @Override
    public void showInsComInfo(Common.Insurance com) {
        toggleUi(com);
    }

    @SuppressLint("RestrictedApi")
    private void showCarsPopMenu(final List<Common.Car> carList,boolean force) {
        // Returns early for a list that Preconditions reports as null or empty, before index 0 or
        // the size is used.
        if (Preconditions.isNullOrEmpty(carList)) return;
        if (force){
            initCarSelector(carList);
            return;
        }
        final ListPopupWindow listPw = new ListPopupWindow(requireContext());
        listPw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPw.setAnchorView(carSelector);
        listPw.setModal(true);
        listPw.setAdapter(adapter);
        listPw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a car fetches its insurer. The modulo keeps the position within
                // carList.
                Common.Car car = carList.get(position % carList.size());
                setCarSelector(car);
                getCarInsInfo(car);
                listPw.dismiss();
            }
        });
        // Clearing first keeps cars from an earlier opening out of the shared adapter.
        adapter.clear();
        adapter.addAll(carList);
        listPw.show();
    }
}
