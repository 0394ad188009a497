/*
 * Shows remote menus of type "4" in a three-column grid and opens the one tapped. onItemClick
 * finds the tapped menu, stores its uri in args and passes the menu in an intent to goActivity.
 * There, an empty uri shows fun_not_open. A URL opens either through the download dialog or in
 * WebOnlyActivity with the token appended. Any other uri is taken as an activity name in
 * AppActivity's package and launched behind a login check.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MenuRemoteAdapter;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.ui.activity.AppActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.GridDividerItemDecor;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class FinMenuListFragment extends HomeModuleFragment implements BaseAdapter.OnItemClickListener {
    
    private static final String TAG = "FinMenuListFragment";
    
    private RecyclerView mList;
    private MenuRemoteAdapter mAdapter;
    
    @Override
    public int getContentView() {
        return R.layout.frag_list_pure;
    }
    
    @Override
    public void onInitView(View v) {
        mList = Views.find(v, R.id.list);
        mList.setBackgroundColor(getResources().getColor(R.color.colorForeground));
        mList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        mList.addItemDecoration(new GridDividerItemDecor(requireContext(), GridDividerItemDecor.VERTICAL, 3));
        mAdapter = new MenuRemoteAdapter(requireContext());
        mList.setAdapter(mAdapter);
        // Only taps on the menuItem view inside each cell reach onItemClick.
        mAdapter.clickTargets(R.id.menuItem).listenClickEvent(this);
    }
    
    @Override
    protected void onFirstShow() {
        // Requests menus once, with "type" set to "4" in the shared args.
        Datas.argsOf(args, "type", "4");
        presenter.getMenus(args, false);
    }
    
    @Override
    public void showMenus(List<HomeModule.Menu> menus) {
        mAdapter.invalidate(menus);
    }
    
    @Override
    public void onItemClick(RecyclerView parent, View child) {
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(child));
        // A negative position, such as NO_POSITION for a view no longer bound to an adapter item,
        // is ignored.
        if (pos < 0) return;
        HomeModule.Menu menu = mAdapter.getItem(pos);
        args.putString("uri", menu.uri);
        Intent in = new Intent();
        in.putExtra("menu", menu);
        goActivity(in);
    }
    
    private void goActivity(Intent param) {
        HomeModule.Menu menu = param.getParcelableExtra("menu");
        if (menu == null) return;
        String uri = menu.uri;
        if (Strings.isNullOrEmpty(uri)) {
            Msgs.shortToast(requireContext(), R.string.fun_not_open);
        } else {
            if (Apps.isUrlStr(uri)) {
                if (menu.viewWebByBroswer()) {
                    Apps.showDownLoadAppDialog(this, uri);
                } else {
                    String token = AppManager.get().getQBToken();
                    // The same token is sent under both "token" and "wztoken", and the resulting
                    // url reaches WebOnlyActivity through args under "webRes".
                    String url = Apps.appendParamsForUrl(uri, "token", token, "wztoken", token);
                    Datas.argsOf(args, "webRes", url);
                    jump(WebOnlyActivity.class);
                }
                return;
            }
            // Copying param keeps the "menu" extra for the started activity.
            Intent in = new Intent(param);
            // uri is a simple class name in the AppActivity package, e.g. "FooActivity" becomes
            // "com.fennovel.carthings.ui.activity.FooActivity".
            String cls = AppActivity.class.getPackage().getName() + "." + uri;
            in.setClassName(requireContext(), cls);
            try {
                // If the launch throws ActivityNotFoundException, for example because no activity
                // has that name, the user sees fun_not_open instead of a crash.
                jumpRequireLogin(in);
            } catch (ActivityNotFoundException e) {
                Msgs.shortToast(requireContext(), R.string.fun_not_open);
            }
        }
    }
}
