package adapter;

import android.widget.BaseAdapter;

/**
 * The base of the grid adapters whose rows are read by position only.
 */
public abstract class BaseGridAdapter extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
