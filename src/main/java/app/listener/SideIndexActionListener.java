/*
 * Declares three no-argument callbacks for scroll start, scroll end and touch release.
 */
package app.listener;

public interface SideIndexActionListener {

    void onScrollStart();

    void onScrollEnd();

    void onTouchRelease();
}
