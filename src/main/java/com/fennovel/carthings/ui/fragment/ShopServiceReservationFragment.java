/*
 * Lets the user pick a reservation date and time, enter a phone number, and submit both through
 * the presenter. The picked time is stored as a long in the date view's tag by the picker dialog
 * and read back at submit time. On success a reservation-status event with POST is posted and the
 * activity finishes.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.DateTimePickerDialog;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

/**
 * 提交预约信息
 */

public class ShopServiceReservationFragment extends ShopModuleFragment {
    private TextView mDateSelector, mPhone;

    @Override
    public int getContentView() {
        return R.layout.frag_shop_service_reserve;
    }

    @Override
    public void onInitView(@Nullable View rootView) {
        mDateSelector = Views.find(rootView, R.id.dateSelector);
        mPhone = Views.find(rootView, R.id.account);

        mDateSelector.setOnClickListener(this);
        Views.find(rootView, R.id.ok).setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dateSelector:
                //预约时间选择
                showDateSelector();
                break;
            case R.id.ok:
                postReserveInfo();
                break;
        }
    }

    private void setDate(long date) {
        // The tag holds the raw value for getDate, while the text shows it formatted as
        // "yyyy-MM-dd HH:mm".
        mDateSelector.setText(Dates.get().applyPattern("yyyy-MM-dd HH:mm").fromDate(date));
        mDateSelector.setTag(date);
    }

    private long getDate() {
        Object dateTag = mDateSelector.getTag();
        // No date picked yet, or a tag of another type, yields 0, which postReserveInfo treats as
        // missing.
        if (dateTag != null && dateTag instanceof Long) {
            return (long) dateTag;
        }

        return 0;
    }

    private void postReserveInfo() {
        // The stored value is divided by 1000 with integer division, so 1234567 becomes 1234. Any
        // value below 1000 becomes 0 and counts as missing.
        final long s_date = getDate() / 1000;
        final String phone = mPhone.getText().toString();

        if (s_date == 0 || Strings.isNullOrEmpty(phone)) {
            Msgs.shortToast(requireContext(), R.string.hint_complete_info);
            return;
        }

        // "time" and "mobile" are added to the args the fragment already carries, and the whole
        // bundle is sent.
        Datas.argsOf(args, "time", s_date + "", "mobile", phone);
        presenter.reserveShopService(args);

    }

    private void showDateSelector() {
        final DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog();
        dateTimePickerDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View view, int which) {
                // Only the positive button stores the picked value; any other button leaves the
                // previous date in place.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    setDate(dateTimePickerDialog.getValue());
                }
                return true;
            }
        });

        dateTimePickerDialog.show(getFragmentManager(), null);
    }

    @Override
    public void reserveShopServiceResult(boolean succ) {
        if (succ) {
            // Subscribers such as the detail and list screens receive POST, which disables the
            // detail screen's reserve button.
            EventBusManager.postReservationStatusChangedEvent(Constants.OrderStat.POST);
            requireActivity().finish();
        }

    }
}
