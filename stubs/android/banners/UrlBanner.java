package banners;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the banner slider library (not served): a banner loaded from a URL.
 */
public class UrlBanner extends SliderBanner {
    private final String url;

    public UrlBanner(String url) {
        this.url = url;
    }

    @Override
    public void show(ImageView view) {
        view.setTag(url);
        ImageLoader.getInstance().displayImage(url, view);
    }
}
