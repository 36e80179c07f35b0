// Stand-in for the Scrollable library (ru.noties.scrollable.CanScrollVerticallyDelegate): whether
// the inner content can still scroll in a direction (negative: up).
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
