package banners;

import android.widget.ImageView;

/**
 * Stand-in for the banner slider library (not served): a banner from a drawable.
 */
public class ImageResBanner extends SliderBanner {
    private final int drawable;

    public ImageResBanner(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public void show(ImageView view) {
        view.setImageResource(drawable);
    }
}
