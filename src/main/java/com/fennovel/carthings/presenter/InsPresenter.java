/*
 * Presenter for the insurance screens: each public method merges the caller's Bundle with request
 * parameters (usually the session token), subscribes to one service call through Rxs.applyBase and
 * a NetObserver, and hands the Disposable to pushTask. Callbacks route each result to a matching
 * InsContract.IView method, using pagination, pre-load or post callbacks depending on the screen.
 * Two helper presenters are attached as modules in the constructor: one uploads local images for
 * postInsInfo, the other loads the user's bound cars. The insurer list is cached in a field shared
 * between calls to getInsComs.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.InsContract;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.data.modle.InsModule;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.interfaze.FileUpLoadCallback;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallback;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Rxs;
import com.nguyenhoanglam.imagepicker.model.Image;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InsPresenter extends NetPresenter<InsContract.IView> implements InsContract.IPresenter {

    private static final String TAG = "InsPresenter";

    /**
     * Last insurer list returned by the server; getInsComs reuses it unless a refresh is forced,
     * and it is replaced only on a successful response.
     */
    private List<Common.Insurance> mCachedIns;

    /**
     * Anonymous subclass with no overrides, used only for its uploadImgToQN method in postInsInfo.
     */
    private AbsFileManagePresenter<InsContract.IView> mFileUpPresenter = new AbsFileManagePresenter<InsContract.IView>() {
    };
    /**
     * Bound-car loader whose callbacks go to this presenter's view through the post-style UI
     * methods, each passed a null first argument, instead of a dedicated loading state.
     */
    private CommonCarPresenter<InsContract.IView> mCarPresenter = new CommonCarPresenter<InsContract.IView>() {

        @Override
        public void onPrepare() {
            view.showPostPrepareUi(null);
        }

        @Override
        public void onEcho(AppEcho<UserModule.MyCarInfo> appEcho) {
            view.showMyBoundCars(appEcho.data());
        }

        @Override
        public void onFailure(AppExp appExp) {
            view.showPostFailureUi(null, appExp);
        }

        @Override
        public void onPeace() {
            view.clearPostUi(null);
        }
    };


    /**
     * Both helpers are registered as modules here, before any request method can use them.
     */
    public InsPresenter() {
        addPresenterModule(mFileUpPresenter);
        addPresenterModule(mCarPresenter);
    }

    @Override
    public void getInsCars(AbsPaginationContract.UpdateType type, Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        // The callback is built with UpdateType.DEFAULT, yet onPrepare below shows the pagination
        // UI for the caller's actual type.
        Disposable disposable = Rxs.applyBase(service.getInsCarList(params)).subscribeWith(new NetObserver<>(new PreCallback<List<Common.Car>>(AbsPaginationContract.UpdateType.DEFAULT, view) {

            @Override
            public void onPrepare() {
                view.showPaginationUi(type);
            }

            @Override
            public void onEcho(AppEcho<List<Common.Car>> on) {
                List<Common.Car> insCarList = on.data();
                if (Preconditions.isNullOrEmpty(insCarList)) {
                    view.onPaginationFinished(type, AbsPaginationContract.PaginationState.TYPE_PAGE_END);
                    // The "no data" error carries the server's own code and message from the echo.
                    view.onDataNotAvailable(type, new AppExp(on.code(), on.msg()));
                } else {
                    view.onPaginationFinished(type, AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS);
                }
                view.showInsCars(type, insCarList);
            }

            @Override
            public void onFailure(AppExp appExp) {
                view.onPaginationFinished(type, AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED);
                view.showPaginationFailureUi(type, appExp);
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getInsComs(Bundle arguments, boolean mandatory) {
        if (!mandatory && !Preconditions.isNullOrEmpty(mCachedIns)) {
            view.showInsComs(mCachedIns);
            return;
        }
        // Unlike most calls here, no token is added to these parameters.
        Map<String, Object> params = Datas.paramsOf(arguments);
        Disposable disposable = Rxs.applyBase(service.getInsComs(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<Common.Insurance>>() {
            @Override
            public void onEcho(AppEcho<List<Common.Insurance>> on) {
                mCachedIns = on.data();
                view.showInsComs(mCachedIns);
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getCarInsInfo(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        Disposable disposable = Rxs.applyBase(service.getCarInsInfo(params)).subscribeWith(new NetObserver<>(new PreCallback<Common.Insurance>(AbsPaginationContract.UpdateType.DEFAULT, view) {


            // The failure handler is overridden with an empty body, so the view receives no
            // callback when this request fails.
            @Override
            public void onFailure(AppExp appExp) {
            }

            @Override
            public void onEcho(AppEcho<Common.Insurance> on) {
                view.showCarInsInfo(on.data());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void postCarInsFrom(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        Disposable disposable = Rxs.applyBase(service.postCarInsInfo(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {

            @Override
            public void onEcho(AppEcho<Void> on) {
                view.postInsCarFormResult(true);
            }

            @Override
            public void onFailure(AppExp appExp) {
                super.onFailure(appExp);
                view.postInsCarFormResult(false);
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void delCarIns(Bundle arguments) {
        // Adds a fixed type of "1" to the request; only success is overridden, so failures are
        // left to PostCallback and delCarInsResult(false) is never called here.
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken(), "type", "1");
        Disposable disposable = Rxs.applyBase(service.delCarIns(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {

            @Override
            public void onEcho(AppEcho<Void> on) {
                view.delCarInsResult(true);
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getImgHolders(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        // Passes a null update type to PreCallback, as getInsPolicy does, so this load is not tied
        // to a pagination mode.
        Disposable disposable = Rxs.applyBase(service.getImgHolders(params)).subscribeWith(new NetObserver<>(new PreCallback<List<InsModule.ImgHolder>>(null, view) {

            @Override
            public void onEcho(AppEcho<List<InsModule.ImgHolder>> on) {
                view.showImgHolders(on.data());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void postInsInfo(Bundle args) {
        // Mutates the caller's Bundle, so "type" is sent with both the direct and the post-upload
        // request.
        args.putString("type", "1");
        List<InsModule.ImgHolder> imgs = (List<InsModule.ImgHolder>) args.getSerializable("imgs");


        // Reads imgs.get(0), so the "imgs" list must hold at least one holder.
        Logger.e(TAG, "postInsInfo >>> " + imgs.get(0).en_name);

        int fileIndex = 0;// 计数器文件的index
        int index = 0;

        // Sized for the worst case where every holder is local; only the first fileIndex slots are
        // filled.
        int[] fileImgIndex = new int[imgs.size()];
        StringBuilder finalImgUrlSb = new StringBuilder();
        ArrayList<Image> localImgPath = new ArrayList<>(imgs.size());
        for (InsModule.ImgHolder img : imgs) {
            if (Apps.isUrlStr(img.myImgUrl)) {
                finalImgUrlSb.append(img.en_name + "#" + img.myImgUrl);
                // Each remote entry is followed by a comma, which later serves as the separator
                // before the first uploaded entry.
                finalImgUrlSb.append(",");

            } else {
                localImgPath.add(new Image(0, img.desc, img.myImgUrl));

                fileImgIndex[fileIndex] = index;// 本地图片可能和网络图片交叉，建立文件到原数组的下标映射
                fileIndex++;
            }
            index++;
        }
        // With no local files the request is sent immediately and the upload step is skipped.
        if (Preconditions.isNullOrEmpty(localImgPath)) {// 没有本地文件


            String token = AppManager.get().getToken();
            // Drops the trailing comma left by the last remote entry.
            finalImgUrlSb.deleteCharAt(finalImgUrlSb.length() - 1);
            Map<String, Object> params = Datas.paramsOf(args, "token", token, "images", finalImgUrlSb.toString());
            Disposable disposable = Rxs.applyBase(service.postInsInfo(params)).subscribeWith(new NetObserver<>(new PostCallback<InsModule.InsMenu>(view) {

                @Override
                public void onEcho(AppEcho<InsModule.InsMenu> on) {
                    view.postInsInfoResult(true, on.msg(), on.data());
                }

                @Override
                public void onFailure(AppExp appExp) {
                    super.onFailure(appExp);
                    view.postInsInfoResult(false, appExp.msg(), null);
                }
            }));
            pushTask(disposable);
            return;
        } else {
            // The uploader receives Image objects under the same "imgs" key, replacing the holder
            // list in the Bundle; the original holders remain available through the captured imgs
            // variable.
            args.putSerializable("imgs", localImgPath);
        }


        // The request is sent only from inside the upload callback, after all URLs are known.
        mFileUpPresenter.uploadImgToQN(args, new FileUpLoadCallback() {
            @Override
            public void onSuccess(List<String> fileUrls) {
                // Stays null when the upload returns no URLs, so "images" is then sent as null
                // even if remote entries were collected.
                String finalImgUrl = null;
                if (!Preconditions.isNullOrEmpty(fileUrls)) {
                    int tempIndex = 0;
                    for (String fileImgUrl : fileUrls) {
                        InsModule.ImgHolder imgHolder = imgs.get(fileImgIndex[tempIndex]);
                        finalImgUrlSb.append(imgHolder.en_name + "#" + fileImgUrl);
                        if (tempIndex != fileUrls.size() - 1) {
                            finalImgUrlSb.append(",");
                        }
                        Logger.e(TAG, "ADD URL >>> " + imgHolder.en_name + "#" + fileImgUrl + "," + fileImgIndex[tempIndex] + "," + tempIndex);
                        tempIndex++;
                    }
                    finalImgUrl = finalImgUrlSb.toString();
                }

                String token = AppManager.get().getToken();
                Map<String, Object> params = Datas.paramsOf(args, "token", token, "images", finalImgUrl);
                Disposable disposable = Rxs.applyBase(service.postInsInfo(params)).subscribeWith(new NetObserver<>(new PostCallback<InsModule.InsMenu>(view) {

                    @Override
                    public void onEcho(AppEcho<InsModule.InsMenu> on) {
                        view.postInsInfoResult(true, on.msg(), on.data());
                    }

                    @Override
                    public void onFailure(AppExp appExp) {
                        super.onFailure(appExp);
                        view.postInsInfoResult(false, appExp.msg(), null);
                    }
                }));
                pushTask(disposable);

            }

            @Override
            public void onFailed(Throwable e) {
                // Upload failures report the exception message directly, without PostCallback's
                // failure handling.
                view.postInsInfoResult(false, e.getMessage(), null);
            }
        });


    }

    @Override
    public void postInsMenus(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        Disposable disposable = Rxs.applyBase(service.postInsMenus(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {

            @Override
            public void onEcho(AppEcho<Void> on) {
                view.postInsMenusResult(true, on.msg());
            }

            @Override
            public void onFailure(AppExp appExp) {
                super.onFailure(appExp);
                view.postInsMenusResult(false, appExp.msg());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getMyInsOrders(AbsPaginationContract.UpdateType type, Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        Disposable disposable = Rxs.applyBase(service.getMyInsOrders(params)).subscribeWith(new NetObserver<>(new PaginationCallback<InsContract.IView, InsModule.InsOrder>(view, type) {
            @Override
            public void onEcho(AppEcho<List<InsModule.InsOrder>> on) {
                super.onEcho(on);
                view.showMyInsOrders(type, on.data());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getInsPolicy(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        // As with getCarInsInfo, an empty onFailure override means the view is not notified on
        // failure.
        Disposable disposable = Rxs.applyBase(service.getInsPolicy(params)).subscribeWith(new NetObserver<>(new PreCallback<InsModule.InsPolicy>(null, view) {

            @Override
            public void onFailure(AppExp appExp) {

            }

            @Override
            public void onEcho(AppEcho<InsModule.InsPolicy> on) {
                view.showInsPolicy(on.data());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getMyInsCoupons(AbsPaginationContract.UpdateType type, Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        Disposable disposable = Rxs.applyBase(service.getMyInsCoupons(params)).subscribeWith(new NetObserver<>(new PaginationCallback<InsContract.IView, CouponModule.Coupon>(view, type) {
            @Override
            public void onEcho(AppEcho<List<CouponModule.Coupon>> on) {
                super.onEcho(on);
                view.showMyInsCoupons(type, on.data());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void discountInsCoupons(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        Disposable disposable = Rxs.applyBase(service.discountInsCoupons(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {

            @Override
            public void onEcho(AppEcho<Void> on) {
                view.discountInsCouponsResult(true, on.msg());
            }

            @Override
            public void onFailure(AppExp appExp) {
                super.onFailure(appExp);
                view.discountInsCouponsResult(false, appExp.msg());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void delInsOrder(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getToken());
        Disposable disposable = Rxs.applyBase(service.delInsOrders(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho<Void> on) {
                view.delInsOrderResult(true, on.msg());
            }

            @Override
            public void onFailure(AppExp appExp) {
                super.onFailure(appExp);
                view.delInsOrderResult(false, appExp.msg());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getMyBoundCars(Bundle arguments) {
        mCarPresenter.getMyBoundCars(arguments);
    }

    @Override
    public void start() {

    }

}
