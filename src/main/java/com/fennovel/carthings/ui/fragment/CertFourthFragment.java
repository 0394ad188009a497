/*
 * Final certification step: the screen shows the user's uploaded identity and bank details and
 * lets them confirm. onFirstShow and fourthCert pass through LoginAspect.loginAdvice, using an
 * around-closure whose run calls the matching static _aroundBody method, so their presenter calls
 * only happen if the advice proceeds. Control flows onFirstShow, getCertStateV2,
 * onCertStateV2Available, getUploadedInfo, then onUploadedInfoAvailable. The OK button leads to
 * fourthCert, and the result callback then either finishes the activity or shows a failure dialog.
 * Every presenter call shares the same mArgs bundle.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CertFourthFragment extends CertModuleFragment {

    /**
     * Static join point parts for fourthCert and onFirstShow; each call passes one to
     * Factory.makeJP to build that call's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    private static final String TAG = CertFourthFragment.class.getSimpleName();

    private TextView mName, mIdCard, mBankCard, mBankName, mForkBankName, mPhone, mBankAddress, mOkBtn;

    private View mActionHolder;

    private Bundle mArgs;

    static {
        // Runs at class initialisation, so both static parts are set before any instance can reach
        // fourthCert or onFirstShow.
        ajc$preClinit();
    }

    //join point descriptors for the login advice
    private static void ajc$preClinit() {
        Factory factory = new Factory("CertFourthFragment.java", CertFourthFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "fourthCert", "com.fennovel.carthings.ui.fragment.CertFourthFragment", "", "",
                "", "void"), 83);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onFirstShow", "com.fennovel.carthings.ui.fragment.CertFourthFragment", "", "",
                "", "void"), 117);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArgs is captured in onCreate, before onFirstShow first passes it to the presenter.
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_cert_fourth, parent, false);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mName = Views.find(view, R.id.name);
        mIdCard = Views.find(view, R.id.id_card);
        mBankName = Views.find(view, R.id.bankName);
        mBankCard = Views.find(view, R.id.bank_card);
        mBankAddress = Views.find(view, R.id.bankAddress);
        mForkBankName = Views.find(view, R.id.forkBankName);
        mPhone = Views.find(view, R.id.phone);
        mActionHolder = Views.find(view, R.id.actionHolder);

        mOkBtn = Views.find(view, R.id.ok);
        // The fragment is the click listener itself; onClick sends the OK id to fourthCert.
        mOkBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ok:
                fourthCert();
                break;
            default:
                break;
        }
    }

    //the body runs only after LoginAspect's login check
    @RequireLogin
    private void fourthCert(){
        try {
            // The state array order {this, point} matches the indexes that
            // CertFourthFragment$AjcClosure1.run reads back, so the two must stay in step.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, point};
            aspect.loginAdvice(new CertFourthFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The real body of fourthCert; it runs only when LoginAspect proceeds with the closure.
     */
    static final void fourthCert_aroundBody0(CertFourthFragment fragment, JoinPoint point) {
        fragment.presenter.fourthCert(fragment.mArgs);
    }

    @Override
    public void onFourthCertResult(boolean isDone) {
        // On success it shows a toast and closes the activity; otherwise the failure dialog
        // decides what happens next.
        if(isDone){
            Msgs.shortToast(getContext(), R.string.hint_fourth_successful);
            getActivity().finish();
        } else showFailureHintDialog();
    }

    private void showFailureHintDialog(){
        HintDialog dialog = new HintDialog();
        Bundle args = new Bundle();
        args.putCharSequence("dialogNegBtnTxt", "");
        args.putCharSequence("dialogMsg", getString(R.string.hint_fourth_failed));
        dialog.setArguments(args);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View view, int which) {
                // Only the positive button finishes the activity.
                if(which == DialogInterface.BUTTON_POSITIVE) getActivity().finish();
                return true;
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    /**
     * The real body of onFirstShow; it fetches the certification state, which starts the chain of
     * callbacks.
     */
    static final void onFirstShow_aroundBody2(CertFourthFragment fragment, JoinPoint point) {
        fragment.presenter.getCertStateV2(fragment.mArgs);
    }

    @Override
    @RequireLogin
    protected void onFirstShow() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, point};
            aspect.loginAdvice(new CertFourthFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onCertStateV2Available(Certification.CertStateV2 statDetails) {
        // The fields are editable unless the fourth-step state is 1. For example, a state of 1
        // gives reactive false, so every field is disabled and the action holder is hidden.
        // Uploaded info is requested only after this, so the fields are filled once their enabled
        // state has been set.
        setUiReactive(Apps.getFourthStat(Apps.getPackagedCertState(statDetails)) != 1);
        presenter.getUploadedInfo(mArgs);
    }

    @Override
    public void onUploadedInfoAvailable(Certification.UploadedInfo info) {
        updateUi(info);
    }

    private void updateUi(Certification.UploadedInfo info){
        // A null info leaves whatever the fields already show.
        if(info == null) return;
        mName.setText(info.real_name);
        mIdCard.setText(info.idno);
        mBankName.setText(info.bank_name);
        mBankCard.setText(info.bank_card_no);
        mForkBankName.setText(info.open_bank);
        mPhone.setText(info.yl_mobile);
        // The bank address is trimmed, but a null address is passed through as null instead of
        // being trimmed.
        mBankAddress.setText(info.bank_address == null ? null : info.bank_address.trim());
    }

    private void setUiReactive(boolean reactive){
        Logger.w(TAG, "setUiReactive >>"+reactive);
        mName.setEnabled(reactive);
        mIdCard.setEnabled(reactive);
        mBankName.setEnabled(reactive);
        mBankCard.setEnabled(reactive);
        mForkBankName.setEnabled(reactive);
        mPhone.setEnabled(reactive);
        mBankAddress.setEnabled(reactive);
        mActionHolder.setVisibility(reactive ? View.VISIBLE : View.GONE);
    }

    //rethrows checked throwables from the advice without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the original throwable escapes as
        // it is; the RuntimeException return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

}
