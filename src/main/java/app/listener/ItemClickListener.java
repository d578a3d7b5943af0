/*
 * Single click callback for the adapters: the side index passes true with a null entry, and the
 * record lists pass false.
 */
package app.listener;

import app.model.WordEntry;

public interface ItemClickListener {

    void onItemClicked(boolean isSideIndex, int position, WordEntry model);
}
