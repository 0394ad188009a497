/*
 * Drives a form for a car's insurance reminder: the presenter loads the saved record into the
 * views, the user picks a car, an insurer and a date through a dialog, a popup and a date dialog,
 * and the OK button checks the inputs and posts them back. Presenter callbacks (showCarInsInfo,
 * showMyBoundCars, showInsComs, postInsCarFormResult) bring results in. The tags of the car,
 * insurer and date views hold the chosen objects, which postCarInsInfo reads later. getMyBoundCars
 * and showDateSelector do not do their work directly; they wrap it in a closure handed to
 * LoginAspect or SingleClickAspect advice, using join point descriptions built in the static
 * initializer.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.util.Predications;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.DateChoiceDialog;
import com.fennovel.carthings.ui.dialog.SingleChoiceDialog;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

import java.lang.annotation.Annotation;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import magic.annotation.RequireLogin;
import magic.annotation.SingleClick;
import magic.core.aspect.LoginAspect;
import magic.core.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InsCarFormFragment extends InsModuleFragment {
    // Cached @SingleClick annotation of showDateSelector, looked up lazily
    private static Annotation singleClickAnnotation;
    /**
     * Set once in initJoinPoints and passed to Factory.makeJP on every call of the matching
     * method.
     */
    private static JoinPoint.StaticPart getMyBoundCarsPart;
    private static JoinPoint.StaticPart showDateSelectorPart;

    /**
     * Bound in onInitView; the car, insurer and date views also carry the selected Car, Insurance
     * and Calendar in their tags.
     */
    private TextView mCarV;
    private TextView mInsComV;
    private TextView mInsPhoneV;
    private TextView mMileageV;
    private TextView mDateV;
    private Switch mMsgNotifyV;
    private Switch mPhoneNotifyV;
    private Switch mPushV;

    static {
        // Must run before any instance calls getMyBoundCars or showDateSelector, since both pass
        // these static parts to Factory.makeJP.
        initJoinPoints();
    }

    // Static join point descriptions used by the woven aspect advice
    private static void initJoinPoints() {
        Factory factory = new Factory("InsCarFormFragment.java", InsCarFormFragment.class);
        // Each static part describes the execution of a private no-argument void method of this
        // class.
        getMyBoundCarsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMyBoundCars", "com.fennovel.carthings.ui.fragment.InsCarFormFragment", "",
                "", "", "void"), 197);
        showDateSelectorPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showDateSelector", "com.fennovel.carthings.ui.fragment.InsCarFormFragment", "",
                "", "", "void"), 316);
    }

    @Override
    public void onInitView(View root) {
        // The layout must contain these ids with these widget types, or the casts fail with
        // ClassCastException.
        mCarV = (TextView) Views.find(root, R.id.car);
        mInsComV = (TextView) Views.find(root, R.id.insCom);
        mInsPhoneV = (TextView) Views.find(root, R.id.insComPhone);
        mMileageV = (TextView) Views.find(root, R.id.mileage);
        mDateV = (TextView) Views.find(root, R.id.date);
        mMsgNotifyV = (Switch) Views.find(root, R.id.msgNotify);
        mPhoneNotifyV = (Switch) Views.find(root, R.id.telNotify);
        mPushV = (Switch) Views.find(root, R.id.push);

        // Only the car, date, insurer and OK views are routed to onClick; the other fields are
        // read as text or switch state at submit time.
        mCarV.setOnClickListener(this);
        mDateV.setOnClickListener(this);
        mInsComV.setOnClickListener(this);
        Views.find(root, R.id.ok).setOnClickListener(this);
    }

    @Override
    protected void onFirstShow() {
        // The loaded record comes back through showCarInsInfo, which fills the form via bind.
        presenter.getCarInsInfo(args);
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first for every click, before the id switch.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.car:
                // 获取用户所有车辆
                getMyBoundCars();
                break;
            case R.id.insCom:
                // Hides the soft keyboard of the focused view before the insurer list is
                // requested.
                Sys.hideSoftInput(requireActivity().getCurrentFocus());
                //获取用户保险公司
                getInsComs(false);
                break;
            case R.id.date:
                // 选择日期
                showDateSelector();
                break;
            case R.id.ok:
                // 上传车辆保险提醒信息
                postCarInsInfo();
                break;
        }
    }

    private void bind(Common.Insurance ins) {
        // A null record leaves the form untouched.
        if (ins == null) {
            return;
        }

        mCarV.setText(ins.carNum);
        // The car tag gets a Car holding only the id, which is enough for postCarInsInfo and for
        // the checked-item match in showMyBoundCarsChoiceDialog.
        Common.Car car = new Common.Car();
        car.id = ins.carId;
        mCarV.setTag(car);
        mInsComV.setText(ins.insComName);
        mInsPhoneV.setText(ins.insComPhone);
        mMileageV.setText(ins.mileage);
        mDateV.setText(ins.insDate);
        Calendar cal = Calendar.getInstance();

        // If insDate cannot be parsed, the exception is swallowed and the calendar keeps the
        // current time, which then becomes the date tag.
        try {
            cal.setTime(Dates.get().toDate(ins.insDate));
        } catch (ParseException ignore) { }
        mDateV.setTag(cal);

        mMsgNotifyV.setChecked(ins.isMsgNotif());
        mPhoneNotifyV.setChecked(ins.isPhoneNotif());
        mPushV.setChecked(ins.isPush());
    }

    private String getInputCom() {
        return mInsComV.getText().toString();
    }

    private String getInputComPhone() {
        return mInsPhoneV.getText().toString();
    }

    private String getInputMileage() {
        return mMileageV.getText().toString();
    }

    private void setCar(Common.Car car) {
        // Replaces any id-only Car set by bind with the full object picked by the user.
        mCarV.setText(car.carNum);
        mCarV.setTag(car);
    }

    private void setInsCom(Common.Insurance com) {
        mInsComV.setText(com.insComName);
        mInsComV.setTag(com);

        mInsPhoneV.setText(com.insComPhone);
    }

    private void setDate(Calendar cal) {
        // The text shows year, month and day joined by dashes; the tag keeps the full Calendar
        // that is later submitted.
        String d = Dates.get().applyPattern("yyyy-MM-dd").fromDate(cal.getTime());
        mDateV.setText(d);
        mDateV.setTag(cal);
    }

    private void postCarInsInfo() {
        String com = getInputCom();
        String phone = getInputComPhone();
        String mileage = getInputMileage();
        Calendar cal = (Calendar) mDateV.getTag();
        Common.Car car = (Common.Car) mCarV.getTag();
        // The form passes only if all three text fields are non-empty and both the date and car
        // tags are set; the insurer is checked as text, not through its tag.
        boolean checkout = !Strings.isNullOrEmpty(com) &&
                !Strings.isNullOrEmpty(phone) &&
                !Strings.isNullOrEmpty(mileage) &&
                cal != null &&
                car != null;

        if (!checkout) {
            Msgs.shortToast(requireContext(), R.string.hint_complete_info);
            return;
        }

        // Converts milliseconds to whole seconds as a string, e.g. 1500000000123 ms becomes
        // "1500000000".
        String date = cal.getTime().getTime()/1000 + "";
        // Each switch maps to "1" when on and "2" when off.
        String msgNotify = mMsgNotifyV.isChecked() ? "1" : "2";
        String phoneNotify = mPhoneNotifyV.isChecked() ? "1" : "2";
        String push = mPushV.isChecked() ? "1" : "2";

        Bundle temp = Datas.argsOf(args, "id", car.id,
                "name", com,
                "mobile", phone,
                "maintain_date", date,
                "maintain_kilometre", mileage,
                "is_mobile", phoneNotify,
                "is_sms", msgNotify,
                "is_push", push);
        // The outcome arrives in postInsCarFormResult.
        presenter.postCarInsFrom(temp);
    }

    @RequireLogin
    private void getMyBoundCars() {
        try {
            // The join point uses this fragment as both this and target; the state array is
            // unpacked by GetMyBoundCarsClosure.run into getMyBoundCarsBody, and loginAdvice
            // decides whether that closure is run.
            JoinPoint point = Factory.makeJP(getMyBoundCarsPart, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, point};
            aspect.loginAdvice(new GetMyBoundCarsClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Any throwable from the advice, checked ones included, propagates unchanged through
            // rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Static and package-visible so the closure can call it; the list it requests arrives in
     * showMyBoundCars.
     */
    static void getMyBoundCarsBody(InsCarFormFragment fragment, JoinPoint point) {
        fragment.presenter.getMyBoundCars(fragment.args);
    }

    private void getInsComs(boolean refresh) {
        presenter.getInsComs(args, refresh);
    }

    @Override
    public void showMyBoundCars(UserModule.MyCarInfo info) {
        // A null result is ignored; an empty list is filtered later by the dialog builder.
        if (info == null) {
            return;
        }

        showMyBoundCarsChoiceDialog(info.list);
    }

    @Override
    public void showInsComs(List<Common.Insurance> coms) {
        // Insurers are shown in the popup anchored to the insurer field.
        showInsComListPopupWin(coms);
    }

    @Override
    public void showCarInsInfo(Common.Insurance ins) {
        bind(ins);
    }

    @Override
    public void postInsCarFormResult(boolean rs) {
        // On failure nothing happens and the form stays open; on success the screen closes and a
        // refresh event is posted.
        if (rs) {
            requireActivity().finish();
            EventBusManager.postRefreshEvent(null, null);
        }
    }

    private void showMyBoundCarsChoiceDialog(final List<Common.Car> cars) {
        if (Predications.isNullOrEmpty(cars)) {
            return;
        }

        // checkedPos stays -1 when no car matches the current tag; e.g. if the tagged id equals
        // the id of the third car, checkedPos ends at 2.
        int i = 0;
        int checkedPos = -1;
        CharSequence[] items = new CharSequence[cars.size()];
        Common.Car curCar = (Common.Car) mCarV.getTag();
        for (Common.Car car : cars) {
            if (curCar != null && car.id.equals(curCar.id)) {
                checkedPos = i;
            }
            items[i++] = car.carNum;
        }
        // These keys are written into the fragment's own args bundle, so they stay there after the
        // dialog and the same bundle is handed to the dialog.
        args.putCharSequenceArray("items", items);
        args.putInt("checkedPos", checkedPos);
        SingleChoiceDialog dialog = SingleChoiceDialog.getInstance(args);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int pos) {
                // A negative position is ignored and leaves the current car unchanged.
                if (pos >= 0) {
                    setCar(cars.get(pos));
                }
                return true;
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    private void showInsComsChoiceDialog(final List<Common.Insurance> coms) {
        if (Predications.isNullOrEmpty(coms)) {
            return;
        }

        int i = 0;
        CharSequence[] items = new CharSequence[coms.size()];
        for (Common.Insurance com : coms) {
            items[i++] = com.insComName;
        }
        args.putCharSequenceArray("items", items);
        SingleChoiceDialog dialog = SingleChoiceDialog.getInstance(args);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int pos) {
                if (pos >= 0) {
                    setInsCom(coms.get(pos));
                }
                return true;
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    private void showInsComListPopupWin(final List<Common.Insurance> coms) {
        if (Preconditions.isNullOrEmpty(coms)) {
            return;
        }

        // A modal popup sized to its content and anchored under the insurer field.
        final ListPopupWindow listPw = new ListPopupWindow(requireContext());
        listPw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPw.setAnchorView(mInsComV);
        listPw.setModal(true);
        listPw.setAdapter(new ResultAdapter(requireContext(), coms));
        listPw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes coms directly because the adapter was built on the same list.
                Common.Insurance com = coms.get(position);
                setInsCom(com);
                listPw.dismiss();
            }
        });
        listPw.show();
    }

    @SingleClick
    private void showDateSelector() {
        try {
            // Same wrapping as getMyBoundCars, but the advice also receives this method's
            // @SingleClick annotation.
            JoinPoint point = Factory.makeJP(showDateSelectorPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new ShowDateSelectorClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            // The annotation is looked up by reflection only on the first call, then reused from
            // the static field.
            if (annotation == null) {
                annotation = InsCarFormFragment.class.getDeclaredMethod("showDateSelector")
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            // The advice decides whether the closure runs, and so whether showDateSelectorBody
            // opens the dialog.
            aspect.singleClickAdvice(proceedingPoint, (SingleClick) annotation);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static void showDateSelectorBody(InsCarFormFragment fragment, JoinPoint point) {
        DateChoiceDialog dialog = new DateChoiceDialog();
        // Request code 1 ties the dialog's result to case 1 in onActivityResult.
        dialog.setTargetFragment(fragment, 1);
        dialog.show(fragment.getFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as cancellation, are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Expects a Calendar stored under "date"; setDate shows it and stores it as the
                // date tag.
                Calendar date = (Calendar) data.getSerializableExtra("date");
                setDate(date);
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.frag_insurance_form;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at call sites, so checked
        // throwables need no throws clause; the method never returns, and its return type only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private class ResultAdapter extends ArrayAdapter<Common.Insurance> {

        ResultAdapter(@NonNull Context context, List<Common.Insurance> data) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, data);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Recycled row views are reused; a new row is inflated only when none is supplied.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_simple_text, parent, false);
            }

            TextView item = (TextView) Views.find(convertView, R.id.item);
            item.setText(getItem(position).insComName);
            return convertView;
        }
    }
}
