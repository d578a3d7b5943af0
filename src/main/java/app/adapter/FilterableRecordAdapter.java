/*
 * Backs a list of word entries that can be narrowed by prefix: getFilter snapshots the complete
 * list into filtered on its first pass, matches each entry's Urdu or English text against the
 * typed prefix, and publishResults swaps records for the matching subset before asking the list to
 * redraw. records is therefore always the list currently shown, and every position used by
 * getCount, getItem, getView and the click callback refers to it rather than to the full list. The
 * showUrdu flag, fixed at construction, chooses both which text is matched and which text view is
 * shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixnevio.englisharabicdictionary.arabictexttospeech.R;

import app.listener.ItemClickListener;
import app.model.WordEntry;

import java.util.ArrayList;
import java.util.Locale;

public class FilterableRecordAdapter extends BaseAdapter {
    private ArrayList<WordEntry> records;
    // copy of the full list, used as the source for every filtering pass
    private ArrayList<WordEntry> filtered;
    private Context context;
    private ItemClickListener listener;
    private boolean showUrdu;

    public FilterableRecordAdapter(Context context, boolean showUrdu, ArrayList<WordEntry> wordArrayList, ItemClickListener itemListener) {
        this.context = context;
        this.showUrdu = showUrdu;
        this.records = wordArrayList;
        this.listener = itemListener;
    }

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<WordEntry> keepWords = new ArrayList<>();

                // The snapshot is taken before records is first replaced and is then kept; an
                // empty snapshot is retaken on each pass, so a list that starts empty stays empty.
                if (null == filtered || filtered.size() == 0) {
                    filtered = new ArrayList<>(records);
                }

                // An empty or null prefix restores the whole snapshot rather than the last subset,
                // so clearing the search shows every entry again.
                if (null == constraint || constraint.length() == 0) {
                    results.count = filtered.size();
                    results.values = filtered;
                } else {
                    // Example: typing Ap becomes ap, so Apple (lowered to apple) is kept and Grape
                    // is dropped; matching is by prefix only, never by substring.
                    constraint = constraint.toString().toLowerCase(Locale.ENGLISH);

                    for (int i = 0; i < filtered.size(); i++) {

                        boolean itemAdded = (showUrdu ?
                                filtered.get(i).urdu:filtered.get(i).english).toLowerCase(Locale.US)
                                .startsWith(constraint.toString());
                        if (itemAdded) {
                            keepWords.add(filtered.get(i));
                        }
                    }
                    results.count = keepWords.size();
                    results.values = keepWords;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result list is assigned directly, so after an empty prefix records is the
                // snapshot list itself.
                records = (ArrayList<WordEntry>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int pos) {
        return records.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String urdu = records.get(position).urdu;
        String english = records.get(position).english;

        LayoutInflater mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FilterRowHolder rowHolder;
        // Rows are inflated once and then reused; the holder kept as the view tag saves repeated
        // view lookups on later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.record_list_row, null);
            rowHolder = new FilterRowHolder();
            rowHolder.urdu = convertView.findViewById(R.id.tv_urdu);
            rowHolder.english = convertView.findViewById(R.id.tv_eng);

            convertView.setTag(rowHolder);
        } else {
            rowHolder = (FilterRowHolder) convertView.getTag();
        }

        // A recycled row may have either view hidden, so visibility is set on every bind, not only
        // when the row is inflated.
        if (showUrdu) {

            if (rowHolder.urdu.getVisibility() == View.GONE) {
                rowHolder.urdu.setVisibility(View.VISIBLE);
            }

            if (rowHolder.english.getVisibility() == View.VISIBLE) {
                rowHolder.english.setVisibility(View.GONE);
            }

            rowHolder.urdu.setText(urdu);

        } else {

            if (rowHolder.english.getVisibility() == View.GONE) {
                rowHolder.english.setVisibility(View.VISIBLE);
            }

            if (rowHolder.urdu.getVisibility() == View.VISIBLE) {
                rowHolder.urdu.setVisibility(View.GONE);
            }

            rowHolder.english.setText(english);
        }

        // The listener is set again on every bind so that a recycled row reports its current
        // position and the entry now at that position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClicked(false, position, records.get(position));
            }
        });

        return convertView;
    }

    static class FilterRowHolder {
        TextView urdu, english;
    }


}
