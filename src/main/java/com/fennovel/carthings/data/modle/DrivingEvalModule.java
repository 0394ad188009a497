/*
 * Holds driving evaluation data parsed by Gson: a car exam statistic and a driving result with
 * five event counters. The result can split its ExamItem2 items into good and bad lists.
 * getEvaluList turns the counters into EvaluItem rows, each with a type, a count and a text built
 * from them, with bad rows placed first.
 */
package com.fennovel.carthings.data.modle;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrivingEvalModule {
    public static class CarExamStat {
        public float fraction;
        public StatusDesc statusDesc;
        public List<Item> list;
        public static class StatusDesc {
            public String msg;
            public String score;
        }

        public static class Item {
            public String name;
            public float value;
            public String hidden_value;
        }
    }

    public static class DrivingEvaluationResult {
        public int fraction; //分数
        public int accelerateTimes; //急加速 次数
        public int dccelerateTimes; //急减速 次数
        public int sharpTurnTimes; //急转角 次数
        public int overSpeedTimes; //超速 次数
        public int hasDrivedFatigue; //疲劳 次数
        /**
         * The JSON key "statusDesc" fills the CarExamResult.Info field statusDesc2 below, not this
         * String, which is read from a different key.
         */
        @SerializedName("FUCK") public String statusDesc;
        public int hasDrived;
        @SerializedName("statusDesc") public CarExamResult.Info statusDesc2;
        @SerializedName("list") public List<CarExamResult.ExamItem2> items;

        public List<CarExamResult.ExamItem2> good = new ArrayList<>();
        public List<CarExamResult.ExamItem2> bad = new ArrayList<>();

        @SuppressLint("CheckResult")
        public void group2() {
            // Appends without clearing good and bad, so calling this again adds every item a
            // second time.
            if (items == null) return;

            for (CarExamResult.ExamItem2 item : items) {
                if (item.isGood()) {
                    good.add(item);
                } else {
                    bad.add(item);
                }
            }
        }

        /**
         * Builds one item per counter and moves the bad ones to the front, keeping their order
         * within each group. Example: with only dccelerateTimes = 2 and hasDrivedFatigue = 1, the
         * result is DECELERATION, FATIGUE_DRIVING, ACCELERATE, SHARP_TURN, SPEEDING.
         */
        public List<EvaluItem> getEvaluList() {
            // The order of these five adds sets the order within the good and bad groups, because
            // the move below keeps it.
            List<EvaluItem> evaluItems = new ArrayList<>(5);

            evaluItems.add(new EvaluItem(EvaluType.ACCELERATE, accelerateTimes));
            evaluItems.add(new EvaluItem(EvaluType.DECELERATION, dccelerateTimes));
            evaluItems.add(new EvaluItem(EvaluType.SHARP_TURN, sharpTurnTimes));
            evaluItems.add(new EvaluItem(EvaluType.SPEEDING, overSpeedTimes));
            evaluItems.add(new EvaluItem(EvaluType.FATIGUE_DRIVING, hasDrivedFatigue));

            List<EvaluItem> bad = new ArrayList<>(5);
            // Iterator.remove lets items be dropped during the walk without a
            // ConcurrentModificationException.
            for (Iterator<EvaluItem> iter = evaluItems.iterator(); iter.hasNext();) {
                EvaluItem item = iter.next();

                if (!item.isGood()) {
                    bad.add(item);
                    iter.remove();
                }
            }

            evaluItems.addAll(0, bad);
            return evaluItems;
        }

        public static class EvaluItem {
            public EvaluType type;
            public String desc;
            public int code;

            /**
             * type and code must be set before setDesc, because setDesc reads both; for fatigue it
             * reads code through isGood.
             */
            public EvaluItem(EvaluType type, int code) {
                this.type = type;
                this.code = code;
                setDesc();
            }

            /**
             * Every type, FATIGUE_DRIVING included, is good only when code is 0.
             */
            public boolean isGood() {
                boolean good = false;
                switch (type) {
                    case FATIGUE_DRIVING:
                        good = code == 0;
                        break;

                    default:
                        good = code == 0;
                        break;
                }

                return good;
            }

            /**
             * Every EvaluType has a case here. Fatigue returns early with fixed text, and the rest
             * format code into their pattern; for example, ACCELERATE with code 3 gives "急加速 3 次".
             * A type without a case would leave fmt null, and String.format would then throw.
             */
            private void setDesc() {
                String fmt = null;
                switch (type) {
                    case ACCELERATE:
                        fmt = "急加速 %d 次";
                        break;

                    case DECELERATION:
                        fmt = "急减速 %d 次";
                        break;

                    case FATIGUE_DRIVING:
                        desc = isGood() ? "没有疲劳驾驶" : "有疲劳驾驶";
                        return;

                    case SPEEDING:
                        fmt = "当天超速 %d 次";
                        break;

                    case SHARP_TURN:
                        fmt = "急转弯 %d 次";
                        break;

                }
                desc = String.format(fmt, code);
            }
        }

        /**
         * Declaration order here is not the display order; getEvaluList builds its own order.
         */
        public enum EvaluType {
            ACCELERATE,
            DECELERATION,
            SHARP_TURN,
            SPEEDING,
            FATIGUE_DRIVING,
        }
    }
}
