package bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import bannerevents.BannerClickListener;
import banners.SliderBanner;

/**
 * Stand-in for the banner slider library (not served): shows the banners it is given side by side,
 * scrolling, and tells its listener which one was tapped.
 */
public class BannerSlider extends HorizontalScrollView {
    private final LinearLayout row;
    private BannerClickListener listener;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setBanners(List<SliderBanner> banners) {
        row.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            final int position = i;
            ImageView view = new ImageView(getContext());
            view.setAdjustViewBounds(true);
            banners.get(i).show(view);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(position);
                }
            });
            row.addView(view, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }
}
