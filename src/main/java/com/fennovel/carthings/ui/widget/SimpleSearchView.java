/*
 * Makes a text field whose right-hand compound drawable clears the text when tapped and is hidden
 * while the field is empty. A click helper reports drawable taps, and a text watcher resizes the
 * right drawable to zero bounds or back to its intrinsic size after each change. The constructor
 * ends by setting empty text, which fires the watcher once so the drawable starts hidden.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import com.fennovel.carthings.R;

public class SimpleSearchView extends AppCompatEditText {
    private static final String TAG = "SimpleSearchView";

    public SimpleSearchView(Context context) {
        this(context, null);
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        // Falls back to the edit text style attribute as the default style.
        this(context, attrs, R.attr.editTextStyle);
    }

    public SimpleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final SimpleSearchView view = this;
        TextViewDrawableHelper.with(this).listenDrawableClick((v, type, targetDrawable) -> {
            // Taps on other drawables are ignored.
            if (type == TextViewDrawableHelper.DrawableType.RIGHT) {
                view.setText("");
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasChar = s.length() > 0;
                Log.e(TAG, "hasChar=" + hasChar);
                if (getCompoundDrawables()[2] == null) {
                    return;
                }
                if (!hasChar) {
                    // Zero bounds hide the drawable while it keeps its slot at index 2. Index 2
                    // is null when no right drawable is set, and then nothing is changed.
                    getCompoundDrawables()[2].setBounds(0, 0, 0, 0);
                } else {
                    // Restores the drawable's intrinsic size once text is present.
                    getCompoundDrawables()[2].setBounds(0, 0, getCompoundDrawables()[2].getIntrinsicWidth(), getCompoundDrawables()[2].getIntrinsicHeight());
                }
            }
        });

        this.setText("");
    }
}
