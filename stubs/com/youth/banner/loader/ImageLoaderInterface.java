// Stand-in for youth banner 1.4 (not served; the served 2.x has another API): the page-view
// loader contract that Banner calls for each image.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and loads an image into it.
 */
public interface ImageLoaderInterface<T extends View> {

    /** Loads the image at {@code path} (whatever was given to Banner.setImages) into the view. */
    void displayImage(Context context, Object path, T imageView);

    /** Makes the view of one page. */
    T createImageView(Context context);
}
