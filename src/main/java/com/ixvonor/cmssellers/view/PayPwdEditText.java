/*
 * Stacks a drawn overlay on top of a real EditText to make a cell-style numeric password box. The
 * EditText holds the digits with transparent text and no cursor. CellsView, placed over it,
 * catches taps to open the keyboard and paints lines and dots by reading the EditText's length. A
 * TextWatcher redraws the overlay on each change and reports the password once its length reaches
 * pwdLength. initStyle may change the cell count later and replaces the length filter, so input
 * and drawing stay in agreement.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Password box of N cells (six for the transaction password): digits typed into a hidden-text
 * EditText are shown as one dot per cell, with split lines between the cells. When the last cell
 * is filled, OnTextFinishListener.onTextFinish gets the whole password.
 */
public class PayPwdEditText extends RelativeLayout {

    public interface OnTextFinishListener {
        void onTextFinish(String password);
    }

    private final EditText editText;
    private final CellsView cellsView;
    private int pwdLength = 6;
    /**
     * These defaults are pixels, not dp. Only values passed to initStyle are converted through
     * dp().
     */
    private float splitLineWidth = 1f;
    private int splitLineColor = Color.GRAY;
    private int pwdColor = Color.BLACK;
    private float pwdSize = 20f;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // Long press would otherwise open the text selection menu on the hidden text.
        editText.setLongClickable(false);
        editText.setSingleLine(true);
        // Caps input at pwdLength characters, so with the default length of six a seventh digit is
        // refused.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        cellsView = new CellsView(context);
        LayoutParams cellsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added after the EditText, so it is drawn on top and receives the taps. The EditText is
        // reached only through showKeyboard.
        addView(cellsView, cellsParams);
        cellsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cellsView.invalidate();
                // Fires every time the text reaches the full length, for example on the sixth
                // digit of six, and again if a digit is deleted and retyped.
                if (s.length() == pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onTextFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgDrawable     background drawable resource of the box
     * @param passwordLength number of cells
     * @param splitLineWidth width of the lines between cells, in dp
     * @param splitLineColor colour resource of those lines
     * @param pwdColor       colour resource of the dots
     * @param pwdSize        dot diameter in dp
     */
    public void initStyle(int bgDrawable, int passwordLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        editText.setBackgroundResource(bgDrawable);
        this.pwdLength = passwordLength;
        this.splitLineWidth = dp(splitLineWidth);
        this.splitLineColor = getResources().getColor(splitLineColor);
        this.pwdColor = getResources().getColor(pwdColor);
        this.pwdSize = dp(pwdSize);
        // A new filter is needed because the old one still holds the previous length.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        cellsView.invalidate();
    }

    public void setStyle(int bgDrawable, int passwordLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) { initStyle(bgDrawable, passwordLength, splitLineWidth, splitLineColor, pwdColor, pwdSize); }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    public String getPwdText() {
        return editText.getText().toString();
    }

    public void clearText() {
        // Clearing triggers the TextWatcher, which redraws the box with no dots.
        editText.setText("");
    }

    /**
     * Moves the input focus to this box and opens the soft keyboard for it.
     */
    public void requestInputFocus() {
        showKeyboard();
    }

    public void showKeyboard() {
        // The field must be focusable and hold focus before the input method will attach to it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * showKeyBoard, showSoftInput and hideSoftInput are aliases of showKeyboard and hideKeyboard.
     */
    public void showKeyBoard() { showKeyboard(); }

    public void showSoftInput() { showKeyboard(); }

    public void hideSoftInput() { hideKeyboard(); }

    /**
     * Draws the split lines and one dot for every digit typed.
     */
    private class CellsView extends View {
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CellsView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (pwdLength <= 0) {
                return;
            }
            // Example: a box 300px wide with six cells gives 50px cells and split lines at 50,
            // 100, 150, 200 and 250.
            float cellWidth = (float) getWidth() / pwdLength;
            linePaint.setColor(splitLineColor);
            linePaint.setStrokeWidth(splitLineWidth);
            for (int i = 1; i < pwdLength; i++) {
                float x = cellWidth * i;
                canvas.drawLine(x, 0, x, getHeight(), linePaint);
            }
            dotPaint.setColor(pwdColor);
            dotPaint.setStyle(Paint.Style.FILL);
            int typed = editText.getText().length();
            // The dot is pwdSize across unless that exceeds a third of the cell's smaller side.
            // With 50px cells, a 60px height and pwdSize 20, the radius is min(10, 16.7) = 10.
            float radius = Math.min(pwdSize / 2f, Math.min(cellWidth, getHeight()) / 3f);
            float cy = getHeight() / 2f;
            // Stops at pwdLength even if the text is longer than the cell count.
            for (int i = 0; i < typed && i < pwdLength; i++) {
                canvas.drawCircle(cellWidth * i + cellWidth / 2f, cy, radius, dotPaint);
            }
        }
    }
}
