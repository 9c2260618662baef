package banners;

import android.widget.ImageView;

/**
 * Stand-in for the banner slider library (not served): one banner, shown in an image view.
 */
public abstract class SliderBanner {
    public abstract void show(ImageView view);
}
