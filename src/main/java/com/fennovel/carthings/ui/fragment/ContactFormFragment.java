/*
 * Edits an emergency contact. On first show the presenter's contact info is bound into the name,
 * phone and relationship fields. The relationship is chosen through RelPickerDialog. The ok button
 * checks that all three fields are non-empty and sends them with editContacts. On success the
 * activity closes and a refresh event is posted.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Contact;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.dialog.RelPickerDialog;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import magic.annotation.SingleClick;

public class ContactFormFragment extends ContactModuleFragment {
    private TextView mName;
    private TextView mPhone;
    TextView mRel;
    private Switch mMsgNotifyV;
    private Switch mPushV;

    @Override
    public int getContentView() {
        return R.layout.frag_contact_form;
    }

    @Override
    public void onInitView(View view) {
        mName = Views.find(view, R.id.name);
        mPhone = Views.find(view, R.id.phone);
        mRel = Views.find(view, R.id.rel);
        mMsgNotifyV = Views.find(view, R.id.msgNotify);
        mPushV = Views.find(view, R.id.push);

        mRel.setOnClickListener(this);
        View ok = Views.find(view, R.id.ok);
        ok.setOnClickListener(this);
    }

    @Override
    protected void onFirstShow() {
        // The inherited args bundle passed here is the same one postInfo later fills and sends.
        presenter.getContactInfo(args);
    }

    private void postInfo() {
        String n = mName.getText().toString();
        String p = mPhone.getText().toString();
        String r = mRel.getText().toString();
        // If any of the three values is empty, a hint toast is shown and no request is made.
        if (Strings.hasNullOrEmpty(n, p, r)) {
            Msgs.shortToast(requireContext(), R.string.hint_complete_info);
            return;
        }
        Datas.argsOf(this.args,
                "urgent_relationship", r,
                "urgent_mobile", p,
                "urgent_name", n);
        presenter.editContacts(args);
    }

    @Override
    public void onEditContactsResult(boolean successful) {
        if (successful) {
            // Only a successful edit closes the screen. A failure leaves the form open with its
            // input intact.
            requireActivity().finish();
            EventBusManager.postRefreshEvent(null, null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel:
                showRelSelector();
                break;
            case R.id.ok:
                postInfo();
                break;
        }
    }

    @SingleClick
    private void showRelSelector() {
        RelPickerDialog dialog = new RelPickerDialog();
        // The listener returns true for every button, and only the ok button copies the picked
        // value into mRel.
        dialog.setOnClickListener((dlg, vw, pos) -> {
            if (vw.getId() == R.id.ok) {
                CharSequence rel = dialog.getValue();
                mRel.setText(rel);
            }
            return true;
        });
        dialog.show(getFragmentManager(), null);
    }

    private void bind(Contact data) {
        // A null contact leaves the fields unchanged.
        if (data == null) return;
        mName.setText(data.urgent_name);
        mPhone.setText(data.urgent_mobile);
        mRel.setText(data.urgent_relationship);
    }

    @Override
    public void showContactInfo(Contact data) {
        bind(data);
    }
}
