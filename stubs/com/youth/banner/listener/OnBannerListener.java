// Stand-in for youth banner 1.4 (not served; the served 2.x has another API):
// listener.OnBannerListener.
package com.youth.banner.listener;

/**
 * Told which image was clicked, as an index into the list given to Banner.setImages.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
