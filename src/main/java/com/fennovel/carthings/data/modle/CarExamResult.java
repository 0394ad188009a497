/*
 * Holds a car exam result parsed by Gson, with two ways to arrange its items. group sorts the
 * ExamItem list by code, highest first, while group2 splits the ExamItem2 items into good (code 0)
 * and bad lists. Note that the JSON key "list" fills items, while the list field is read from a
 * different key.
 */
package com.fennovel.carthings.data.modle;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CarExamResult {
    public int fraction;
    @SerializedName("statusDesc") public Info statusDesc2;
    @SerializedName("aa") public String statusDesc;
    @SerializedName("FUCK") public List<ExamItem> list;
    @SerializedName("list") public List<ExamItem2> items;

    public List<ExamItem2> good = new ArrayList<>();
    public List<ExamItem2> bad = new ArrayList<>();

    @SuppressLint("CheckResult")
    public void group() {
        if (list == null) return;

        // The sort runs synchronously on the calling thread, so list is already replaced when
        // group returns. For example, codes 0, 2, 1 come out as 2, 1, 0. The capacity hint is kept
        // at least 1 because toSortedList rejects a non-positive hint, which an empty list would
        // otherwise give.
        Observable.fromIterable(list)
                .toSortedList(new Comparator<ExamItem>() {
                    @Override
                    public int compare(ExamItem item, ExamItem t1) {
                        return t1.code - item.code;
                    }
                }, Math.max(1, list.size()))
                .subscribe(new Consumer<List<ExamItem>>() {
                    @Override
                    public void accept(List<ExamItem> list) {
                        CarExamResult.this.list = new ArrayList<>(list);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void group2() {
        if (items == null) return;

        // Appends without clearing good and bad, so each further call adds every item again.
        for (ExamItem2 item : items) {
            if (item.isGood()) {
                good.add(item);
            } else {
                bad.add(item);
            }
        }
    }

    public static class ExamItem2 {
        /**
         * This Info resolves to the nested ExamItem2.Info (img, msg), not the outer
         * CarExamResult.Info (msg, score).
         */
        @SerializedName("name")          public Info info;
        @SerializedName("is_fault")  public int code;
        public String value;
        public String desc;

        public boolean isGood() {
            return code == 0;
        }

        public static class Info {
            public String img;
            public String msg;
        }
    }

    public static class ExamItem {
        @SerializedName("name")          public String desc;
        @SerializedName("is_fault")  public int code;
        public String value;
        public  ExamType type;

        public boolean isGood() {
            return code == 0;
        }
    }

    public enum ExamType {
        VOLTAGE, // 电瓶检测
        MAINTENANCE, // 保养信息
        INSURANCE, //车险提示
        FAULT, //故障码检测
        ANNUAL_REVIEW, //年审信息
    }

    public static class Info {
        public String msg;
        public String score;
    }
}
