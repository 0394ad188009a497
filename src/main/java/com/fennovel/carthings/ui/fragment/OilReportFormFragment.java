/*
 * Builds an oil report from a car, date, province, oil type, price and quantity, and posts it
 * through the presenter. Clicks on the address, car and model fields only ask the presenter for
 * choices. Those choices come back through showProvinces, showMyBoundCars and showOilTypes, which
 * open pickers. The date field opens a date dialog through the SingleClick aspect. Each pick puts
 * its value in the view's text, and for car, date and type also in the view's tag. Once date,
 * province and type are all set, the daily price is requested and fills the price field. OK checks
 * every field before posting.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.util.Predications;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.DateTimePicker2Dialog;
import com.fennovel.carthings.ui.dialog.PickerSingleDialog;
import com.fennovel.carthings.ui.dialog.SingleChoiceDialog;
import com.fennovel.carthings.ui.widget.SimpleTextWatcher;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.lang.annotation.Annotation;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import magic.annotation.SingleClick;
import magic.core.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OilReportFormFragment extends OilModuleFragment {

    /**
     * Holds showDateSelector's SingleClick annotation. It is looked up by reflection on the first
     * call and reused after that.
     */
    private static Annotation ajc$anno$0;
    /**
     * The null initializer runs before the static block below, so the join-point description set
     * by ajc$preClinit is the value that stays.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private TextView mAddr;
    private TextView mCar;

    private TextView mOilQuantity;
    private TextView mOilPrice;

    private TextView mModel;
    /**
     * Its tag holds the chosen date as epoch milliseconds, boxed as a Long. tryGetOilPrice,
     * postInfo and the date dialog read it.
     */
    TextView mDate;

    private static void ajc$preClinit() {
        Factory factory = new Factory("OilReportFormFragment.java", OilReportFormFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showDateSelector", "com.fennovel.carthings.ui.fragment.OilReportFormFragment",
                        "", "", "", "void"), 144);
    }

    @Override
    protected void onFirstShow() {
    }

    @Override
    public void onInitView(final View view) {
        mAddr = (TextView) Views.find(view, R.id.addr);
        mCar = (TextView) Views.find(view, R.id.car);

        mOilQuantity = (TextView) Views.find(view, R.id.oilQuantity);
        mOilPrice = (TextView) Views.find(view, R.id.oilPrice);

        mModel = (TextView) Views.find(view, R.id.model);
        mDate = (TextView) Views.find(view, R.id.date);

        mAddr.setOnClickListener(this);
        mCar.setOnClickListener(this);
        mModel.setOnClickListener(this);
        mDate.setOnClickListener(this);

        Views.find(view, R.id.ok).setOnClickListener(this);

        mOilPrice.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // A single character is never trimmed, so one digit or a lone "." stays as typed.
                if (s.length() < 2) return;
                // The whole text must match AMOUNT_PTN or its last character is removed. For
                // example "1234567" becomes "123456" and "1.234" becomes "1.23". The delete
                // changes s, so this watcher runs again on the shorter text.
                if (!AMOUNT_PTN.matcher(s).matches()) {
                    s.delete(s.length() - 1, s.length());
                }
            }
        });
    }

    private void setCar(Common.Car car) {
        // The tag keeps the whole Car so postInfo can send its id and the car dialog can mark it
        // as checked.
        mCar.setText(car.carNum);
        mCar.setTag(car);
    }

    final void setDate(long time) {
        // The text shows yyyy-MM-dd, while the tag keeps the raw milliseconds for requests.
        String date = Dates.get().applyPattern("yyyy-MM-dd").fromDate(time);
        mDate.setText(date);
        mDate.setTag(time);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addr: {
                // This branch and the next two only ask the presenter. The lists come back through
                // the show* callbacks below, which open the dialogs.
                presenter.getProvinces(args);
                break;
            }
            case R.id.car: {
                presenter.getMyBoundCars(args);
                break;
            }
            case R.id.model: {
                presenter.getOilTypes(args);
                break;
            }
            case R.id.date: {
                showDateSelector();
                break;
            }
            case R.id.ok: {
                postInfo();
                break;
            }
        }
    }

    /**
     * Runs after each date, province or oil-type pick and returns early until all three are set.
     * Picking a province before any date does nothing here. The car is not part of this lookup.
     */
    final void tryGetOilPrice() {
        Object date = mDate.getTag();
        String province = mAddr.getText().toString();
        Object type = mModel.getTag();
        if (date == null || type == null || Strings.hasNullOrEmpty(province))
            return;
        // The (long) cast unboxes the Long stored by setDate.
        String dateStr = Dates.get().fromDate((long) date);
        Datas.argsOf(args, new String[]{"date", dateStr, "province", province,
                "type", (String) type});
        presenter.getDailyOilPrice(args);
    }

    // Routes the call through the SingleClick aspect, which decides whether the body runs.
    @SingleClick
    private void showDateSelector() {
        try {
            // Builds the runtime join point from the static part prepared in ajc$preClinit.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, point};
            // OilReportFormFragment$AjcClosure1.run reads this array as fragment first, then join
            // point, so the order here must match.
            ProceedingJoinPoint proceedingPoint = new OilReportFormFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // On the first call the annotation is fetched by reflection and cached in ajc$anno$0.
            // Later calls skip the lookup.
            if (annotation == null) {
                annotation = OilReportFormFragment.class.getDeclaredMethod("showDateSelector")
                        .getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            aspect.singleClickAdvice(proceedingPoint, (SingleClick) annotation);
        } catch (Throwable t) {
            // rethrow passes any Throwable on unchanged, checked ones included, with no wrapping.
            throw rethrow(t);
        }
    }

    /**
     * Static so the closure can call it with the fragment from its state array. It reaches the
     * fragment's fields through that argument.
     */
    static final void showDateSelectorBody(final OilReportFormFragment fragment, JoinPoint point) {
        final DateTimePicker2Dialog dialog = new DateTimePicker2Dialog();
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface iface, View v, int which) {
                switch (v.getId()) {
                    // Only the dialog's OK button stores the date and tries the price lookup.
                    case R.id.ok: {
                        long time = dialog.getValue();
                        fragment.setDate(time);
                        fragment.tryGetOilPrice();
                        break;
                    }
                }
                return true;
            }
        });
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface iface) {
                // A reopened dialog starts at the date picked before. On the first open the tag is
                // null and the dialog keeps its own starting value.
                Object time = fragment.mDate.getTag();
                if (time != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis((long) time);
                    dialog.set(c);
                }
            }
        });
        dialog.show(fragment.getFragmentManager(), null);
    }

    private void showOilTypeDialog(final OilModule.OilType[] types) {
        if (Preconditions.isNullOrEmpty(types)) return;
        // items follows the order of types, so the picked index which maps straight back to
        // types[which].
        final CharSequence[] items = new CharSequence[types.length];
        int i = 0;
        for (OilModule.OilType item : types) {
            items[i++] = item.name;
        }
        // A fresh Bundle carries the items, not the shared args used for requests.
        Bundle args = new Bundle();
        args.putSerializable("items", items);
        SingleChoiceDialog dialog = SingleChoiceDialog.getInstance(args);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface iface, View v, int which) {
                if (which >= 0) {
                    mModel.setText(items[which]);
                    // The text shows the type's name, while the tag holds the type value that
                    // tryGetOilPrice and postInfo send.
                    mModel.setTag(types[which].type);
                    tryGetOilPrice();
                }
                return true;
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    private void showProvincesPickerDialog(final String[] data) {
        final PickerSingleDialog dialog = new PickerSingleDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The picker gets its data only once the dialog is showing.
                dialog.setupPicker(data);
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialogInterface, View view, int i) {
                switch (view.getId()) {
                    case R.id.ok:
                        // Province is kept only as text, with no tag. tryGetOilPrice and postInfo
                        // read it from the TextView.
                        mAddr.setText(dialog.getValue());
                        tryGetOilPrice();
                        break;
                }
                return true;
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void showMyBoundCars(UserModule.MyCarInfo info) {
        showMyBoundCarsChoiceDialog(info.list);
    }

    private void showMyBoundCarsChoiceDialog(final List<Common.Car> cars) {
        if (Predications.isNullOrEmpty(cars)) return;
        int i = 0;
        // -1 means no row is checked. This happens when no car is set yet or the set car's id is
        // not in the list. If the tagged car matches the second entry, checkedPos becomes 1.
        int checkedPos = -1;
        CharSequence[] items = new CharSequence[cars.size()];
        Common.Car checkedCar = (Common.Car) mCar.getTag();
        for (Common.Car car : cars) {
            if (checkedCar != null && car.id.equals(checkedCar.id)) {
                checkedPos = i;
            }
            items[i++] = car.carNum;
        }
        // Written into the fragment's shared args bundle, the same bundle passed to presenter
        // calls.
        args.putCharSequenceArray("items", items);
        args.putInt("checkedPos", checkedPos);
        SingleChoiceDialog dialog = SingleChoiceDialog.getInstance(args);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface iface, View v, int which) {
                if (which >= 0) {
                    Common.Car car = cars.get(which);
                    // Choosing a car does not call tryGetOilPrice, since the price lookup does not
                    // use the car.
                    setCar(car);
                }
                return true;
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void showDailyOilPrice(float price) {
        // The price is formatted with "%s", so 7.5f shows as "7.5". The user may still edit it
        // under the watcher before postInfo sends it.
        mOilPrice.setText(String.format("%s", price));
    }

    @Override
    public void showProvinces(String[] provinces) {
        showProvincesPickerDialog(provinces);
    }

    @Override
    public void showOilTypes(OilModule.OilType[] types) {
        showOilTypeDialog(types);
    }

    private void postInfo() {
        Object date = mDate.getTag();
        Common.Car car = ((Common.Car) mCar.getTag());
        String province = mAddr.getText().toString();
        String size = mOilQuantity.getText().toString();
        Object type = mModel.getTag();
        String price = mOilPrice.getText().toString();
        // Every value must be present: the date, car and type tags, plus non-empty province,
        // quantity and price text. If any is missing, the user gets a hint toast and nothing is
        // posted.
        if (date != null && car != null && type != null &&
                !Strings.hasNullOrEmpty(province, size, price)) {
            String carId = car.id;
            String dateStr = Dates.get().fromDate((long) date);
            Datas.argsOf(args, new String[]{"vehicle_id", carId, "date", dateStr,
                    "province", province, "type", (String) type, "price", price,
                    "size", size});
            presenter.postOilReportForm(args);
        } else {
            Msgs.shortToast(requireContext(), R.string.hint_complete_info);
        }
    }

    @Override
    public void onPostOilReportFormResult(boolean success, String msg) {
        // The toast uses the App context, so it can still show after the activity finishes below.
        Msgs.shortToast(App.get(), msg);
        if (success) {
            requireActivity().finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.frag_oil_report_form;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * matches() needs one whole alternative. That can be a 1–6 digit integer with no leading zero,
     * or a lone "0". It can also be such an integer, or an optional 0, followed by "." and up to
     * two decimals. So "123456", "0.5", ".05" and "12." pass, while "012" and "1.234" fail.
     */
    private static final Pattern AMOUNT_PTN = Pattern.compile("^([1-9]\\d{0,5})|(([1-9]\\d{0,5}\\.|0?\\" +
            ".)(0[1-9]?|\\d{1,2})?)|0$");
}
