/*
 * Callback interface that reports a delete request for the item at a given position.
 */
package com.torrarel.listener;

public interface DeleteListener {
    void delete(int position);
}
