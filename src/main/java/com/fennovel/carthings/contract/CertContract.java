/*
 * Certification contract. The presenter reads certification metadata, uploaded info and state,
 * uploads IC, BC and merchant info, reuploads cert info, runs searchForkBank and fourthCert, and
 * each result reaches the view through a callback. Both sides mix in the address contract.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface CertContract {
    /**
     * Address lists arrive through the inherited onAddressAvailable.
     */
    interface IView extends AbsAddressContract.IView, BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void onZMCertMetadataAvailable(Certification.ZMCertMetadata zmCertMetadata);

        void onUploadedInfoAvailable(Certification.UploadedInfo uploadedInfo);

        void onCertStateAvailable(Certification.CertState certStateEcho);

        void onBeforeCertedInfoAvailable(Certification.CertedInfo readyUploadInfo);

        /**
         * The IC upload, reupload and merchant upload signal success with no data.
         * onUploadBCInfoSuccessful carries a BCInfoUploadResult, and onFourthCertResult reports
         * the outcome as a flag.
         */
        void onUploadICInfoSuccessful();

        void onUploadBCInfoSuccessful(Certification.BCInfoUploadResult info);

        void onReUploadCertInfoSuccessful();

        void onForkBankAvailable(List<BankCardInfo> bcInfoList);

        void onFourthCertResult(boolean success);

        /**
         * Answers getCertStateV2 and has its own type, separate from onCertStateAvailable.
         */
        void onCertStateV2Available(Certification.CertStateV2 certState);

        void onUploadMerchantsInfoSuccessful();

        void onMerchantsInfoAvailable(MerchantsModule.MerchantsInfo info);
    }

    /**
     * Also extends the file manage presenter, which declares no methods, so that adds nothing to
     * call.
     */
    interface IPresenter extends AbsAddressContract.IPresenter,
            BaseContract.BaseIPresenter<IView>, AbsFileManageContract.IPresenter {
        void getZMCertMetadata(Bundle params);

        void getUploadedInfo(Bundle params);

        void getCertState(Bundle params);

        void getBeforeCertedInfo(Bundle params);

        void uploadICInfo(Bundle params);

        void uploadBCInfo(Bundle params);

        void reUploadCertInfo(Bundle params);

        void searchForkBank(Bundle params);

        void fourthCert(Bundle params);

        void getCertStateV2(Bundle params);

        void uploadMerchantsInfo(Bundle params);

        void getMerchantsInfo(Bundle params);
    }
}
