/*
 * Backs an AdapterView with a raw list whose elements are cast to HomeTabBean. Count and items
 * come straight from the list, ids come from each bean's getId, and getView fills a reused or
 * newly inflated item_home_tab view.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmerel.R;
import com.pelmerel.model.HomeTabBean;

import java.util.List;

/**
 * The tiles of a home grid: each an icon and its label, the label after the given prefix.
 */
public class HomeTabAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference; every element must be a HomeTabBean, or getItemId and getView throw
     * ClassCastException.
     */
    private final List tabs;
    private final String prefix;

    public HomeTabAdapter(Context context, List tabs, String prefix) {
        this.context = context;
        this.tabs = tabs;
        this.prefix = prefix;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((HomeTabBean) tabs.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view keeps its old icon and label only until the two setters below overwrite
        // both.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_home_tab, parent, false);
        HomeTabBean tab = (HomeTabBean) tabs.get(position);
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tab.getIcon());
        ((TextView) view.findViewById(R.id.tab_label)).setText(prefix + tab.getName());
        return view;
    }
}
