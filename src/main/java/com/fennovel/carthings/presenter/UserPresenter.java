/*
 * Handles account actions for the user screens: register, login, logout, verification codes,
 * password reset, profile reads and edits, avatar upload, bound cars and banners. Each action
 * turns the caller's Bundle into request params, often adding a token from AppManager. It runs the
 * call through Rxs.applyBase, hands it to pushTask and reports back through view methods.
 * AppManager is the shared state: login stores the tokens and user info there, logout clears it,
 * and profile reads and edits update the cached user info. Banner loading and file upload go to
 * two helper presenters registered in the constructor.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.UserContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.interfaze.FileUpLoadCallback;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Rxs;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UserPresenter extends NetPresenter<UserContract.IView> implements UserContract.IPresenter {

    /**
     * Banner helper whose onEcho is overridden so that banner data fetched through getBanners goes
     * straight to this presenter's view.
     */
    private CommonBannerPresenter<UserContract.IView> mFunPresenter = new CommonBannerPresenter<UserContract.IView>() {
        @Override
        public void onEcho(AppEcho<List<Banner>> echo) {
            view.showBanners(echo.data());
        }
    };

    /**
     * Anonymous subclass of the file helper. uploadAvatar uses it to upload the image before the
     * avatar URL is saved.
     */
    private AbsFileManagePresenter<UserContract.IView> mFileUpPresenter = new AbsFileManagePresenter<UserContract.IView>() {};

    public UserPresenter() {
        // The two helpers are registered as modules here, once per presenter, before getBanners or
        // uploadAvatar can use them.
        addPresenterModule(mFunPresenter);
        addPresenterModule(mFileUpPresenter);
    }

    @Override
    public void register(Bundle args) {
        Map<String, Object> params = Datas.paramsOf(args);
        pushTask(Rxs.applyBase(qbService.register(params)).subscribeWith(new NetObserver<>(new PostCallback<UserModule.UserInfo>(view) {
            @Override
            public void onEcho(AppEcho<UserModule.UserInfo> echo) {
                view.onRegisterSuccessful(echo.data());
            }
        })));
    }

    @Override
    public void simpleLogin(Bundle args) {
        Map<String, Object> params = Datas.paramsOf(args);
        // Stores the session from the response: token goes to setToken and wztoken goes to
        // setQBToken, which later calls read back through getToken and getQBToken.
        // onLoginSuccessful is called even when the response carries no data, and in that case
        // nothing is stored.
        pushTask(Rxs.applyBase(service.simpleLogin(params)).subscribeWith(new NetObserver<>(new PostCallback<UserModule.UserInfo>(view) {
            @Override
            public void onEcho(AppEcho<UserModule.UserInfo> echo) {
                UserModule.UserInfo info = echo.data();
                if (info != null) {
                    AppManager appManager = AppManager.get();
                    appManager.setToken(info.token);
                    appManager.setQBToken(info.wztoken);
                    appManager.setUserInfo(info);
                }
                view.onLoginSuccessful();
            }
        })));
    }

    @Override
    public void login(Bundle args) {
        Map<String, Object> params = Datas.paramsOf(args);
        // Works like simpleLogin but also stores openId. Both login calls go to service, while
        // register and resetPwd use qbService.
        pushTask(Rxs.applyBase(service.login(params)).subscribeWith(new NetObserver<>(new PostCallback<UserModule.UserInfo>(view) {
            @Override
            public void onEcho(AppEcho<UserModule.UserInfo> echo) {
                UserModule.UserInfo info = echo.data();
                if (info != null) {
                    AppManager appManager = AppManager.get();
                    appManager.setToken(info.token);
                    appManager.setQBToken(info.wztoken);
                    appManager.setOpenId(info.openId);
                    appManager.setUserInfo(info);
                }
                view.onLoginSuccessful();
            }
        })));
    }

    @Override
    public void resetPwd(Bundle args) {
        Map<String, Object> params = Datas.paramsOf(args);
        pushTask(Rxs.applyBase(qbService.resetPwd(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                view.onRestPwdResult(true, echo.msg());
            }

            @Override
            public void onFailure(AppExp exp) {
                // super.onFailure runs first, so the base failure handling happens before the view
                // gets the false result and the server message.
                super.onFailure(exp);
                view.onRestPwdResult(false, exp.msg());
            }
        })));
    }

    @Override
    public void logout(Bundle args) {
        // With no login there is nothing to end on the server, so the view is told the logout
        // succeeded without sending a request.
        if (!AppManager.get().hasLogin()) {
            view.onLogoutSuccessful();
            return;
        }

        Map<String, Object> params = Datas.paramsOf("token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.logout(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {

            @Override
            public void onEcho(AppEcho<Void> echo) {
                // The local user cache is cleared only when the server accepts the logout; on
                // failure it stays in place.
                AppManager.get().clearUserCache();
                view.onLogoutSuccessful();
            }
        })));
    }

    @Override
    public void getVCode(Bundle args) {
        Map<String, Object> params = Datas.paramsOf(args);
        // SimpleNetCallback is built without the view, so the failure UI is shown explicitly
        // before reporting false. getQBVCode below does the same against qbService.
        pushTask(Rxs.applyBase(service.verifyCode(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                view.onSendVCodeResult(true);
            }

            @Override
            public void onFailure(AppExp exp) {
                view.showPostFailureUi(null, exp);
                view.onSendVCodeResult(false);
            }
        })));
    }

    @Override
    public void getQBVCode(Bundle args) {
        Map<String, Object> params = Datas.paramsOf(args);
        pushTask(Rxs.applyBase(qbService.verifyCode(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                view.onSendVCodeResult(true);
            }

            @Override
            public void onFailure(AppExp exp) {
                view.showPostFailureUi(null, exp);
                view.onSendVCodeResult(false);
            }
        })));
    }

    @Override
    public UserModule.UserInfo getUserInfo(Bundle args, boolean refresh) {
        // Unless refresh is true, the cached user info is returned at once when present. Otherwise
        // a request starts and null is returned, and the fresh data reaches the view through
        // showUserInfo.
        if (!refresh) {
            UserModule.UserInfo localInfo = AppManager.get().getUserInfo();
            if (localInfo != null) {
                return localInfo;
            }
        }

        Map<String, Object> params = Datas.paramsOf(args, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getUserInfo(params)).subscribeWith(new NetObserver<>(new PostCallback<UserModule.UserInfo>(view) {
            // An empty body replaces PostCallback's onPrepare with a no-op for this request.
            @Override
            public void onPrepare() {
            }

            @Override
            public void onEcho(AppEcho<UserModule.UserInfo> echo) {
                UserModule.UserInfo newUserInfo = echo.data();
                view.showUserInfo(newUserInfo);
                // Only avatar, nickname, bio and service_provider are copied into the cached info,
                // so fields set at login, such as the token, are kept. If there is no cached info,
                // nothing is saved.
                UserModule.UserInfo localInfo = AppManager.get().getUserInfo();
                if (localInfo != null) {
                    localInfo.avatar = newUserInfo.avatar;
                    localInfo.nickname = newUserInfo.nickname;
                    localInfo.bio = newUserInfo.bio;
                    localInfo.service_provider = newUserInfo.service_provider;
                    AppManager.get().setUserInfo(localInfo);
                }
            }
        })));
        return null;
    }

    @Override
    public void updateUserInfo(Bundle args) {
        Map<String, Object> params = Datas.paramsOf(args, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.updateUserInfo(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                view.updateUserInfoResult(true, echo.msg());
            }

            @Override
            public void onFailure(AppExp exp) {
                super.onFailure(exp);
                view.updateUserInfoResult(false, exp.msg());
            }
        })));
    }

    @Override
    public void updateQBUserInfo(Bundle args) {
        Map<String, Object> params = Datas.paramsOf(args, "token", AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.updateUserInfo(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {

            @Override
            public void onEcho(AppEcho<Void> echo) {
                // On success the cached user's mobile is set from the args and saved, so later
                // getUserInfo calls without refresh see the new number.
                AppManager.get().getUserInfo().mobile = args.getString("mobile");
                AppManager.get().setUserInfo(AppManager.get().getUserInfo());
                view.updateQBUserInfoResult(true, echo.msg());
            }

            @Override
            public void onFailure(AppExp exp) {
                super.onFailure(exp);
                view.updateQBUserInfoResult(false, exp.msg());
            }
        })));
    }

    @Override
    public void uploadAvatar(Bundle args) {
        // The caller's Bundle is changed in place. type is set to "1", and the single image under
        // img is wrapped in an ArrayList under imgs, because putSerializable needs a Serializable
        // value.
        args.putString("type", "1");
        Image img = args.getParcelable("img");
        args.putSerializable("imgs", new ArrayList<>(Collections.singletonList(img)));

        final StringBuilder finalImgUrlSb = new StringBuilder();

        mFileUpPresenter.uploadImgToQN(args, new FileUpLoadCallback() {
            @Override
            public void onSuccess(List<String> qnImgs) {
                String newAvatar = null;
                // Only the first URL is appended, since count stops growing after one; for the
                // one-image list built above, newAvatar becomes that URL. With a null or empty
                // list, newAvatar stays null and is still sent.
                if (!Preconditions.isNullOrEmpty(qnImgs)) {
                    int count = 0;
                    for (String imgUrl : qnImgs) {
                        if (count < 1) {
                            finalImgUrlSb.append(imgUrl);
                            if (count != qnImgs.size() - 1) {
                                finalImgUrlSb.append(",");
                            }
                            count++;
                        }
                    }
                    newAvatar = finalImgUrlSb.toString();
                }

                String token = AppManager.get().getToken();
                Map<String, Object> params = Datas.paramsOf(args, "token", token, "avatar", newAvatar);
                // The avatar is saved by a second request nested in the upload callback, so it
                // runs only after the upload succeeds. Upload failures go to onFailed below with
                // the exception message.
                pushTask(Rxs.applyBase(service.updateUserInfo(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        view.uploadAvatarResult(true, echo.msg());
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                        super.onFailure(exp);
                        view.uploadAvatarResult(false, exp.msg());
                    }
                })));
            }

            @Override
            public void onFailed(Throwable e) {
                view.uploadAvatarResult(false, e.getMessage());
            }
        });
    }

    @Override
    public void getMyBoundCars(final AbsPaginationContract.UpdateType updateType, Bundle args) {
        String token = AppManager.get().getToken();
        Map<String, String> params = Datas.paramsOf(args, "token", token);
        // The callback is built with DEFAULT, but onPrepare is overridden to show the pagination
        // UI for the requested updateType.
        pushTask(Rxs.applyBase(service.getMyCarInfo(params)).subscribeWith(new NetObserver<>(new PreCallback<UserModule.MyCarInfo>(AbsPaginationContract.UpdateType.DEFAULT, view) {
            @Override
            public void onPrepare() {
                view.showPaginationUi(updateType);
            }

            @Override
            public void onEcho(AppEcho<UserModule.MyCarInfo> echo) {
                List<Common.Car> list = echo.data().list;
                // A null or empty list marks the page end and reports the data as unavailable,
                // using the response code and message. The list is still passed to showMyBoundCars
                // in both branches.
                if (Preconditions.isNullOrEmpty(list)) {
                    view.onPaginationFinished(updateType, AbsPaginationContract.PaginationState.TYPE_PAGE_END);
                    view.onDataNotAvailable(updateType, new AppExp(echo.code(), echo.msg()));
                } else {
                    view.onPaginationFinished(updateType, AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS);
                }
                view.showMyBoundCars(updateType, list);
            }

            @Override
            public void onFailure(AppExp exp) {
                view.onPaginationFinished(updateType, AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED);
                view.showPaginationFailureUi(updateType, exp);
            }
        })));
    }

    @Override
    public void getBanners(Bundle args) {
        // The banner type info_banner is applied to args through Datas.argsOf before the helper
        // requests banners. Results reach the view through the onEcho override in mFunPresenter.
        Datas.argsOf(args, "type", "info_banner");
        mFunPresenter.getBanners(args);
    }

    @Override
    public void start() {}
}
