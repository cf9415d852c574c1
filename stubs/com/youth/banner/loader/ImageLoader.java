// Stand-in for youth banner 1.4 (not served; the served 2.x has another API): loader.ImageLoader,
// the base of the app's banner image loaders.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * A banner image loader whose pages are plain ImageViews; subclasses load the image.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
