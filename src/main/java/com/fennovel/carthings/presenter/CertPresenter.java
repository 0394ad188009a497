/*
 * Drives the certification screens: most methods read their inputs from a Bundle, add the QB token
 * from AppManager, send the request through qbService wrapped by Rxs.applyBase, and hand the
 * echoed data to a matching view callback. The three photo flows (ID card, bank card, re-upload)
 * first upload three images in parallel through the file module. They zip the results in front,
 * back, hand order, then flatMap the URLs into the form request, so the form is sent only after
 * all three uploads emit. Every subscription is handed to pushTask, and address lookups go to the
 * address module registered in the constructor.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;
import android.util.SparseArray;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.CertContract;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.data.modle.FileUploadResult;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Rxs;
import com.nguyenhoanglam.imagepicker.model.Image;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CertPresenter extends NetPresenter<CertContract.IView> implements CertContract.IPresenter {

    /**
     * 文件管理模块
     */
    private AbsFileManagePresenter<CertContract.IView> mFileManagePresenter = new AbsFileManagePresenter<CertContract.IView>() {
    };

    /**
     * 地址查询模块
     */
    private AbsAddressPresenter<CertContract.IView> mAddressPresenter = new AbsAddressPresenter<CertContract.IView>() {
    };

    /**
     * Field initializers run before this constructor body, so both module instances exist when
     * they are registered here; the file module backs the photo uploads and the address module
     * backs getAddressList.
     */
    public CertPresenter() {
        this.addPresenterModule(mFileManagePresenter);
        this.addPresenterModule(mAddressPresenter);
    }


    /**
     * Nothing is loaded on start; each request runs only when the view calls the matching method.
     */
    @Override
    public void start() {

    }

    /**
     * 获取实名认证状态
     */
    @Override
    public void getCertState(Bundle params) {

        // The Bundle is ignored; the request carries only the QB token, and the echo's data goes
        // to the view unchanged.
        Map<String, String> getCertStateParams = Datas.paramsOf("token", AppManager.get().getQBToken());

        Disposable disposable = Rxs


                .applyBase(qbService.certState(getCertStateParams))


                .subscribeWith(new NetObserver<>(new PreCallback<Certification.CertState>(null, view) {
                    @Override
                    public void onEcho(AppEcho<Certification.CertState> echo) {
                        view.onCertStateAvailable(echo.data());
                    }
                }));

        pushTask(disposable);
    }

    /**
     * Same flow as getCertState but against certStateV2, delivering the V2 model to its own view
     * callback.
     */
    @Override
    public void getCertStateV2(Bundle params) {

        Map<String, String> getCertStateParams = Datas.paramsOf("token", AppManager.get().getQBToken());

        Disposable disposable = Rxs

                .applyBase(qbService.certStateV2(getCertStateParams))

                .subscribeWith(new NetObserver<>(new PreCallback<Certification.CertStateV2>(null, view) {
                    @Override
                    public void onEcho(AppEcho<Certification.CertStateV2> echo) {
                        view.onCertStateV2Available(echo.data());
                    }
                }));

        pushTask(disposable);
    }


    /**
     * Submits real-name ID data: expects name, idCard and an imgs SparseArray whose three images
     * are keyed by the front, back and hand holder view ids.
     */
    @Override
    public void uploadICInfo(Bundle params) {

        String token = AppManager.get().getQBToken();
        String name = params.getString("name");
        String idCard = params.getString("idCard");

        SparseArray<Image> imgs = params.getSparseParcelableArray("imgs");

        // Anything other than exactly three images ends the call silently: no request is made and
        // no view callback fires. The count check does not look at the keys, so the three entries
        // must use the three holder ids for the lookups below to find them.
        if (imgs == null || imgs.size() != 3)
            return;

        Image idCardImgFront = imgs.get(R.id.frontHolder);  // 正面
        Image idCardImgBack = imgs.get(R.id.backHolder);  // 反面
        Image idCardImgHand = imgs.get(R.id.handHolder);  // 手持

        String path1 = idCardImgFront.getPath();
        String path2 = idCardImgBack.getPath();
        String path3 = idCardImgHand.getPath();

        // All three uploads use type "1"; the url read from each resulting echo is what the form
        // request sends.
        Observable<AppEcho<FileUploadResult>> task1 = mFileManagePresenter.getFileUploadTask64(path1,"1");
        Observable<AppEcho<FileUploadResult>> task2 = mFileManagePresenter.getFileUploadTask64(path2,"1");
        Observable<AppEcho<FileUploadResult>> task3 = mFileManagePresenter.getFileUploadTask64(path3,"1");

        // zip waits for one echo from each upload and packs them in argument order, so index 0 is
        // front, 1 back and 2 hand. If any upload errors, the zipped stream errors and the form
        // request is never sent.
        Observable<List<AppEcho<FileUploadResult>>> taskZip = Observable.zip(task1, task2, task3, new Function3<AppEcho<FileUploadResult>, AppEcho<FileUploadResult>, AppEcho<FileUploadResult>, List<AppEcho<FileUploadResult>>>() {
            @Override
            public List<AppEcho<FileUploadResult>> apply(AppEcho<FileUploadResult> echo1, AppEcho<FileUploadResult> echo2, AppEcho<FileUploadResult> echo3) throws Exception {
                return Arrays.asList(echo1, echo2, echo3);
            }
        });


        Disposable disposable = Rxs


                .applyBase(taskZip)


                .flatMap(new Function<List<AppEcho<FileUploadResult>>, ObservableSource<AppEcho<Void>>>() {
                    @Override
                    public ObservableSource<AppEcho<Void>> apply(List<AppEcho<FileUploadResult>> fileUploadResultAppEchos) throws Exception {
                        // Positions follow the zip order, so url1, url2 and url3 are the front,
                        // back and hand image URLs.
                        AppEcho<FileUploadResult> echo1 = fileUploadResultAppEchos.get(0);
                        AppEcho<FileUploadResult> echo2 = fileUploadResultAppEchos.get(1);
                        AppEcho<FileUploadResult> echo3 = fileUploadResultAppEchos.get(2);

                        String url1 = echo1.data().url;
                        String url2 = echo2.data().url;
                        String url3 = echo3.data().url;

                        // token, name and idCard are locals captured before subscribing, so the
                        // values sent are the ones present when the method was called.
                        Map<String, String> uploadICInfoParams = Datas.paramsOf("token", token, "name", name, "idno", idCard,
                                "indo_f", url1, "indo_b", url2, "idno_hand", url3);

                        // Returning the wrapped inner request makes its single echo the item the
                        // outer subscriber receives.
                        return Rxs
                                .applyBase(qbService.uploadICInfo(uploadICInfoParams));
                    }
                })

                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // Reached only after all three uploads and the form request have
                        // succeeded.
                        view.onUploadICInfoSuccessful();
                    }
                }));

        pushTask(disposable);
    }


    /**
     * Bank-card certification: runs the same three-photo upload as uploadICInfo, then sends a form
     * with the card number, bank, branch id, phone and the address split into province and city.
     */
    @Override
    public void uploadBCInfo(Bundle params) {

        String token = AppManager.get().getQBToken();
        String bankCard = params.getString("bankCard");
        // The Bundle key bankName holds the value sent as bank_name.
        String bankId = params.getString("bankName");
        String bankAddress = params.getString("bankAddress");
        String forkBankId = params.getString("forkBankID");
        String phone = params.getString("phone");

        SparseArray<Image> imgs = params.getSparseParcelableArray("imgs");

        if (imgs == null || imgs.size() != 3)
            return;

        // bankAddress must hold at least two space-separated parts. For "Guangdong Shenzhen",
        // index 0 becomes province and index 1 city; any further parts are ignored.
        final String[] bankAddressArray = bankAddress.split(" ");

        Image bcImgFront = imgs.get(R.id.frontHolder);
        Image bcImgBack = imgs.get(R.id.backHolder);
        Image bcImgHand = imgs.get(R.id.handHolder);

        String path1 = bcImgFront.getPath();
        String path2 = bcImgBack.getPath();
        String path3 = bcImgHand.getPath();

        Observable<AppEcho<FileUploadResult>> task1 = mFileManagePresenter.getFileUploadTask64(path1,"1");
        Observable<AppEcho<FileUploadResult>> task2 = mFileManagePresenter.getFileUploadTask64(path2,"1");
        Observable<AppEcho<FileUploadResult>> task3 = mFileManagePresenter.getFileUploadTask64(path3,"1");

        Observable<List<AppEcho<FileUploadResult>>> taskZip = Observable.zip(task1, task2, task3, new Function3<AppEcho<FileUploadResult>, AppEcho<FileUploadResult>, AppEcho<FileUploadResult>, List<AppEcho<FileUploadResult>>>() {
            @Override
            public List<AppEcho<FileUploadResult>> apply(AppEcho<FileUploadResult> echo1, AppEcho<FileUploadResult> echo2, AppEcho<FileUploadResult> echo3) throws Exception {
                return Arrays.asList(echo1, echo2, echo3);
            }
        });


        Disposable disposable = Rxs

                .applyBase(taskZip)

                .doOnNext(new Consumer<List<AppEcho<FileUploadResult>>>() {
                    @Override
                    public void accept(List<AppEcho<FileUploadResult>> fileUploadResultAppEchos) throws Exception {
                        // Logged once per zipped emission, after all three photos are uploaded and
                        // before the form is sent.
                        Logger.w(TAG, "认证照片已全部上传成功");
                    }
                })

                .flatMap(new Function<List<AppEcho<FileUploadResult>>, ObservableSource<AppEcho<Certification.BCInfoUploadResult>>>() {
                    @Override
                    public ObservableSource<AppEcho<Certification.BCInfoUploadResult>> apply(List<AppEcho<FileUploadResult>> fileUploadResultAppEchos) throws Exception {
                        AppEcho<FileUploadResult> echo1 = fileUploadResultAppEchos.get(0);
                        AppEcho<FileUploadResult> echo2 = fileUploadResultAppEchos.get(1);
                        AppEcho<FileUploadResult> echo3 = fileUploadResultAppEchos.get(2);

                        String url1 = echo1.data().url;
                        String url2 = echo2.data().url;
                        String url3 = echo3.data().url;

                        // province and city come from the split address, and the three URLs map to
                        // bank_front, bank_back and bank_hand in zip order.
                        Map<String, String> copyOfParams = Datas.paramsOf("token", token, "bank_name", bankId,
                                "bank_card_no", bankCard, "sub_bank_id", forkBankId, "ob_mobile", phone,
                                "province", bankAddressArray[0], "city", bankAddressArray[1],
                                "bank_front", url1, "bank_back", url2, "bank_hand", url3);

                        return Rxs
                                .applyBase(qbService.uploadBCInfo(copyOfParams));
                    }
                })

                .subscribeWith(new NetObserver<>(new PostCallback<Certification.BCInfoUploadResult>(view) {
                    @Override
                    public void onEcho(AppEcho<Certification.BCInfoUploadResult> echo) {
                        // Unlike the ID flow, the view receives the server's BCInfoUploadResult
                        // rather than a bare success signal.
                        view.onUploadBCInfoSuccessful(echo.data());
                    }
                }));

        pushTask(disposable);
    }

    /**
     * Sends the card_id read from the bankID key; the view gets true on success and false on
     * failure.
     */
    @Override
    public void fourthCert(Bundle params) {
        Map<String, String> fourthCertParams = Datas.paramsOf("token", AppManager.get().getQBToken(),
                "card_id", params.getString("bankID"));

        Disposable disposable = Rxs

                .applyBase(qbService.fourthCert(fourthCertParams))

                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        view.onFourthCertResult(true);
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                        // The inherited failure handling runs first, and only then is the view
                        // told the result is false.
                        super.onFailure(exp);
                        view.onFourthCertResult(false);
                    }
                }));

        pushTask(disposable);
    }

    /**
     * Sends merchant details in a single request; no images are involved.
     */
    @Override
    public void uploadMerchantsInfo(Bundle params) {
        String token = AppManager.get().getQBToken();
        String merchantsName = params.getString("merchantsName");
        String shortenMerchantsName = params.getString("merchantsShortName");
        String merchantsLocation = params.getString("merchantsLocation");
        String merchantsAddress = params.getString("merchantsAddress");
        String masterName = params.getString("masterName");
        String idCard = params.getString("idCard");
        String email = params.getString("email");

        // merchantsLocation must have at least three space-separated parts. For "Guangdong
        // Shenzhen Nanshan", index 0 goes to province, 1 to city and 2 to area.
        String[] locationArray = merchantsLocation.split(" ");

        Map<String, String> uploadMerchantsInfoParams = Datas.paramsOf("token", token, "name", merchantsName,
                "shortname", shortenMerchantsName, "address", merchantsAddress, "email", email,
                "province", locationArray[0], "city", locationArray[1], "area", locationArray[2]);

        Disposable disposable = Rxs

                .applyBase(qbService.uploadMerchantsInfo(uploadMerchantsInfoParams))

                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        view.onUploadMerchantsInfoSuccessful();
                    }
                }));

        pushTask(disposable);
    }

    /**
     * No token here: the query is just the bank name plus the branch-name text, and the matching
     * branch list goes to onForkBankAvailable.
     */
    @Override
    public void searchForkBank(Bundle params) {
        Map<String, String> SearchBankParams = Datas.paramsOf("bank_name", params.getString("bankName"),
                "open_bank", params.getString("forkBankName"));


        Disposable disposable = Rxs

                .applyBase(qbService.searchBank(SearchBankParams))

                .subscribeWith(new NetObserver<>(new PostCallback<List<BankCardInfo>>(view) {
                    @Override
                    public void onEcho(AppEcho<List<BankCardInfo>> echo) {
                        view.onForkBankAvailable(echo.data());
                    }
                }));

        pushTask(disposable);
    }

    /**
     * Token-only request whose ZMCertMetadata echo is passed straight to the view.
     */
    @Override
    public void getZMCertMetadata(Bundle params) {
        Map<String, String> getZMCertMetadataParams = Datas.paramsOf("token", AppManager.get().getQBToken());


        Disposable disposable = Rxs


                .applyBase(qbService.zmCertMetadata(getZMCertMetadataParams))


                .subscribeWith(new NetObserver<>(new PostCallback<Certification.ZMCertMetadata>(view) {
                    @Override
                    public void onEcho(AppEcho<Certification.ZMCertMetadata> echo) {
                        view.onZMCertMetadataAvailable(echo.data());
                    }
                }));

        pushTask(disposable);
    }

    /**
     * Token-only request for the certification info on record; the CertedInfo echo goes to
     * onBeforeCertedInfoAvailable.
     */
    @Override
    public void getBeforeCertedInfo(Bundle params) {

        Map<String, String> getCertedInfoParams = Datas.paramsOf("token", AppManager.get().getQBToken());


        Disposable disposable = Rxs

                .applyBase(qbService.getBeforeCertedInfo(getCertedInfoParams))

                .subscribeWith(new NetObserver<>(new PreCallback<Certification.CertedInfo>(null, view) {
                    @Override
                    public void onEcho(AppEcho<Certification.CertedInfo> echo) {
                        view.onBeforeCertedInfoAvailable(echo.data());
                    }
                }));

        pushTask(disposable);
    }

    @Override
    public void getUploadedInfo(Bundle params) {
        Map<String, String> getUploadedInfoParams = Datas.paramsOf("token", AppManager.get().getQBToken());


        Disposable disposable = Rxs

                .applyBase(qbService.getUploadedInfo(getUploadedInfoParams))

                .subscribeWith(new NetObserver<>(new PreCallback<Certification.UploadedInfo>(null, view) {
                    @Override
                    public void onEcho(AppEcho<Certification.UploadedInfo> echo) {
                        view.onUploadedInfoAvailable(echo.data());
                    }

                    // The empty override replaces the inherited onFailure, so a failed lookup
                    // calls no view method.
                    @Override
                    public void onFailure(AppExp exp) {
                    }
                }));


        pushTask(disposable);
    }

    /**
     * Re-sends one set of three photos; cert_type decides whether they are submitted as ID-card or
     * bank-card images.
     */
    @Override
    public void reUploadCertInfo(Bundle params) {
        String token = AppManager.get().getQBToken();

        String certType = params.getString("cert_type");

        SparseArray<Image> imgs = params.getSparseParcelableArray("imgs");

        // Same silent early return as the other photo flows when the image count is not three.
        if (imgs == null || imgs.size() != 3)
            return;

        Image idcardFrontImg = imgs.get(R.id.frontHolder);
        Image idcardBackImg = imgs.get(R.id.backHolder);
        Image idcardHandImg = imgs.get(R.id.handHolder);

        String idcardFrontImgPath = idcardFrontImg.getPath();
        String idcardBackImgPath = idcardBackImg.getPath();
        String idcardHandImgPath = idcardHandImg.getPath();

        Observable<AppEcho<FileUploadResult>> task1 = mFileManagePresenter.getFileUploadTask64(idcardFrontImgPath,"1");
        Observable<AppEcho<FileUploadResult>> task2 = mFileManagePresenter.getFileUploadTask64(idcardBackImgPath,"1");
        Observable<AppEcho<FileUploadResult>> task3 = mFileManagePresenter.getFileUploadTask64(idcardHandImgPath,"1");

        Observable<List<AppEcho<FileUploadResult>>> taskZip = Observable.zip(task1, task2, task3, new Function3<AppEcho<FileUploadResult>, AppEcho<FileUploadResult>, AppEcho<FileUploadResult>, List<AppEcho<FileUploadResult>>>() {
            @Override
            public List<AppEcho<FileUploadResult>> apply(AppEcho<FileUploadResult> echo1, AppEcho<FileUploadResult> echo2, AppEcho<FileUploadResult> echo3) throws Exception {
                return Arrays.asList(echo1, echo2, echo3);
            }
        });

        Disposable disposable = Rxs

                .applyBase(taskZip)

                .doOnNext(new Consumer<List<AppEcho<FileUploadResult>>>() {
                    @Override
                    public void accept(List<AppEcho<FileUploadResult>> fileUploadResultAppEchos) throws Exception {
                        Logger.w(TAG, "认证照片已全部上传成功");
                    }
                })

                .flatMap(new Function<List<AppEcho<FileUploadResult>>, ObservableSource<AppEcho<Void>>>() {
                    @Override
                    public ObservableSource<AppEcho<Void>> apply(List<AppEcho<FileUploadResult>> fileUploadResultAppEchos) throws Exception {
                        AppEcho<FileUploadResult> echo1 = fileUploadResultAppEchos.get(0);
                        AppEcho<FileUploadResult> echo2 = fileUploadResultAppEchos.get(1);
                        AppEcho<FileUploadResult> echo3 = fileUploadResultAppEchos.get(2);

                        String url1 = echo1.data().url;
                        String url2 = echo2.data().url;
                        String url3 = echo3.data().url;

                        // All six fields start as null and only one set of three is filled.
                        // cert_type "1" fills the idno_* fields; any other value, such as "2",
                        // fills the bank_* fields, and the other set stays null.
                        String idno_front = null, idno_back = null, idno_hand = null;
                        String bank_front = null, bank_back = null, bank_hand = null;
                        // certType must not be null, because equals is called on it inside the
                        // flatMap after the uploads finish.
                        if (certType.equals("1")){
                            idno_front = url1;
                            idno_back = url2;
                            idno_hand = url3;
                        }else {
                            bank_front = url1;
                            bank_back = url2;
                            bank_hand = url3;
                        }

                        // All six image keys are passed to Datas.paramsOf each time, with the
                        // unused set carrying null values.
                        Map<String, String> reUploadCertInfoParams = Datas.paramsOf("token", token, "type", certType,
                                "idno_front", idno_front, "idno_back", idno_back, "idno_hand", idno_hand,
                                "bank_front", bank_front,  "bank_back", bank_back, "bank_hand", bank_hand);

                        return Rxs
                                .applyBase(qbService.reUploadCertInfo(reUploadCertInfoParams));
                    }
                })

                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        view.onReUploadCertInfoSuccessful();
                    }
                }));

        pushTask(disposable);


    }

    /**
     * Forwards the Bundle unchanged to the address module registered in the constructor.
     */
    @Override
    public void getAddressList(Bundle params) {
        mAddressPresenter.getAddressList(params);
    }

    /**
     * Loads saved merchant info with the QB token; as in getUploadedInfo, the empty onFailure
     * means a failure calls no view method.
     */
    @Override
    public void getMerchantsInfo(Bundle params) {
        Map<String, String> getMerchantsInfoParams = Datas.paramsOf("token", AppManager.get().getQBToken());

        Disposable disposable = Rxs.applyBase(qbService.getMerchantsInfo(getMerchantsInfoParams))
                .subscribeWith(new NetObserver<>(new PreCallback<MerchantsModule.MerchantsInfo>(null, view) {
                    @Override
                    public void onEcho(AppEcho<MerchantsModule.MerchantsInfo> echo) {
                        view.onMerchantsInfoAvailable(echo.data());
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                    }
                }));

        pushTask(disposable);
    }
}
