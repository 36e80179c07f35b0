// Stand-in for the Scrollable library (ru.noties.scrollable.OnScrollChangedListener): the layout's scroll moved.
package ru.noties.scrollable;

public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
