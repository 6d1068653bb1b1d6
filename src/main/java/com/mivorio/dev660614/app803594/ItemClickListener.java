/*
 * Receives the adapter position of a tapped list entry.
 */
package com.mivorio.dev660614.app803594;

public interface ItemClickListener {
    void onItemClick(int position);
}
