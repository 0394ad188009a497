/*
 * Loads tag options and submits info with images. uploadInfo first passes the Bundle to the
 * file-upload module; if that succeeds, it joins the returned strings and posts them with the
 * Bundle through service. Requests here use the token from getToken, not the QB token. Whichever
 * step fails, the outcome reaches the view through onUploadInfoResult.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.CPContract;
import com.fennovel.carthings.data.modle.CPModule;
import com.fennovel.carthings.interfaze.FileUpLoadCallback;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Rxs;

import java.util.List;
import java.util.Map;

public class CPPresenter extends NetPresenter<CPContract.IView> implements CPContract.IPresenter {

    /**
     * Uploads the images before the info post. The constructor creates it as an anonymous
     * subclass, because of the empty braces, and registers it as a module.
     */
    private AbsFileManagePresenter<CPContract.IView> mFileUpPresenter;

    public CPPresenter(){
        mFileUpPresenter = new AbsFileManagePresenter<CPContract.IView>() {};
        addPresenterModule(mFileUpPresenter);
    }

    @Override
    public void getBezzTags(Bundle args) {
        Map<String, String> normalMap = Datas.paramsOf(args, "token", AppManager.get().getToken());
        // Passes the DEFAULT update type to PreCallback, where AccountPresenter passes null.
        pushTask(Rxs.applyBase(service.getBezzTags(normalMap)).subscribeWith(new NetObserver<>(new PreCallback<List<CPModule.BezzTag>>(AbsPaginationContract.UpdateType.DEFAULT, view) {
            @Override
            public void onEcho(AppEcho<List<CPModule.BezzTag>> echo) {
                view.showBezzTags(echo.data());
            }
        })));
    }

    @Override
    public void uploadInfo(final Bundle args) {
        // Writes type=1 into the caller's Bundle before the upload; the same changed Bundle is
        // later given to paramsOf for the post.
        args.putString("type","1");
        mFileUpPresenter.uploadImgToQN(args, new FileUpLoadCallback() {
            @Override
            public void onSuccess(List<String> src) {
                // A null or empty result list counts as failure, with a fixed message and no post.
                if (Preconditions.isNullOrEmpty(src))
                    view.onUploadInfoResult(false, "上传失败");
                else {
                    // Appends a comma after each result, trailing one included: ["a", "b"] becomes
                    // "a,b,".
                    StringBuilder builder = new StringBuilder();
                    for (String s : src) {
                        builder.append(s);
                        builder.append(",");
                    }
                    String token = AppManager.get().getToken();
                    Map<String, String> normalMap = Datas.paramsOf(args, "token", token,
                            "images", builder.toString());

                    // The post is pushed from inside the upload callback, so it starts only after
                    // the upload has succeeded.
                    pushTask(Rxs.applyBase(service.postCPInfo(normalMap)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                        @Override
                        public void onEcho(AppEcho<Void> echo) {
                            view.onUploadInfoResult(true, echo.msg());
                        }

                        @Override
                        public void onFailure(AppExp exp) {
                            // Base failure handling runs first, then the view gets false with the
                            // error message.
                            super.onFailure(exp);
                            view.onUploadInfoResult(false, exp.msg());
                        }
                    })));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // The throwable's message is reported as is and may be null.
                view.onUploadInfoResult(false,e.getMessage());
            }
        });
    }
}
