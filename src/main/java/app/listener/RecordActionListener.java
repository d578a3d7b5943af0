/*
 * Declares three no-argument callbacks, named for play, copy and remove actions.
 */
package app.listener;

public interface RecordActionListener {

    void onPlay();

    void onCopy();

    void onRemove();
}
