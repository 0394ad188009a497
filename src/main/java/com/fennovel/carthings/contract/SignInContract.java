/*
 * Declares the sign-in contract: signed days, signing in, sign-in info and pick. The view's
 * sign-in and pick callbacks take a typed AppEcho. getSignInInfo returns a SignInMain directly,
 * although showSignInInfo takes the same type.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.SignInModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface SignInContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void showSignedDays(SignInModule.SignedDays info);

        void signInSuccessful(AppEcho<SignInModule.SignInResult> result);

        void pickSuccessful(AppEcho<SignInModule.PickResult> result);

        void showSignInInfo(SignInModule.SignInMain info);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void getSignedDays(Bundle args);

        void signIn(Bundle args);

        SignInModule.SignInMain getSignInInfo(Bundle args);

        void pick(Bundle args);
    }
}
