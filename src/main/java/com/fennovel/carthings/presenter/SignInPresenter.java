/*
 * Sends the user's sign-in requests: loading sign-in info, loading the signed days, signing in and
 * a pick action, each carrying the QB token from AppManager. Each request is built from the
 * caller's Bundle plus the token and sent on qbService through Rxs.applyBase. It is then passed to
 * pushTask and answered by a NetObserver callback that forwards the data to the view. Sign-in info
 * is the only result kept in the presenter.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.SignInContract;
import com.fennovel.carthings.data.modle.SignInModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.Map;

public class SignInPresenter extends NetPresenter<SignInContract.IView> implements SignInContract.IPresenter {

    /**
     * Cache for sign-in info. Only the response in getSignInInfo sets it and nothing here clears
     * it, so later calls reuse the first successful result.
     */
    private SignInModule.SignInMain mSignInInfo;

    @Override
    public SignInModule.SignInMain getSignInInfo(Bundle args) {
        if (mSignInInfo != null) {
            return mSignInInfo;
        }

        String token = AppManager.get().getQBToken();
        Map<String, Object> params = Datas.paramsOf(args, "token", token);
        pushTask(Rxs.applyBase(qbService.getSignInInfo(params)).subscribeWith(new NetObserver<>(new PreCallback<SignInModule.SignInMain>(null, view) {
            @Override
            public void onEcho(AppEcho<SignInModule.SignInMain> echo) {
                mSignInInfo = echo.data();
                view.showSignInInfo(mSignInInfo);
            }
        })));
        return null;
    }

    @Override
    public void getSignedDays(Bundle args) {
        String token = AppManager.get().getQBToken();
        Map<String, Object> params = Datas.paramsOf(args, "token", token);
        pushTask(Rxs.applyBase(qbService.getSignedDays(params)).subscribeWith(new NetObserver<>(new PostCallback<SignInModule.SignedDays>(view) {
            @Override
            public void onEcho(AppEcho<SignInModule.SignedDays> echo) {
                view.showSignedDays(echo.data());
            }

            @Override
            public void onFailure(AppExp exp) {
                super.onFailure(exp);
            }
        })));
    }

    @Override
    public void signIn(Bundle args) {
        String token = AppManager.get().getQBToken();
        // Only the token is sent here; the args are not merged into the params, unlike the other
        // requests in this class.
        Map<String, Object> params = Datas.paramsOf("token", token);
        pushTask(Rxs.applyBase(qbService.doSignIn(params)).subscribeWith(new NetObserver<>(new PostCallback<SignInModule.SignInResult>(view) {

            @Override
            public void onEcho(AppEcho<SignInModule.SignInResult> echo) {
                view.signInSuccessful(echo);
            }
        })));
    }

    @Override
    public void pick(Bundle args) {
        String token = AppManager.get().getQBToken();
        Map<String, Object> params = Datas.paramsOf(args, "token", token);
        pushTask(Rxs.applyBase(qbService.pick(params)).subscribeWith(new NetObserver<>(new PostCallback<SignInModule.PickResult>(view) {

            @Override
            public void onEcho(AppEcho<SignInModule.PickResult> echo) {
                view.pickSuccessful(echo);
            }
        })));
    }

    @Override
    public void start() {}
}
