/*
 * Holds RewardAdapter, an ArrayAdapter that lists sign-in reward items. Each row shows an icon,
 * title and description, plus a pick control whose label and enabled state come from the item's
 * receive status. The view type is the item_reward layout id, which onGenerateViewHolder inflates
 * directly.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.SignInModule;
import com.fennovel.carthings.util.Glides;

public class SignInModuleAdapter {

    public static class RewardAdapter extends ArrayAdapter<BaseViewHolder,SignInModule.SignInMain.Item> {

        public RewardAdapter(Context c) {
            super(c);
        }

        @Override
        public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
            };
        }

        @Override
        public void onPopulateViewHolder(BaseViewHolder vh, int position) {
            // The icon loads from item.img through Glides. The title and description are set as
            // given.
            SignInModule.SignInMain.Item item = getItem(position);

            Glides.loadFormUrl(item.img, (ImageView) vh.getView(R.id.icon));
            ((TextView) vh.getView(R.id.title)).setText(item.title);
            ((TextView) vh.getView(R.id.desc)).setText(item.title_desc);
            TextView pick = (TextView) vh.getView(R.id.pick);
            pick.setText(item.receive_status_desc);
            // The control is enabled only when is_receive_status is exactly 1, so 0 or any other
            // value disables it while still showing the status label.
            pick.setEnabled(item.is_receive_status == 1);
        }


        @Override
        public int getItemViewType(int position) {
            return R.layout.item_reward;
        }
    }

}
