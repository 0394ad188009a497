/*
 * Shared shape for paged lists. The presenter loads with an UpdateType and a Bundle, and the view
 * receives items, failures and a final PaginationState, each tagged with an UpdateType so the view
 * can tell which kind of load a result belongs to.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.net.AppExp;

import java.util.List;

public interface AbsPaginationContract {
    enum UpdateType {
        DEFAULT, REFRESH, MORE
    }

    enum PaginationState {
        TYPE_PAGE_SUCCESS, TYPE_PAGE_FAILED, TYPE_PAGE_END
    }

    /**
     * T is the item type given to showItems, and contracts that extend this interface raw get an
     * untyped List.
     */
    interface IView<T> {
        void showPaginationUi(UpdateType updateType);

        void showPaginationFailureUi(UpdateType updateType, AppExp e);

        void showItems(UpdateType updateType, List<T> items);

        void onDataNotAvailable(UpdateType updateType, AppExp e);

        void onPaginationFinished(UpdateType updateType, PaginationState paginationState);
    }

    interface IPresenter {
        void loadItems(UpdateType updateType, Bundle params);
    }
}
