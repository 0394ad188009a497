/*
 * Shows a certification status screen with four rows (ic, bc, fourth, mer), each a clickable
 * holder with a status label. On every resume or retry it requests the V2 certification state from
 * the presenter. When the state arrives in onCertStateV2Available, it is packed into one int, and
 * updateUi unpacks the per-row values to set each label's text, colour and the holder's
 * clickability. updateUi also recomputes the certing flags and mCanFourth, which onClick reads to
 * choose between opening the row's CertModuleActivity subclass and showing a toast.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.ui.activity.CertModuleActivity;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import magic.annotation.RequireLogin;

public class CertMainV2Fragment extends CertModuleFragment {

    private static final String TAG = CertMainV2Fragment.class.getSimpleName();

    private Bundle mArgs;

    private TextView mIcStatus;
    private TextView mBcStatus;
    private TextView mFourthStatus;
    private TextView mMerStatus;
    private View mIcHolder;
    private View mBcHolder;
    private View mFourthHolder;
    private View mMerHolder;

    /**
     * Gates the fourth row: it is reset and recomputed on every updateUi, so before the first
     * state arrives a click on that row only shows the not-available toast.
     */
    private boolean mCanFourth;

    /**
     * True while the row's last shown status was "certing"; a click then shows a hint instead of
     * opening the activity again, and the row becomes openable once a later update clears the
     * flag.
     */
    private boolean mIcCerting;
    private boolean mBcCerting;
    private boolean mMerCerting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        mArgs = ensureArgs();
    }

    @Nullable
    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStatus) {
        return inflater.inflate(R.layout.frag_cert_main_v2, container, false);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mIcStatus = (TextView) Views.find(view, R.id.ic_status);
        mBcStatus = (TextView) Views.find(view, R.id.bc_status);
        mFourthStatus = (TextView) Views.find(view, R.id.fourth_status);
        mMerStatus = (TextView) Views.find(view, R.id.mer_status);

        mIcHolder = Views.find(view, R.id.icHolder);
        mBcHolder = Views.find(view, R.id.bcHolder);
        mFourthHolder = Views.find(view, R.id.fourthHolder);
        mMerHolder = Views.find(view, R.id.merHolder);

        // All four holders route to onClick below, which tells them apart by view id.
        mIcHolder.setOnClickListener(this);
        mBcHolder.setOnClickListener(this);
        mFourthHolder.setOnClickListener(this);
        mMerHolder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the four holders fall through the switch and only get the superclass
        // handling.
        super.onClick(view);
        int viewId = view.getId();
        switch (viewId) {
            case R.id.bcHolder:
                if (mBcCerting) {
                    Msgs.shortToast(getContext(), R.string.hint_certing);
                } else {
                    jump2Cert(CertModuleActivity.CertBcActivity.class);
                }
                break;
            case R.id.icHolder:
                if (mIcCerting) {
                    Msgs.shortToast(getContext(), R.string.hint_certing);
                } else {
                    jump2Cert(CertModuleActivity.CertIcActivity.class);
                }
                break;
            case R.id.merHolder:
                if (mMerCerting) {
                    Msgs.shortToast(getContext(), R.string.hint_certing);
                } else {
                    jump2Cert(CertModuleActivity.CertMerActivity.class);
                }
                break;
            // Unlike the other rows, the fourth row opens only when the last update explicitly
            // allowed it.
            case R.id.fourthHolder:
                if (mCanFourth) {
                    jump2Cert(CertModuleActivity.CertFourthActivity.class);
                } else {
                    Msgs.shortToast(getContext(), R.string.hint_fourth_not_available);
                }
                break;
        }
    }

    @RequireLogin
    private void jump2Cert(Class<?> act) {
        startActivity(new Intent(getContext(), act));
    }

    @Override
    protected void onRetry() {
        getCertStats();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCertStats();
    }

    @RequireLogin
    private void getCertStats() {
        presenter.getCertStateV2(null);
    }

    @Override
    public void onCertStateV2Available(Certification.CertStateV2 certStateData) {
        int picked = Apps.getPackagedCertState(certStateData);
        updateUi(picked);
    }

    /**
     * Shared by the ic and bc rows, with the holder's id deciding which certing flag it may set.
     * For example, stat 1, isCerted 0 and fourthStat 1 give an accent-coloured "certing" label and
     * set that row's flag; stat 1 with isCerted 1 gives a green "certed" label. A stat outside 0
     * to 2 leaves an empty label in the primary colour, and the holder stays clickable in every
     * case.
     */
    private void updateIBCTxtUi(View holder, TextView statusView, int stat, int isCerted, int fourthStat) {
        int color = R.color.textColorPrimary;
        String status = "";

        Logger.w(TAG, "mIcCerting=" + mIcCerting + ",mBcCerting=" + mBcCerting);
        int holderId = holder.getId();
        // The flag is cleared before the switch so that a row no longer in the certing case
        // becomes openable again; only the stat 1 branch sets it back to true.
        if (holderId == R.id.icHolder) mIcCerting = false;
        else if (holderId == R.id.bcHolder) mBcCerting = false;
        switch (stat) {
            case 0:
                color = R.color.red;
                status = getString(R.string.cert_state_not_cert);
                break;
            case 1:
                if (isCerted == 1) {
                    color = R.color.green;
                    status = getString(R.string.cert_state_certed);
                } else {
                    if (fourthStat == 1) {
                        color = R.color.colorAccent;
                        status = getString(R.string.cert_state_certing);
                        if (holderId == R.id.icHolder) {
                            mIcCerting = true;
                        } else if (holderId == R.id.bcHolder) mBcCerting = true;
                    } else {
                        color = R.color.colorAccent;
                        status = getString(R.string.cert_state_submitted);
                    }
                }
                break;
            case 2: {
                color = R.color.colorAccent;
                status = getString(R.string.cert_state_reCert_photo);
                break;
            }
        }

        statusView.setTextColor(getResources().getColor(color));
        statusView.setText(status);
        holder.setClickable(true);

        Logger.w(TAG, "2 mIcCerting=" + mIcCerting + ",mBcCerting=" + mBcCerting);
    }

    /**
     * Unpacks pkgedStat through the Apps getters. ic and bc must be updated before the fourth and
     * mer rows, because both of those read icStat and bcStat and each row resets its own flags
     * here.
     */
    private void updateUi(int pkgedStat) {

        int isAbort = Apps.getIsAbortStat(pkgedStat);
        int isCerted = Apps.getIsCerted(pkgedStat);
        int icStat = Apps.getIcStat(pkgedStat);
        int bcStat = Apps.getBcStat(pkgedStat);
        int fourthStat = Apps.getFourthStat(pkgedStat);
        int merStat = Apps.getMerStat(pkgedStat);

        Logger.w(TAG, "pkgedStat " + pkgedStat + ",isAbort " + isAbort +
                ",isCerted " + isCerted + ",icStat " + icStat + ",bcStat " + bcStat +
                ",forthStat " + fourthStat + ",merStat " + merStat);

        updateIBCTxtUi(mIcHolder, mIcStatus, icStat, isCerted, fourthStat);
        updateIBCTxtUi(mBcHolder, mBcStatus, bcStat, isCerted, fourthStat);

        // The fourth row is denied unless one of the cases below grants it.
        mCanFourth = false;

        String fStatus = "";
        int fColor = R.color.textColorPrimary;
        boolean fourthEnabled = false;
        switch (fourthStat) {
            case 0:
                fStatus = getString(R.string.cert_state_not_cert);
                fColor = R.color.red;
                // For example, icStat 1, bcStat 1 and isCerted 0 allow the fourth step. If icStat
                // is 2, the row stays clickable but a click only shows the not-available toast.
                if (icStat == 1 && bcStat == 1) {
                    if (isCerted == 0) mCanFourth = true;
                }
                fourthEnabled = true;
                break;
            case 1:
                // Once the fourth step reports 1 it can always be reopened, regardless of the
                // other rows.
                mCanFourth = true;
                fStatus = getString(R.string.cert_state_certed);
                fColor = R.color.green;
                fourthEnabled = true;
                break;
        }
        mFourthStatus.setTextColor(getResources().getColor(fColor));
        mFourthStatus.setText(fStatus);
        // Any fourthStat other than 0 or 1 keeps the empty label and makes the row unclickable.
        mFourthHolder.setClickable(fourthEnabled);

        String mStatus = "";
        int mColor = R.color.colorAccent;
        boolean merEnabled = true;
        // Cleared on every update so that only the certing branch below can block a mer click.
        mMerCerting = false;
        switch (merStat) {
            case 1:
                if (isCerted == 1) {
                    mColor = R.color.green;
                    mStatus = getString(R.string.cert_state_certed);
                } else {
                    // Because && binds tighter than ||, this reads as (ic, bc and fourth all 1) or
                    // ic is 2 or bc is 2. For example, icStat 2 with bcStat 0 gives "certing",
                    // while icStat 1, bcStat 1 and fourthStat 0 give "submitted".
                    if (icStat == 1 && bcStat == 1 && fourthStat == 1 || (icStat == 2 || bcStat == 2)) {
                        mStatus = getString(R.string.cert_state_certing);
                        mMerCerting = true;
                    } else {
                        mStatus = getString(R.string.cert_state_submitted);
                    }
                }
                break;
            case 0:
                mStatus = getString(R.string.cert_state_not_cert);
                mColor = R.color.red;
                break;
            // Any merStat other than 0 or 1 leaves an empty label in the primary colour and
            // disables the mer row.
            default:
                mColor = R.color.textColorPrimary;
                merEnabled = false;
        }
        mMerStatus.setTextColor(getResources().getColor(mColor));
        mMerStatus.setText(mStatus);
        mMerHolder.setClickable(merEnabled);
    }
}
