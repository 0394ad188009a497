package com.fennovel.carthings.data.modle.event;

public enum RefreshType {
    HOME, //刷新首页
    MALL, //刷新精选页面
    PHONE, //刷新手机页面数据
    INS_ORDER_LIST,
    COUPON_UNUSED ,
    //订单页面跳转类型
    ORDER_PAY ,    //待付款
    ORDER_POST ,   //待使用
    ORDER_ING ,    //逛成
    ORDER_DONE_OK,  //退款售后
    BEZZ_TAG, //圈子聚合 tag
    SHIPPING_ADDR, //选中地址 区域 收货地址
    SHIPPING_ADDR_PICK, //地址 添加
    HOUSE_STAR_LIST
}
