/*
 * Package-private holder of one ImageView; each adapter here declares its own nested ViewHolder.
 */
package com.ixlarix.newpatent.adapter;

import android.widget.ImageView;

class ViewHolder {
	public ImageView image;
}
