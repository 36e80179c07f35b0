/*
 * Restricts an EditText to amounts with a bounded number of decimals and forwards each change. The
 * numeric decimal input type limits the keyboard, PriceFilter checks each edit against the text it
 * would produce, and the TextWatcher passes every accepted text to the listener.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText for a money amount: digits with at most one decimal point and at most pointIndex
 * digits after it (2 unless setPointIndex says otherwise). Every change of the text is reported
 * to the TextChangeListener with the new text.
 */
public class PriceView extends EditText {

    public interface TextChangeListener {
        void onPriceChanged(String price);
    }

    private int pointIndex = 2;
    private TextChangeListener textChangeListener;

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new PriceFilter()});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onPriceChanged(s.toString());
                }
            }
        });
    }

    /**
     * Number of digits allowed after the decimal point.
     */
    public void setPointIndex(int pointIndex) {
        // Takes effect on the next edit; text already entered is not rechecked.
        this.pointIndex = pointIndex;
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * Refuses an edit whose result would have a second decimal point or too many decimals.
     */
    private class PriceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would be after the edit: the kept prefix, the inserted part,
            // then the kept suffix.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int point = result.indexOf('.');
            if (point < 0) {
                // Without a point, any number of digits is allowed.
                return null;
            }
            if (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > pointIndex) {
                // Returning the replaced range leaves the field unchanged. For "12.34", typing 5
                // gives "12.345" with 3 decimals, more than 2, so the empty range comes back and
                // nothing is inserted. A second point typed into "1.2" is refused the same way.
                return dest.subSequence(dstart, dend);
            }
            // Null accepts the edit as typed.
            return null;
        }
    }
}
