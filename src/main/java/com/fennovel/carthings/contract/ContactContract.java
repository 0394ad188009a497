/*
 * Contact screens. getContacts answers with a list through showContacts, getContactInfo answers
 * with one Contact through showContactInfo, and editContacts answers with only a boolean through
 * onEditContactsResult.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Contact;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface ContactContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void showContacts(List<Contact> contactList);

        void showContactInfo(Contact info);

        void onEditContactsResult(boolean bool);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void getContacts(Bundle params);

        void getContactInfo(Bundle params);

        void editContacts(Bundle params);
    }
}
