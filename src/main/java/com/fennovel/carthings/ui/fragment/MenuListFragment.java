/*
 * Shows a list of menu entries passed in the fragment arguments and opens the destination of
 * whichever entry is tapped. onInitView builds the adapter from the "items" argument, and
 * invalidate can swap the contents later. onItemClick finds the tapped Menu, wraps it in an Intent
 * extra and hands it to goActivity, which branches on the menu's uri. An empty uri shows a "not
 * open" toast, and a URL goes either to the download dialog or to an in-app web page with the
 * token appended. "BdNavi" and "BdEDog" open an external map app by URI scheme, and any other
 * value is treated as an activity class name.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MenuRemoteAdapter;
import com.fennovel.carthings.data.modle.HomeModule.Menu;
import com.fennovel.carthings.ui.activity.AppActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;
import java.util.List;

public class MenuListFragment extends AppFragment
        implements BaseAdapter.OnItemClickListener {
    private RecyclerView mList;
    private MenuRemoteAdapter mAdapter;

    @Override public int getContentView() {
        return R.layout.page_menu;
    }

    /**
     * The arguments must hold an ArrayList of Menu under "items". Any other type makes the cast
     * throw ClassCastException, and a missing key passes null to invalidate.
     */
    @Override public void onInitView(View contentView) {
        mList = Views.find(contentView, R.id.menuList);
        mAdapter = new MenuRemoteAdapter(requireContext());
        mList.setAdapter(mAdapter);
        //noinspection unchecked
        List<Menu> data = (ArrayList<Menu>) args.getSerializable("items");
        mAdapter.invalidate(data);
        // Only taps on views with the id menuItem reach onItemClick.
        mAdapter.clickTargets(R.id.menuItem).listenClickEvent(this);
    }

    /**
     * mAdapter is created in onInitView, so calling this earlier throws NullPointerException.
     */
    public void invalidate(List<Menu> data) {
        mAdapter.invalidate(data);
    }

    @Override public void onItemClick(RecyclerView parent, View target) {
        View menuView = parent.findContainingItemView(target);
        int adapterPosition = parent.getChildAdapterPosition(menuView);
        // A negative position, such as RecyclerView.NO_POSITION (-1), means the view is not bound
        // to an adapter row, so the tap is ignored.
        if (adapterPosition < 0) return;
        Menu menu = mAdapter.getItem(adapterPosition);
        // The Menu travels inside the Intent because goActivity reads it back with
        // getParcelableExtra. The default branch copies this intent, so the launched activity
        // receives the "menu" extra too.
        Intent intent = new Intent();
        intent.putExtra("menu", menu);
        goActivity(intent);
    }

    private void jumpToBdNavi() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/routepage?type=car&src=andr.gimi.com.jimi.carthings"));
        // The activity is started only if an installed app resolves the URI. Otherwise
        // startActivity would throw ActivityNotFoundException, so a hint toast is shown instead.
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Msgs.shortToast(App.get(), R.string.hint_install_bdlbs);
        }
    }

    private void jumpToBdEDog() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/navi/cruiser?src=andr.gimi.com.jimi.carthings"));
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Msgs.shortToast(App.get(), R.string.hint_install_bdlbs);
        }
    }

    private void goActivity(Intent intent) {
        Menu menu = intent.getParcelableExtra("menu");
        if (menu == null) return;
        String targetName = menu.uri;
        if (Strings.isNullOrEmpty(targetName)) {
            Msgs.shortToast(requireContext(), R.string.fun_not_open);
            return;
        }
        //processing h5 page
        if (Apps.isUrlStr(targetName)) {
            if (menu.viewWebByBroswer()) {
                Apps.showDownLoadAppDialog(this, targetName);
            } else {
                // The token is added as a URL parameter, and the result is stored in this
                // fragment's args under "webRes" before jump is called.
                String url = Apps.appendParamsForUrl(targetName,
                        "token", AppManager.get().getToken());
                Datas.argsOf(this.args, "webRes", url);
                jump(WebOnlyActivity.class);
            }
            return;
        }

        switch (targetName) {
            case "BdNavi":
                jumpToBdNavi();
                break;
            case "BdEDog":
                jumpToBdEDog();
                break;
            default:
                Intent activityIntent = new Intent(intent);
                // The simple name is resolved against AppActivity's package. For example, a uri of
                // "SettingsActivity" becomes "<that package>.SettingsActivity".
                String pkgName = AppActivity.class.getPackage().getName();
                activityIntent.setClassName(requireContext(), pkgName + "." + targetName);
                try {
                    jumpRequireLogin(activityIntent);
                } catch (ActivityNotFoundException e) {
                    Msgs.shortToast(requireContext(), R.string.fun_not_open);
                }
                break;
        }
    }
}
