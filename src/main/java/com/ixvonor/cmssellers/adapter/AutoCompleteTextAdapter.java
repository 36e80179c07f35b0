/*
 * Supplies auto-complete suggestions from a list of names and turns a tapped suggestion into an
 * Express event. The constructor clones the starting names as the unfiltered source. The filter
 * searches that copy case-insensitively and, when there are hits, replaces the adapter's shown
 * list with them. A row click looks the name up in the list given to setExpresses, posts the
 * resulting Express on the default EventBus and finishes the host, so mContext must be an
 * Activity.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Express;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AutoCompleteTextAdapter extends ArrayAdapter<String> {
    protected final Context mContext;
    protected final LayoutInflater layoutInflater;

    /**
     * Stays null until setExpresses is called. While it is null, row clicks do nothing.
     */
    private ArrayList<Express> expresses;

    public void setExpresses(ArrayList<Express> expresses) {
        this.expresses = expresses;
    }

    private ArrayList<String> allItems;
    private ArrayList<String> filteredItems;

    public AutoCompleteTextAdapter(Context context, int resource,
                                   int textViewResourceId, ArrayList<String> items) {
        super(context, resource, textViewResourceId, items);

        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);

        // ArrayAdapter keeps the passed list itself, and publishResults clears and refills that
        // list. The clone keeps every original name available, so a later, shorter query can still
        // match names dropped by an earlier one.
        allItems = (ArrayList<String>) items.clone();
        filteredItems = new ArrayList<String>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AutoCompleteTextViewHolder holder;
        // The first use of a row view inflates it and stores the holder as its tag. Recycled views
        // reuse the tagged holder instead of injecting again.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.item_auto_text_view, null, false);
            holder = new AutoCompleteTextViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AutoCompleteTextViewHolder) convertView.getTag();
        }
        holder.textView.setText(getItem(position));
        // A new listener is set on every bind, so a recycled row always captures its current
        // position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without acting when no express list is set or the position is not below
                // that list's size.
                if (expresses == null || expresses.size() <= position) {
                    return;
                }
                String itemName = getItem(position);
                Express express = new Express();
                express.expressName = itemName;
                // The first case-insensitive name match supplies the id. When nothing matches, the
                // posted Express carries only the name.
                for (Express express1 : expresses) {
                    if (itemName.equalsIgnoreCase(express1.expressName)) {
                        express.expressId = express1.expressId;
                        break;
                    }
                }
                // The event is posted before the activity finishes. The cast throws if the adapter
                // was built with a non-Activity context.
                EventBus.getDefault().post(express);
                ((Activity) mContext).finish();
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return resultToString(resultValue);
        }

        public String resultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            // A null constraint returns empty results with count 0, so publishResults leaves the
            // shown list as it is.
            if (constraint != null) {
                filteredItems = new ArrayList<String>();
                for (String item : allItems) {
                    // Both sides are lower-cased before the substring test. For example, "Ab"
                    // matches "cab", because both become "ab".
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase()))
                        filteredItems.add(item);
                }

                filterResults = new FilterResults();
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
            } else {
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<String> items = (ArrayList<String>) results.values;
            // When nothing matches (count 0), the previous suggestions stay shown rather than
            // emptying the list.
            if (results.count > 0) {
                clear();
                for (String item : items) {
                    add(item);
                }
                notifyDataSetChanged();
            }
        }

    };

    /**
     * Serves only as the injection target stored in each row's tag. It is not used with a
     * RecyclerView.
     */
    public static class AutoCompleteTextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public AutoCompleteTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
