/*
 * Shows the insurance items offered for one vehicle, lets the user tick them, and submits the
 * ticked ids. onInitView wires the views and adapter, then bindData fills them from the
 * serializable InsMenu stored under "data" in the fragment arguments. The insurer phone number
 * rides on the call view's tag until tel() reads it. Row taps flip each Menu's checked flag, and
 * the ok button's postInfo reads those flags back through getCheckedMenus, writes the request into
 * the same argument bundle and hands it to the presenter, whose reply arrives in
 * postInsMenusResult.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.InsMenuAdapter;
import com.fennovel.carthings.data.modle.InsModule;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.InsModuleActivity;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.List;

/**
 * @description : 保险列表
 */

public class InsMenuFragment extends InsModuleFragment {
    private TextView mCarNum;
    private TextView mCall;
    private InsMenuAdapter mAdapter;
    private ImageView mCarLogo;
    private RecyclerView mMenuList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment so that its onPreFinish runs when the host activity reports that
        // it is about to finish.
        getAssociateActivity().addOnPreFinishListener(this);
    }

    @Override
    public void onInitView(View v) {
        mCarLogo = Views.find(v, R.id.carIcon);
        mCarNum = Views.find(v, R.id.carNum);
        mCall = Views.find(v, R.id.call);
        mMenuList = Views.find(v, R.id.menuList);
        mAdapter = new InsMenuAdapter(requireContext()) {};
        mMenuList.setAdapter(mAdapter);
        // Taps on the R.id.item view of each row are routed to onItemClick.
        mAdapter.clickTargets(R.id.item)
                .listenClickEvent(this);
        Views.find(v, R.id.call).setOnClickListener(this);
        Views.find(v, R.id.ok).setOnClickListener(this);
        bindData();
    }

    private void bindData() {
        InsModule.InsMenu data = getData();
        // Without the "data" argument the list and header stay empty and no message is shown.
        if (data == null) return;
        mAdapter.invalidate(data.list);
        Glides.loadFormUrl(data.insurance_vehicle, mCarLogo);
        mCarNum.setText(data.vehicle_card);
        // The phone number is kept as the call view's tag for tel() to read later; when it is
        // null, tel() does nothing.
        mCall.setTag(data.insurance_mobile);
    }

    private InsModule.InsMenu getData() {
        return (InsModule.InsMenu) ensureArgs().getSerializable("data");
    }

    @Override
    public void onItemClick(RecyclerView adapterView, View itemView) {
        // Works out the adapter position from the tapped child view; a detached view or one still
        // waiting for layout gives a negative position, which is ignored.
        int position = adapterView.getChildAdapterPosition(adapterView.findContainingItemView(itemView));
        if (position < 0) return;
        InsModule.InsMenu.Menu menu = mAdapter.getItem(position);
        menu.toggle();
        // Only the visible row's CheckedTextView is updated instead of rebinding the adapter; if
        // no holder is laid out for that position, only the model flag changes.
        BaseViewHolder vh = (BaseViewHolder) adapterView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
            CheckedTextView desc = vh.getView(R.id.desc);
            desc.setChecked(menu.checked);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.call:
                tel();
                break;
            case R.id.ok:
                postInfo();
                break;
        }
    }

    private void tel() {
        final Object tag = mCall.getTag();
        if (tag == null) return;
        HintDialog hintDialog = new HintDialog();
        // The dialog reuses the fragment's shared args bundle, so the dialog message and title
        // keys are also written into it.
        args.putCharSequence("dialogMsg", getString(R.string.hint_dial));
        args.putCharSequence("dialogTitle", getString(R.string.hint));
        hintDialog.setArguments(args);
        // Only the positive button starts dialling with the stored number.
        hintDialog.setOnClickListener((dialog, view, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Apps.dial((String) tag, requireContext());
            }
            return true;
        });
        hintDialog.show(getChildFragmentManager(), null);
    }

    private void postInfo() {
        InsModule.InsMenu data = getData();
        if (data == null) return;
        List<InsModule.InsMenu.Menu> checkedMenus = InsModule.InsMenu.getCheckedMenus(mAdapter.getItems());
        // An empty selection stops here with a toast and sends nothing.
        if (Preconditions.isNullOrEmpty(checkedMenus)) {
            Msgs.shortToast(App.get(), "请选择保险项");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (InsModule.InsMenu.Menu menu : checkedMenus) {
            // Each id is followed by a comma, so ids 3 and 7 give "3,7," with a trailing
            // separator.
            builder.append(menu.id).append(",");
        }
        String menus = builder.toString();
        // The ids and the InsMenu id go into the fragment's own argument bundle, which is then
        // passed whole to postInsMenus.
        Datas.argsOf(ensureArgs(),
                "insurance_list", menus,
                "id", data.id);
        presenter.postInsMenus(ensureArgs());
    }

    @Override
    public void postInsMenusResult(boolean success, String msg) {
        Msgs.shortToast(App.get(), msg);
        // On success the order list is told to refresh, the order screen opens and this activity
        // finishes; on failure only the toast appears and the selection is kept.
        if (success) {
            EventBusManager.postRefreshEvent(RefreshType.INS_ORDER_LIST, null);
            jumpRequireLogin(InsModuleActivity.MyInsOrderActivity.class);
            requireActivity().finish();
        }
    }

    @Override
    public boolean onPreFinish(int reason) {
        // Posts the same INS_ORDER_LIST refresh as a successful submit, then lets the base class
        // decide whether finishing goes ahead.
        EventBusManager.postRefreshEvent(RefreshType.INS_ORDER_LIST, null);
        return super.onPreFinish(reason);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_ins_menu;
    }
}
