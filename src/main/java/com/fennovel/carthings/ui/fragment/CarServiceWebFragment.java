package com.fennovel.carthings.ui.fragment;

/**
 * 车辆服务商----webview展示详细内容，页面地址由 "webRes" 参数给出
 */
public class CarServiceWebFragment extends WebFragment {

}
