/*
 * Callback interface that passes the position of a clicked child item to its implementer.
 */
package com.wellano.RubikCube.listener;

public interface OnItemChildClickListener{
    void onItemChildClick(int position);
}
