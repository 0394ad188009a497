/*
 * Declares the search presenter with no members, so all of its behaviour comes from NetPresenter.
 */
package com.fennovel.carthings.presenter;

import com.fennovel.carthings.contract.SearchContract;

public class SearchPresenter extends NetPresenter<SearchContract.IView> implements SearchContract.IPresenter {

}
