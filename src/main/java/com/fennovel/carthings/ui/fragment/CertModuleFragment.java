/*
 * Base class for certification screens, typed to CertContract.IPresenter through AppFragment. It
 * implements every CertContract.IView callback with an empty body, so a subclass overrides only
 * the callbacks its presenter calls produce.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.CertContract;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.data.modle.Region;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class CertModuleFragment extends AppFragment<CertContract.IPresenter>
        implements CertContract.IView {

    /**
     * A response whose callback is not overridden is silently dropped. CertMerV2Fragment, for
     * example, overrides only four of these.
     */
    @Override
    public void onUploadMerchantsInfoSuccessful() {

    }

    @Override
    public void onAddressAvailable(ArrayList<Region> data) {

    }

    @Override
    public void onCertStateV2Available(Certification.CertStateV2 certInfo) {

    }

    @Override
    public void onMerchantsInfoAvailable(MerchantsModule.MerchantsInfo info) {

    }

    @Override
    public void onUploadBCInfoSuccessful(Certification.BCInfoUploadResult result) {

    }

    @Override
    public void onForkBankAvailable(List<BankCardInfo> data) {

    }

    @Override
    public void onUploadedInfoAvailable(Certification.UploadedInfo info) {

    }

    @Override
    public void onCertStateAvailable(Certification.CertState state) {

    }

    @Override
    public void onReUploadCertInfoSuccessful() {

    }

    @Override
    public void onUploadICInfoSuccessful() {

    }

    @Override
    public void onFourthCertResult(boolean certSucceed) {

    }

    @Override
    public void onZMCertMetadataAvailable(Certification.ZMCertMetadata data) {

    }

    @Override
    public void onBeforeCertedInfoAvailable(Certification.CertedInfo info) {

    }
}
