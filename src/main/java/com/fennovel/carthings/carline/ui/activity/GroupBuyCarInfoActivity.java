/*
 * Shows a group-buy car, taken from the parcelable "data" extra, in a WebView and leads into the
 * order screen or a share dialog. initDta copies the car's fields into the extras Bundle args. The
 * order dialog then forwards args whole to OrdetailActivity.OrderInfoDetailActivity, and the share
 * action passes it as ShareDialog arguments. The car_share options menu offers sharing, and the
 * second button loads a fixed external page in the same WebView.
 */
package com.fennovel.carthings.carline.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.GroupBuyCarData;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.ui.dialog.ShareDialog;

public class GroupBuyCarInfoActivity extends BaseActivity {
    private TextView tv_pay_earnest;
    private TextView tv_custom;
    private Bundle args;
    private WebView webview;
    /**
     * Set from data.car_id in initDta and read only to build the share link.
     */
    private int group_id;


    @Override
    protected void initDta() {
        initWebView();
        setBackNaviAction();
        args = getIntent().getExtras();
        // Depends on the launching intent putting a GroupBuyCarData under "data".
        GroupBuyCarData data = args.getParcelable("data");
        setTitle(data.brand_name);
        // "car_id" and "type" go as Strings (CarDetailInfoActivity forwards car_id so too): the
        // order request takes only the text extras.
        args.putString("car_id", data.car_id + "");
        // Brand and car name are joined with no separator, so "X" and "Y" give "XY".
        args.putString("name", data.brand_name+data.car_name);
        args.putString("logo", data.logo);

        args.putString("price", data.price);
        args.putString("discount_price", "元");
        args.putInt("discount",data.discount);
        args.putInt("group_type", data.group_type);
        group_id = data.car_id;

        // dis is stored here as an int, while CarDetailInfoActivity reads its own dis extra as a
        // String.
        int dis = data.dis;
        args.putInt("dis", data.dis);
        args.putString("type", "1");
        // Both values are ints appended unencoded; car_id 12 and dis 3 give the query
        // "?id=12&dis=3".
        webview.loadUrl("http://car.carshop.example/car/subpage/index/car_shop_detail.html?id="+ data.car_id+"&dis="+dis);
        tv_pay_earnest = (TextView) findViewById(R.id.tv_pay_earnest);
        tv_custom = (TextView) findViewById(R.id.tv_custom);

        // Index 2 of getCompoundDrawables, in left, top, right, bottom order, is the right-hand
        // drawable, which is tinted with textColorSecondary.
        final Drawable drawable = tv_custom.getCompoundDrawables()[2];

        DrawableCompat.setTint(drawable, getResources().getColor(R.color.textColorSecondary));
        String price = data.price;
        // The pay button's label is the deal's amount text.
        tv_pay_earnest.setText(data.amount);
        tv_pay_earnest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalDialog();
            }
        });

        tv_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                webview.loadUrl("https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/6");

            }
        });

    }

    private void initWebView() {
        webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // 启用javascript
        webSettings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

    }
    /**
     * The share item builds a fresh ShareInfo that showShareDialog fills in; any other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                showShareDialog(new ShareInfo());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated car_share menu show.
        getMenuInflater().inflate(R.menu.car_share,menu);
        return true;
    }

    /**
     * Embeds an order-number field from view_alert_order_num. Confirm puts the field's text in
     * group_num, and skip puts an empty group_num. Both set deleteOrPay "0" and open the order
     * detail screen with all extras in args.
     */
    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
final View view = LayoutInflater.from(this).inflate(R.layout.view_alert_order_num,null);
        normalDialog.setView(view);

        normalDialog.setTitle("提示");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        args.putString("deleteOrPay","0");
                        EditText editText = (EditText) view.findViewById(R.id.et_order_num);
                        args.putString("deleteOrPay","0");

                        // An empty field sends "" here, just as skip does.
                        args.putString("group_num", ""+editText.getText().toString());
                        startActivity(new Intent(GroupBuyCarInfoActivity.this, OrdetailActivity.OrderInfoDetailActivity.class).putExtras(args));


                    }
                });
        normalDialog.setNegativeButton("跳过",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        args.putString("deleteOrPay","0");
                        args.putString("group_num", "");
                        startActivity(new Intent(GroupBuyCarInfoActivity.this, OrdetailActivity.OrderInfoDetailActivity.class).putExtras(args));
                    }
                });
        // 显示
        normalDialog.show();
    }
    /**
     * Builds the share link from group_id, so 12 ends the link with "?id=12", and adds a fixed
     * image, title and text. It stores the ShareInfo in args under "shareInfo" and hands the whole
     * Bundle to ShareDialog, so the dialog also receives the order extras.
     */
    private void showShareDialog(ShareInfo shareInfo) {
        ShareDialog shareDialog = new ShareDialog();
        shareInfo.share_url = "http://w1.carshop.example/view/car/subpage/index/car_shop_detail.html?id="+group_id;
        shareInfo.image = "http://car.carshop.example/assets/img/logo.png";
        shareInfo.share = "5折拼团购豪车";
        shareInfo.content = "好车天下，5折购车，花最少的钱把车开回家";
        args.putSerializable("shareInfo", shareInfo);
        shareDialog.setArguments(args);
        shareDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected int getViewID() {
        return R.layout.acti_group_buy_car_detail;
    }


}
