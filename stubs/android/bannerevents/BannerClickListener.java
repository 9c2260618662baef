package bannerevents;

/**
 * Stand-in for the banner slider library (not served): told which banner was tapped.
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
