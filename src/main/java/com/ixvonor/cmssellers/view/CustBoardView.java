/*
 * Turns keyboard clicks into string codes for a listener: each digit key sends its view's tag, and
 * dot, back, sure and clean send ".", "-1", "-2" and "-3". The handlers are called from the click
 * listeners that CustBoardView$$ViewInjector attaches. Every handler does nothing while no
 * listener is set.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;
import android.widget.GridLayout;

public class CustBoardView {

    /**
     * Package-private so the injector can assign it.
     */
    GridLayout gridLayout;

    private CustBoardViewListener listener;

    public void setListener(CustBoardViewListener listener) {
        this.listener = listener;
    }

    void onItemClick(View view) {
        if (listener != null) {
            // Each digit key view must carry a tag; its text is the key sent on, and a null tag
            // would throw here.
            listener.onKeyInput(view.getTag().toString());
        }
    }

    void onDot() {
        if (listener != null) {
            listener.onKeyInput(".");
        }
    }

    void onBack() {
        if (listener != null) {
            // Negative codes mark the control keys, so a listener can tell them from digits and
            // ".".
            listener.onKeyInput("-1");
        }
    }

    void onSure() {
        if (listener != null) {
            listener.onKeyInput("-2");
        }
    }

    void onClean() {
        if (listener != null) {
            listener.onKeyInput("-3");
        }
    }

    public interface CustBoardViewListener {
        void onKeyInput(String key);
    }
}
