/*
 * Load-more callback for the folder list that reports completion at once, so the list leaves its
 * load-more state without adding anything.
 */
package com.calvovio.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

class FolderLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
   FolderLoadMoreListener(final AlbumFolderFragment fragment){
	   this.fragment=fragment;
   }
   final AlbumFolderFragment fragment;
    @Override
    public void onLoadMore() {
    	fragment.	folderListView.onLoadMoreComplete();
    }
}
