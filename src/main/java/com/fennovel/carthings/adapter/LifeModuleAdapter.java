/*
 * Builds a home screen out of function modules. HomeFunModuleAdapter picks a layout per module
 * from its draw_type string and fills it with either a banner ViewPager backed by FunPagerAdapter
 * or a nested RecyclerView given a fresh menu adapter over the module's children. Nested item
 * clicks go to the outer adapter's click listener, while banner and sub-tag clicks open
 * WebOnlyActivity with the target URL plus a token parameter. The menu adapters also set each
 * item's enable flag from the logged-in user's level while binding.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class LifeModuleAdapter {

    /**
     * Binds one function module per row; getItemViewType and onPopulateViewHolder both switch on
     * draw_type and must stay in step.
     */
    public static class HomeFunModuleAdapter extends ArrayAdapter<BaseViewHolder, HomeModule.HomeV2.FunModule> {

        public HomeFunModuleAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int
                viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType,
                    parent, false)) {};
        }

        @Override
        public void onPopulateViewHolder(BaseViewHolder holder, int position) {
            HomeModule.HomeV2.FunModule funModule = getItem(position);
            // "1" is the banner and has no title row; "2", "3" and "4" fill a nested menu list and
            // then the shared title and more label. Any other value binds nothing, matching the
            // unknown layout picked in getItemViewType.
            switch (funModule.draw_type) {
                case "1":// 轮播图
                    bindType3(holder, funModule);
                    break;
                case "2":
                    bindType1(holder, funModule);
                    bindBase(holder, funModule);
                    break;
                case "3":
                    bindType2(holder, funModule);
                    bindBase(holder, funModule);
                    break;
                case "4":
                    bindType4(holder, funModule);
                    bindBase(holder, funModule);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            HomeModule.HomeV2.FunModule fm = getItem(position);
            String type = fm.draw_type;
            // Layout ids double as view types, so each draw type gets its own holders; "3" and "4"
            // share a layout because both bind the same menuList and differ only in the nested
            // adapter.
            int res;
            switch (type) {
                case "1":
                    res = R.layout.item_home_fun_type_3;
                    break;
                case "2":
                    res = R.layout.item_home_fun_type_1;
                    break;
                case "3":
                case "4":
                    res = R.layout.item_home_fun_type_2;
                    break;
                default:
                    res = R.layout.item_unknown;
                    break;
            }
            return res;
        }

        private void bindBase(BaseViewHolder holder, HomeModule.HomeV2.FunModule fm) {
            TextView label = Views.find(holder.itemView, R.id.label);
            label.setText(fm.title);
            TextView more = Views.find(holder.itemView, R.id.more);
            // The more label is shown only when is_more is exactly "1"; hiding it otherwise keeps
            // a reused holder from showing a stale label.
            boolean m = fm.is_more.equals("1");
            more.setVisibility(m ? View.VISIBLE : View.GONE);
            if (m) more.setText(fm.more_desc);
        }

        /**
         * A new nested adapter is made on every bind, so nothing carries over between reused
         * holders. Its menuItem clicks take the outer listener as it is at bind time, so that
         * listener must be set before rows bind; invalidate then loads the children.
         */
        private void bindType1(BaseViewHolder holder, HomeModule.HomeV2.FunModule fm) {
            RecyclerView recyclerView = Views.find(holder.itemView, R.id.menuList);
            HomeMenuType1Adapter adapter = new HomeMenuType1Adapter(getContext());
            recyclerView.setAdapter(adapter);
            adapter.clickTargets(R.id.menuItem).listenClickEvent(getClickListener());
            adapter.invalidate(fm.child);
        }

        private void bindType2(BaseViewHolder holder, HomeModule.HomeV2.FunModule fm) {
            RecyclerView recyclerView = Views.find(holder.itemView, R.id.menuList);
            HomeMenuType2Adapter adapter = new HomeMenuType2Adapter(getContext());
            recyclerView.setAdapter(adapter);
            adapter.clickTargets(R.id.menuItem).listenClickEvent(getClickListener());
            adapter.invalidate(fm.child);
        }

        private void bindType4(BaseViewHolder holder, HomeModule.HomeV2.FunModule fm) {
            RecyclerView recyclerView = Views.find(holder.itemView, R.id.menuList);
            // Type 4 reuses the type-2 wiring but with the subclass that shows a plain subtitle
            // instead of clickable tags.
            HomeMenuType2Adapter adapter = new HomeMenuType3Adapter(getContext());
            recyclerView.setAdapter(adapter);
            adapter.clickTargets(R.id.menuItem).listenClickEvent(getClickListener());
            adapter.invalidate(fm.child);
        }

        /**
         * Unlike the menu types, the banner adapter is made once per ViewPager and kept, so the
         * click listener and page transformer are attached only once; every bind still reloads the
         * children and calls start.
         */
        private void bindType3(BaseViewHolder holder, HomeModule.HomeV2.FunModule fm) {
            ViewPager pager = Views.find(holder.itemView, R.id.funPager);
            FunPagerAdapter adapter = (FunPagerAdapter) pager.getAdapter();
            if (adapter == null) {
                adapter = new FunPagerAdapter(pager);
                pager.setAdapter(adapter);
                adapter.setOnBannerItemClickListener(new BannerAdapter
                        .OnBannerItemClickListener() {

                    @Override
                    public void onBannerItemClick(ViewGroup parent, View view, int position) {
                        // The item is looked up through the pager's adapter, so clicks resolve
                        // against whatever children invalidate loaded last.
                        FunPagerAdapter a = (FunPagerAdapter) ((ViewPager)
                                parent).getAdapter();
                        HomeModule.HomeV2.FunModule.Item item = a.getItem
                                (position);
                        // Items with a null or empty redirect_url are ignored; otherwise the URL
                        // gets the current token as a "token" parameter and goes to
                        // WebOnlyActivity under the "webRes" key.
                        if (Strings.isNullOrEmpty(item.redirect_url)) return;
                        Intent intent = new Intent(getContext(),
                                WebOnlyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("webRes", Apps
                                .appendParamsForUrl(item.redirect_url,
                                        "token", AppManager.get().getToken()));
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                });
                pager.setPageTransformer(false, new MyPageTransformer());
            }
            adapter.invalidate(fm.child);
            adapter.start();
        }
    }

    /**
     * Icon-and-title menu for draw_type "2", bound the same way as FSMenuAdapter.
     */
    private static class HomeMenuType1Adapter extends ArrayAdapter<BaseViewHolder,
            HomeModule.HomeV2.FunModule.Item> {

        HomeMenuType1Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onGenerateViewHolder(ViewGroup parent,
                                                   int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType,
                    parent, false)) {};
        }

        @Override
        public void onPopulateViewHolder(BaseViewHolder holder, int position) {
            HomeModule.HomeV2.FunModule.Item item = getItem(position);
            TextView title = (TextView) holder.getView(R.id.title);
            title.setText(item.title);
            ImageView iconIv = (ImageView) holder.getView(R.id.icon);
            Glides.loadFormUrl(item.icon, iconIv);
            // enable is written only for a logged-in user and only when the row is bound; e.g.
            // level_id 2 against user_level 3 gives false, while items not yet shown keep their
            // old value.
            if (AppManager.get().hasLogin()) {
                item.enable = AppManager.get().getUserInfo().level_id >= item.user_level;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.item_menu_home_v3;
        }
    }

    /**
     * Menu row for draw_type "3": title, icon and a description line built from the item's
     * children, each child title a separate link.
     */
    private static class HomeMenuType2Adapter extends ArrayAdapter<BaseViewHolder,
            HomeModule.HomeV2.FunModule.Item> {

        HomeMenuType2Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onGenerateViewHolder(ViewGroup parent,
                                                   int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType,
                    parent, false)) {};
        }

        @Override
        public void onPopulateViewHolder(BaseViewHolder holder, int position) {
            HomeModule.HomeV2.FunModule.Item item = getItem(position);
            TextView title = (TextView) holder.getView(R.id.title);
            title.setText(item.title);
            TextView subTitle = (TextView) holder.getView(R.id.desc);
            // 构造子项目
            // ClickableSpan 不能单独使用，必须要结合ub.setSpan()使用，否则没有任何效果。
            if (!Preconditions.isNullOrEmpty(item.child)) {
                // Each child title gets " | " appended and the final three characters are cut. For
                // children "Oil" and "Wash" the text is "Oil | Wash", and the loop below marks
                // spans [0,3) and [6,10), moving start by each tag's length plus the three
                // separator characters.
                String itemDesc = "";
                final List<HomeModule.HomeV2.FunModule.Item> tags = item.child;
                for (HomeModule.HomeV2.FunModule.Item tag : tags) {
                    itemDesc += tag.title.concat(" | ");
                }
                String str = itemDesc.substring(0, itemDesc.length() - 3);
                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                String tagArr[] = str.split(" \\| ");
                int start = 0;
                int index = 0;
                for (String t : tagArr) {
                    // Each span holds its tag index and returns it from toString, which onClick
                    // parses back to pick the matching child.
                    final int i = index;
                    ssb.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View v) {
                            v.playSoundEffect(SoundEffectConstants.CLICK);
                            String targetUrl = tags.get(Integer.parseInt(this
                                    .toString())).redirect_url;
                            // A tag without a redirect URL only plays the click sound; otherwise
                            // the token is appended and WebOnlyActivity opens with the "webRes"
                            // extra.
                            if (Strings.isNullOrEmpty(targetUrl)) return;
                            Bundle bundle = new Bundle();
                            bundle.putString("webRes", Apps
                                    .appendParamsForUrl(targetUrl,
                                            "token", AppManager.get().getToken()));
                            Apps.jump(getContext(), WebOnlyActivity.class, bundle);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Removes the default link underline; the span stays clickable.
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public String toString() {
                            return i + "";
                        }
                    }, start, start + t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += t.length() + 3;
                    index += 1;
                }
                subTitle.setText(ssb);
                // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
                // spans never fire.
                subTitle.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // With no children the text and movement method are cleared, so a reused holder
                // drops the previous row's tags and link handling.
                subTitle.setText(null);
                subTitle.setMovementMethod(null);
            }

            ImageView iconIv = (ImageView) holder.getView(R.id.icon);
            Glides.loadFormUrl(item.icon, iconIv);
            if (AppManager.get().hasLogin()) {
                item.enable = AppManager.get().getUserInfo().level_id >= item.user_level;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.item_menu_home_v2;
        }
    }

    /**
     * Type-2 row for draw_type "4" that replaces the tag links with the plain sub_title text.
     */
    private static class HomeMenuType3Adapter extends HomeMenuType2Adapter {

        HomeMenuType3Adapter(Context context) {
            super(context);
        }

        @Override
        public void onPopulateViewHolder(BaseViewHolder holder, int position) {
            super.onPopulateViewHolder(holder, position);
            HomeModule.HomeV2.FunModule.Item item = getItem(position);
            TextView subTitle = (TextView) holder.getView(R.id.desc);
            // The parent bind may have set LinkMovementMethod, which makes the TextView clickable
            // and focusable; these calls undo that so the description stays plain text.
            subTitle.setMovementMethod(null);
            subTitle.setClickable(false);
            subTitle.setFocusable(false);
            subTitle.setSelected(false);
            subTitle.setFocusableInTouchMode(false);
            subTitle.setText(item.sub_title);
        }
    }

    /**
     * Banner pages for draw_type "1": each page inflates the banner layout and loads the child's
     * icon URL; click handling is attached in bindType3.
     */
    public static class FunPagerAdapter extends BannerAdapter<RecyclerPagerAdapter.ViewHolder, HomeModule.HomeV2
            .FunModule.Item> {

        FunPagerAdapter(ViewPager pager) {
            super(pager);
        }

        FunPagerAdapter(ViewPager pager, List<HomeModule.HomeV2.FunModule.Item> items) {
            super(pager, items);
        }

        @Override
        public RecyclerPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerPagerAdapter.ViewHolder(getLayoutInflater().inflate(R.layout.item_banner,
                    parent, false)) {};
        }

        @Override
        public void onBindViewHolder(RecyclerPagerAdapter.ViewHolder holder, int position) {
            HomeModule.HomeV2.FunModule.Item wi = getItem(position);
            ImageView dragView = (ImageView) holder.getView(R.id.img);
            Glides.loadFormUrl(wi.icon, dragView);
        }
    }

    /**
     * Standalone icon-and-title menu; the subclasses reuse this bind and only change the layout or
     * add a subtitle.
     */
    public static class FSMenuAdapter extends ArrayAdapter<BaseViewHolder, HomeModule.HomeV2.FunModule.Item> {

        public FSMenuAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onGenerateViewHolder(ViewGroup parent,
                                                   int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType,
                    parent, false)) {};
        }

        @Override
        public void onPopulateViewHolder(BaseViewHolder holder, int position) {
            HomeModule.HomeV2.FunModule.Item item = getItem(position);
            TextView title = (TextView) holder.getView(R.id.title);
            title.setText(item.title);
            ImageView iconIv = (ImageView) holder.getView(R.id.icon);
            Glides.loadFormUrl(item.icon, iconIv);
            // enable becomes true only when the logged-in user's level_id is at least the item's
            // user_level.
            if (AppManager.get().hasLogin()) {
                item.enable = AppManager.get().getUserInfo().level_id >= item.user_level;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.item_menu_home_v3;
        }
    }

    /**
     * Adds the sub_title line to the base binding, so its layout needs a desc TextView besides
     * title and icon.
     */
    public static class FSMenu2Adapter extends FSMenuAdapter {

        public FSMenu2Adapter(Context context) {
            super(context);
        }

        @Override
        public void onPopulateViewHolder(BaseViewHolder holder, int position) {
            super.onPopulateViewHolder(holder, position);
            HomeModule.HomeV2.FunModule.Item item = getItem(position);
            TextView subTitle = Views.find(holder.itemView, R.id.desc);
            subTitle.setText(item.sub_title);
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.item_menu_home_4;
        }
    }

    /**
     * Binds exactly like FSMenuAdapter with a different layout, which must provide the title and
     * icon views.
     */
    public static class FSMenu3Adapter extends FSMenuAdapter {

        public FSMenu3Adapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.item_menu_home_5;
        }
    }
}
