/*
 * Data holders for voltage readings: VoltageState carries an allowed min/max band, a list of
 * timestamped voltage samples with ids, and two icon URLs.
 */
package com.fennovel.carthings.data.modle;

import java.util.List;

public class VoltageModule {

    public static class VoltageState{
        public Limit voltage;
        public List<Item> list;
        public Img image;

        public static class Limit{
            public float max;
            public float min;
        }
        public static class Img {
            public String normal;    //车辆静止时图标地址
            public String abnormal;   //车辆运行时图标地址
        }
        public static class Item{
            public float Voltage;    //电压值
            public String arrive_time;   //上传数据时的时间
            public String id;
        }
    }
}
