/*
 * Shows one car's detail page in a WebView, built from the car_id and dis extras, and lets the
 * user start an order. The incoming extras Bundle is kept in args and gets fixed type and
 * group_type values. Once the notice dialog is confirmed, it goes whole to
 * OrdetailActivity.OrderInfoDetailActivity with deleteOrPay and group_num added. The other button
 * loads a fixed external page in the same WebView.
 */
package com.fennovel.carthings.carline.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fennovel.carthings.R;

public class CarDetailInfoActivity extends BaseActivity {
    private TextView tv_pay_earnest;
    private TextView tv_custom;
    private Bundle args;
    private WebView webview;


    @Override
    protected void initDta() {
        initWebView();
        setBackNaviAction();
        // The extras are changed in place and later forwarded, so every key set here reaches the
        // order screen.
        args = getIntent().getExtras();
        setTitle(args.getString("name"));
        // type is stored as the int 0 here, while GroupBuyCarInfoActivity stores it as the String
        // "1"; the order screen receives whichever form the launching activity set.
        args.putInt("type", 0);
        args.putInt("group_type",0);
        String car_id = args.getString("car_id");
        String dis = args.getString("dis");
        // Uri.encode escapes both values, so a car_id such as "a b&c" is sent as "a%20b%26c" and
        // cannot add its own query parameters.
        webview.loadUrl("http://car.carshop.example/car/subpage/index/car_detail.html?car_id="+Uri.encode(car_id)+"&dis="+Uri.encode(dis));
        tv_pay_earnest = (TextView) findViewById(R.id.tv_pay_earnest);
        tv_custom = (TextView) findViewById(R.id.tv_custom);
        tv_pay_earnest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showNormalDialog();

            }
        });
        tv_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Replaces the car detail page inside the same WebView rather than opening another
                // screen.
                webview.loadUrl("https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/6");

            }
        });

    }

    /**
     * Must run before initDta calls loadUrl. Setting a WebViewClient keeps page navigation inside
     * this WebView instead of handing it to a browser.
     */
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
     * Confirm adds deleteOrPay "0" and an empty group_num to args, then opens the order detail
     * screen with all extras; close only dismisses the dialog.
     */
    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("温馨提示：支持全款、分期、0首付、全国包办上牌等业务，由于市场情况及库存状态实时变化，具体价格、颜色、配置等请咨询在线客服后下单！");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        args.putString("deleteOrPay", "0");
                        args.putString("group_num", "");
                        startActivity(new Intent(CarDetailInfoActivity.this, OrdetailActivity.OrderInfoDetailActivity.class).putExtras(args));
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    protected int getViewID() {
        return R.layout.acti_car_detail;
    }


}
