/*
 * Anti-theft screen that loads the user's bound cars, selects one and shows either a locked panel
 * or an unbound panel for it. The first show goes through a login aspect before asking the
 * presenter for the bound cars. The result arrives in showMyBoundCars, which selects the first car
 * and keeps the whole list in the selector's tag. Tapping the selector reads that tag back and
 * opens a popup list, and picking a car updates the label and the panel. The join point for
 * onFirstShow is built once at class load.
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
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description: 反盗
 */
public class ProtectionAntiTheftFragment extends ProtectionModuleFragment {

    /**
     * Static description of the onFirstShow execution. The static block sets it before any
     * instance can reach onFirstShow.
     */
    private static JoinPoint.StaticPart onFirstShowPart;

    private static final String TAG = ProtectionAntiTheftFragment.class.getSimpleName();

    static {
        initJoinPoints();
    }


    private TextView carSelector;

    private View mYesHodler;
    private View mNoHolder;

    private ImageView mProtectionGif;

    private CarSelectorAdapter adapter;

    // static join point for the woven onFirstShow execution
    private static void initJoinPoints() {
        Factory factory = new Factory("ProtectionAntiTheftFragment.java", ProtectionAntiTheftFragment.class);
        // The "4" modifier string matches java.lang.reflect.Modifier.PROTECTED, the declared
        // access of onFirstShow.
        onFirstShowPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onFirstShow", "com.fennovel.carthings.ui.fragment.ProtectionAntiTheftFragment",
                        "", "", "", "void"), 84);
    }

    @Override
    public void onInitView(View view) {
        carSelector = Views.find(view, R.id.carSelector);
        // One adapter serves every popup opening; showCarsPopMenu clears and refills it each time.
        adapter = new CarSelectorAdapter(requireContext());
        carSelector.setOnClickListener(this);

        mProtectionGif = (ImageView) Views.find(view, R.id.img);
        mYesHodler = Views.find(view, R.id.yesHolder);
        mNoHolder = Views.find(view, R.id.noHolder);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.carSelector:
                // The tag holds the list stored by initCarSelector. Before the cars load it is
                // null, and showCarsPopMenu checks for that with Preconditions.isNullOrEmpty.
                showCarsPopMenu((List<Common.Car>)carSelector.getTag(),false);
                break;

            default:
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.frag_protection_anti_theft;
    }

    /**
     * Body that OnFirstShowClosure runs once the login advice proceeds. It starts the bound-car
     * request, whose result comes back to showMyBoundCars.
     */
    static final void onFirstShowBody(ProtectionAntiTheftFragment fragment, JoinPoint joinPoint) {
        fragment.presenter.getMyBoundCars(fragment.args);
    }

    // runs the body through the login aspect
    @RequireLogin
    @Override
    protected void onFirstShow() {
        try {
            // Same pattern as ProfileFragment.showImgPickerDialog. The state order, fragment then
            // join point, must match OnFirstShowClosure.run.
            JoinPoint joinPoint = Factory.makeJP(onFirstShowPart, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.loginAdvice(new OnFirstShowClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void getCarInsInfo(Common.Car car) {
        Datas.argsOf(args, new String[]{"id", car.id});
        presenter.getInsComInfo(args);
    }

    private void initCarSelector(List<Common.Car> carList) {
        // The list is kept on the view so later selector clicks can reopen it without another
        // request.
        carSelector.setTag(carList);
        // The only caller, showCarsPopMenu, runs after its Preconditions check, so index 0 exists.
        // The first car becomes the default selection.
        Common.Car car = carList.get(0);
        setCarSelector(car);
        toggleUi(car);
    }

    private void setCarSelector(Common.Car car) {
        carSelector.setText(car.carNum);
    }



    /**
     * 切换显示
     * @param car 车
     */
    private void toggleUi(Common.Car car) {
        // A null car, or one whose hasBound is false, shows the no-holder panel. Otherwise the
        // bound panel shows with the lock animation.
        if (car == null || !car.hasBound()) {
            mYesHodler.setVisibility(View.GONE);
            mNoHolder.setVisibility(View.VISIBLE);
        } else {
            mYesHodler.setVisibility(View.VISIBLE);
            mNoHolder.setVisibility(View.GONE);
            Glides.loadGifFromResource(R.drawable.img_lock, mProtectionGif);
        }
    }

    @Override
    public void showMyBoundCars(UserModule.MyCarInfo myCarInfo) {
        // A null result changes nothing. force=true selects the first car instead of opening the
        // popup.
        if (myCarInfo == null)return;
        List<Common.Car> carList = myCarInfo.list;
        showCarsPopMenu(carList,true);
    }


    @SuppressLint("RestrictedApi")
    private void showCarsPopMenu(final List<Common.Car> carList,boolean force) {
        // Returns early for a list that Preconditions reports as null or empty, before element 0
        // or the size is used.
        if (Preconditions.isNullOrEmpty(carList)) return;
        if (force){
            initCarSelector(carList);
            return;
        }
        // A new popup is built on each opening. It is anchored to the selector and modal, so a
        // touch outside dismisses it.
        final ListPopupWindow listPw = new ListPopupWindow(requireContext());
        listPw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPw.setAnchorView(carSelector);
        listPw.setModal(true);
        listPw.setAdapter(adapter);
        listPw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The modulo keeps the index inside carList; with three cars, position 2 selects
                // index 2.
                Common.Car car = carList.get(position % carList.size());
                setCarSelector(car);
                toggleUi(car);
                listPw.dismiss();
            }
        });
        // Clearing first keeps cars from an earlier opening from piling up in the shared adapter.
        adapter.clear();
        adapter.addAll(carList);
        listPw.show();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape onFirstShow, which declares none.
        throw (T) thrown;
    }
}
