/*
 * Item click listener for the upload grid; it keeps the fragment it was made for and does nothing
 * on a tap.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class UploadGridItemClickListener implements AdapterView.OnItemClickListener {
	UploadGridItemClickListener(UploadGridFragment fragment){
		this.fragment=fragment;
	}
	final UploadGridFragment fragment;
	    @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            }
	}
