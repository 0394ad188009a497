/*
 * Shows the user's contacts in a RecyclerView and reloads them when the fragment is first shown,
 * when the error view is tapped, and when a sticky RefreshEvent arrives. Every load goes through
 * getContacts. That method wraps the real request, getContacts_aroundBody0, in a closure and
 * passes it to LoginAspect's advice; the body writes the page into the shared args bundle and
 * calls the presenter. The presenter's answer arrives in showContacts, which replaces the adapter
 * content. Paging and the refresh gesture are switched off, and every call here asks for page 1.
 * Tapping a contact or the add menu item opens the edit screen through jumpRequireLogin.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ContactListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.data.modle.Contact;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.ContactModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.fennovel.carthings.contract.AbsPaginationContract.UpdateType.DEFAULT;
import static com.fennovel.carthings.contract.AbsPaginationContract.UpdateType.REFRESH;

/**
 * 联系人-列表
 */
public class ContactListFragment extends ContactModuleFragment {

    /**
     * Static description of the getContacts execution point. ajc$preClinit sets it once, and every
     * getContacts call passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView       mList;
    private ContactListAdapter        mAdapter;

    static {
        // Must run before any getContacts call, because getContacts reads ajc$tjp_0 to build its
        // join point.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ContactListFragment.java", ContactListFragment.class);
        // Describes getContacts by modifier flags "2" (private in java.lang.reflect.Modifier),
        // declaring class, parameter types int and UpdateType, and void return.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getContacts", "com.fennovel.carthings.ui.fragment.ContactListFragment",
                        "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType", "p:updateType", "", "void"), 127);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are not called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        mList = Views.find(view, R.id.list);
        mAdapter = new ContactListAdapter(getContext());
        // Sides 0, 2 and 3 (left, right, bottom) always get the mid offset. Side 1 (top) gets it
        // only for the item at position 0.
        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int itemPos, int side) {
                return side == 0
                        || side == 2
                        || side == 3
                        || side == 1 && itemPos == 0;
            }
        });
        mList.setAdapter(mAdapter);
        // Paging is off and the refresh holder is disabled below. The list therefore changes only
        // through onFirstShow, onErrorClick and onRefreshList.
        mList.setPageable(false);
        // Only taps on the R.id.carItem view inside a row reach onItemClick.
        mAdapter.clickTargets(R.id.carItem).listenClickEvent(this);
        mRefreshHolder.setEnabled(false);
    }

    @Override
    protected void onFirstShow() {
        getContacts(1, DEFAULT);
    }

    @Override
    public void onItemClick(RecyclerView rv, View view) {
        // A negative position means the tapped view is not bound to an adapter row, so the tap is
        // ignored.
        int pos = rv.getChildAdapterPosition(rv.findContainingItemView(view));
        if (pos < 0)
            return;
        Contact contact = mAdapter.getItem(pos);
        // The contact id goes into the shared args bundle, which is then handed to the edit
        // screen.
        Datas.argsOf(args, "id", contact.id);
        jumpRequireLogin(ContactModuleActivity.ContactEditActivity.class, args);
    }

    @Override
    protected void onEmptyClick() {
    }

    @Override
    protected void onErrorClick() {
        // The error view is hidden before page 1 is reloaded with DEFAULT.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    public void showPaginationUi(UpdateType type) {
        // Only a DEFAULT load turns the spinner on; REFRESH loads from onRefreshList run without
        // it.
        if (type == DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        }
    }

    /**
     * Because the subscription is sticky, a RefreshEvent posted before this fragment registered is
     * still delivered. Removing it afterwards keeps the same event from being handled again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshList(RefreshEvent refreshEvent) {
        getContacts(1, REFRESH);
        EventBusManager.get().getEventBus().removeStickyEvent(refreshEvent);
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        mAdapter.invalidate(contacts);
    }

    /**
     * Woven login check: the body runs through the advice of {@link LoginAspect}.
     */
    @RequireLogin
    private void getContacts(int page, UpdateType type) {
        try {
            // The page is boxed for the join point. The same values go into the closure state in
            // the order the closure's run reads them.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(page), type);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(page), type, point};
            // The advice receives the closure and decides whether to call its run. Only then does
            // getContacts_aroundBody0 send the request.
            aspect.loginAdvice(new ContactListFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Any Throwable from the advice, checked ones included, leaves this method as is.
            throw rethrow(undeclared);
        }
    }

    static final void getContacts_aroundBody0(ContactListFragment fragment, int page, UpdateType type,
            JoinPoint point) {
        // The page is stored as a string under "page", and the whole shared bundle goes to the
        // presenter. type and point are not used in this body.
        Datas.argsOf(fragment.args, "page", "" + page);
        fragment.presenter.getContacts(fragment.args);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.car_list, menu);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Passing null args opens the edit screen with no contact id, unlike the path from
            // onItemClick.
            jumpRequireLogin(ContactModuleActivity.ContactEditActivity.class, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast performs no check at run time and the original throwable
        // propagates. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
