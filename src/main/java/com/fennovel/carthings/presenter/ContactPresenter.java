/*
 * Handles the contact screens. The list, detail and edit requests each build parameters from the
 * Bundle plus the app token from getToken, send them through service, and report back to the view.
 * Every subscription is passed to pushTask. The list and detail requests use PreCallback, while
 * the edit request uses PostCallback and reports a true or false outcome.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.ContactContract;
import com.fennovel.carthings.data.modle.Contact;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class ContactPresenter extends NetPresenter<ContactContract.IView> implements ContactContract.IPresenter {

    @Override
    public void start() {

    }

    @Override
    public void getContacts(Bundle params) {
        final Map<String, String> filaParams = Datas.paramsOf(params, "token",
                AppManager.get().getToken());

        // UpdateType.DEFAULT is given to PreCallback, and the detail request below passes the same
        // value.
        Disposable disposable = Rxs.applyBase(service.getContacts(filaParams))
                .subscribeWith(new NetObserver<>(new PreCallback<List<Contact>>(AbsPaginationContract.UpdateType.DEFAULT, view) {
                    @Override
                    public void onEcho(AppEcho<List<Contact>> echo) {
                        view.showContacts(echo.data());
                    }
                }));

        pushTask(disposable);
    }

    /**
     * 获取联系人详情
     */
    @Override
    public void getContactInfo(Bundle params) {

        // Bundle entries are kept and the token is added, so the caller supplies whatever
        // identifies the contact.
        Map<String, String> filaParams = Datas.paramsOf(params, "token", AppManager.get().getToken());

        Disposable disposable = Rxs
                .applyBase(service.contactInfo(filaParams))
                .subscribeWith(new NetObserver<>(new PreCallback<Contact>(AbsPaginationContract.UpdateType.DEFAULT,view) {
                    @Override
                    public void onEcho(AppEcho<Contact> echo) {
                        view.showContactInfo(echo.data());
                    }

                    // Empty override: a failed detail lookup calls no view method.
                    @Override
                    public void onFailure(AppExp exp) {
                    }
                }));

        pushTask(disposable);
    }

    /**
     * 编辑联系人
     */
    @Override
    public void editContacts(Bundle params) {
        Map<String, String> filaParams = Datas.paramsOf(params, "token", AppManager.get().getToken());

        Disposable disposable = Rxs
                .applyBase(service.editContact(filaParams))
                        .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                            @Override
                            public void onEcho(AppEcho<Void> echo) {
                                view.onEditContactsResult(true);
                            }

                            @Override
                            public void onFailure(AppExp exp) {
                                // The inherited failure handling runs first, then the view is told
                                // false, so the edit screen gets true on success and false on
                                // failure.
                                super.onFailure(exp);
                                view.onEditContactsResult(false);
                            }
                        }));
        pushTask(disposable);

    }
}
