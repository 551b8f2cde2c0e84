/*
 * Adapts a list of Product rows for a ListView and filters them by name. getView shows each
 * product's id and name. getFilter hands out one shared ValueFilter, whose results replace the
 * shown list and trigger notifyDataSetChanged.
 */
package mt_service.samsungmobileguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Device list with case-insensitive substring search on names. beanList is what is shown;
 * mProductFilterList is the full list that every filter starts from.
 */
public class MyAdapter extends BaseAdapter implements Filterable {

    /**
     * Created on the first getFilter call and shared by all later ones.
     */
    ValueFilter valueFilter;
    private LayoutInflater inflater;
    private List<Product> beanList;
    List<Product> mProductFilterList;
    private Context context;

    public MyAdapter(Context context, List<Product> beanList) {
        this.context = context;
        this.beanList = beanList;
        // Both fields start as the same list. Filtering replaces beanList with a new list and
        // leaves mProductFilterList unchanged.
        mProductFilterList = beanList;

    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int location) {
        return beanList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id refers to a row of the currently shown list, not to a
        // database id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once, on first use, and reused for every row.
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        // Recycled row views are reused, and only a new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_row, null);
        }

        TextView name = (TextView) convertView
                .findViewById(R.id.name);
        TextView idDevice = (TextView) convertView
                .findViewById(R.id.idDevice);
        Product m = beanList.get(position);
        String m_name = m.getDevice_name();

        idDevice.setText(String.valueOf(m.getId()));
        name.setText(m_name);


        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // For example, "gal" and "Galaxy S7" are both upper-cased, so "GALAXY S7" contains
            // "GAL" and matches.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Product> filterList = new ArrayList<Product>();
                for (int i = 0; i < mProductFilterList.size(); i++) {
                    if ((mProductFilterList.get(i).getDevice_name().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        // Matches are new objects holding only id and name, so their other text
                        // fields stay null.
                        Product product = new Product(mProductFilterList.get(i).getId(), mProductFilterList.get(i).getDevice_name());
                        filterList.add(product);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mProductFilterList.size();
                results.values = mProductFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, so swapping the list and notifying here keeps getCount and
            // getView consistent.
            beanList = (ArrayList<Product>) results.values;
            notifyDataSetChanged();
        }
    }
}
