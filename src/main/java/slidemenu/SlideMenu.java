package slidemenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home's side menu: its expand view shows and hides, and its toggle view switches it.
 */
public class SlideMenu {
    private final Activity activity;
    private final ViewGroup content;
    private int startMode;
    private View toggleView;
    private View expandView;

    public SlideMenu(Activity activity, ViewGroup content) {
        this.activity = activity;
        this.content = content;
    }

    /** The soft-input mode of the window while the menu is open. */
    public SlideMenu withStartMode(int startMode) {
        this.startMode = startMode;
        return this;
    }

    public SlideMenu withToggleView(View toggleView) {
        this.toggleView = toggleView;
        return this;
    }

    public SlideMenu withExpandView(View expandView) {
        this.expandView = expandView;
        return this;
    }

    public SlideMenu build() {
        toggleView.setOnClickListener(v -> {
            if (expandView.getVisibility() == View.VISIBLE) {
                hide();
            } else {
                show();
            }
        });
        return this;
    }

    public void show() {
        activity.getWindow().setSoftInputMode(startMode);
        expandView.setVisibility(View.VISIBLE);
        content.bringToFront();
    }

    public void hide() {
        expandView.setVisibility(View.GONE);
    }
}
