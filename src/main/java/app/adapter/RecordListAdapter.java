/*
 * Shows a fixed list of word entries, one row each, choosing for each entry whether its Urdu or
 * English text is displayed from its language field. Rows are recycled through a holder kept as
 * the view tag, and a click is reported to the listener with false and the row position but no
 * entry, so the receiver has to look up the entry by position itself.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevio.englisharabicdictionary.arabictexttospeech.R;

import app.listener.ItemClickListener;
import app.model.WordEntry;

import java.util.ArrayList;

public class RecordListAdapter extends BaseAdapter {
    private ArrayList<WordEntry> records;
    private Context context;
    private ItemClickListener listener;

    public RecordListAdapter(Context context, ArrayList<WordEntry> words, ItemClickListener itemListener) {
        this.context = context;
        this.records = words;
        this.listener = itemListener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // language 0, the value left by the three-argument WordEntry constructor, shows Urdu; any
        // other value shows English.
        int language = records.get(position).language;
        String urdu = records.get(position).urdu;
        String english = records.get(position).english;

        LayoutInflater mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RecordRowHolder rowHolder;
        // A new row keeps its holder as the view tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.record_list_row, null);
            rowHolder = new RecordRowHolder();
            rowHolder.urdu = convertView.findViewById(R.id.tv_urdu);
            rowHolder.english = convertView.findViewById(R.id.tv_eng);

            convertView.setTag(rowHolder);
        } else {
            rowHolder = (RecordRowHolder) convertView.getTag();
        }

        // Both branches set the visibility of both views because a recycled row may last have
        // shown an entry in the other language.
        if (language == 0) {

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

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null as the entry; the position indexes records, which this adapter only
                // sets in its constructor.
                listener.onItemClicked(false, position, null);
            }
        });

        return convertView;
    }

    static class RecordRowHolder {
        TextView urdu, english;
    }

}
