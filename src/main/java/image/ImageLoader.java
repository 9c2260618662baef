package image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows an image from a URL in a view, through Universal Image Loader (which SessionStore starts).
 */
public class ImageLoader {
    public static void load(ImageView view, String url, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
    }
}
