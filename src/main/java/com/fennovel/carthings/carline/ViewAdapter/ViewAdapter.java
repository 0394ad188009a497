/*
 * Binding adapters that let layout XML attach image loading, text paint flags, tab selection and
 * pull-to-refresh or load-more handling to view-model commands. The data binding library calls
 * each static method when its attribute appears on a view. With requireAll = false, a method still
 * runs when only some of its attributes are set, and each missing one arrives as 0 or null.
 */
package com.fennovel.carthings.carline.ViewAdapter;

import android.databinding.BindingAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.bumptech.glide.Glide;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public final class ViewAdapter {
    @BindingAdapter(value = {"imgUrl","placeholderRes"},requireAll = false)
    public static void setImageUri(ImageView imageView, String url, int placeholderRes){
        // A null or empty url skips Glide entirely, so the view keeps its current drawable. When
        // placeholderRes is not set it arrives as 0.
        if (!TextUtils.isEmpty(url))
            Glide.with(imageView.getContext())
                    .load(url)
                    .error(placeholderRes)
                    .placeholder(placeholderRes)
                    .into(imageView);
    }
    @BindingAdapter(value = {"midLine"},requireAll = false)
    public static void  setTags(TextView textView,int isOri){
        textView.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set with isOri. The anti-alias bit set just above
        // therefore stays only if isOri includes it.
        textView.getPaint().setFlags(isOri);
    }
    @BindingAdapter(value = {"onTabClick"},requireAll = false)
    public static void returnTabPosition(TabLayout tabLayout, final BindingCommand<Integer> bindingCommand){
        // Each binding pass adds another listener rather than replacing an earlier one. Only a new
        // selection reaches the command; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is zero-based, so tapping the third tab executes the command with
                // 2.
                bindingCommand.execute(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    @BindingAdapter(value = "onRefresh")
    public static void onRefresh(final SwipeRefreshLayout swipeRefreshLayout, final BindingCommand onRefreshCommand) {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped before the command runs, so the indicator disappears at
                // once instead of waiting for the refresh work to finish.
                swipeRefreshLayout.setRefreshing(false);
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }
        });
    }
    @BindingAdapter(requireAll = false, value = {"refresh", "loadMore"})
    public static void onRefreshAndLoadMoreCommand(final EasyRefreshLayout easyRefreshLayout, final BindingCommand onRefreshCommand, final BindingCommand onLoadMoreCommand) {
        // One listener serves both gestures; either command may be null because neither attribute
        // is required.
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute();
                }
            }
            @Override
            public void onRefreshing() {
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }
        });
    }
}
