/*
 * Forwards a tap on one image of a row's box to actionListener.onItemClick with the tapped image's
 * index and the row's article; does nothing while no listener is set.
 */
package com.calvovio.feed.adapter;

import com.calvovio.feed.model.Article;
import com.calvovio.view.ui.imagebox.ImageBoxView;

class ImageBoxClickListener implements ImageBoxView.ImageBoxListener {
    final Article item;
    final ArticleAdapter adapter;

    ImageBoxClickListener(ArticleAdapter adapter, Article item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onImageClick(int index) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemClick(index, item);
        }
    }
}
