/*
 * Base for the contact screens. It ties AppListFragment to the ContactContract presenter and gives
 * empty bodies for showContacts, showContactInfo and onEditContactsResult, so subclasses override
 * only the callbacks they need.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.ContactContract;
import com.fennovel.carthings.data.modle.Contact;

import java.util.List;

public class ContactModuleFragment  extends AppListFragment<ContactContract.IPresenter> implements ContactContract.IView {
    @Override
    public void showContacts(List<Contact> contacts) {

    }

    @Override
    public void showContactInfo(Contact contact) {

    }

    @Override
    public void onEditContactsResult(boolean success) {

    }
}
