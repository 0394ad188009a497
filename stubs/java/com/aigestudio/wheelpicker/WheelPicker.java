// Stands in for aigestudio WheelPicker: shows the selected item as text; a tap moves to the next
// item (wrapping), and each change of selection goes to the OnItemSelectedListener. Items come from
// setData or from android:entries in the layout.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends TextView {
    private List mData = new ArrayList();
    private int mPosition;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // This stub reads its items from android:entries and shows them as text. The real
        // WheelPicker takes its list from its own wheel_data attribute and draws a scrolling
        // wheel.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            List<String> items = new ArrayList<>();
            for (CharSequence e : entries) items.add(e.toString());
            setData(items);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mData.isEmpty()) setSelectedItemPosition((mPosition + 1) % mData.size());
            }
        });
    }

    public List getData() {
        return mData;
    }

    /**
     * 换数据时保留位置, 超出新数据时回到第一项
     */
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        if (mPosition >= mData.size()) mPosition = 0;
        showSelected();
    }

    public int getCurrentItemPosition() {
        return mPosition;
    }

    public void setSelectedItemPosition(int position) {
        mPosition = position;
        showSelected();
        if (mListener != null && position >= 0 && position < mData.size()) {
            mListener.onItemSelected(this, mData.get(position), position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void showSelected() {
        setText(mPosition >= 0 && mPosition < mData.size() ? String.valueOf(mData.get(mPosition)) : "");
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
