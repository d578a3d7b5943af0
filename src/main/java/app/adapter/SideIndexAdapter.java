/*
 * Fills a side index strip with text labels, one row per string, giving the row at
 * selectedPosition one background color and every other row another. A click marks that row as
 * selected and notifies the listener with true and the position but no entry.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevio.englisharabicdictionary.arabictexttospeech.R;

import app.listener.ItemClickListener;

import java.util.List;

public class SideIndexAdapter extends BaseAdapter {

    private Context context;

    private List<String> labels;

    private ItemClickListener listener;

    /**
     * Starts at 0, so the first label is highlighted before any click.
     */
    private int selectedPosition = 0;

    public SideIndexAdapter(Context context, List<String> labels, ItemClickListener itemListener) {
        this.context = context;
        this.labels = labels;
        this.listener = itemListener;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        String item = labels.get(position);

        LayoutInflater mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SideIndexHolder rowHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.side_index_item, null);
            rowHolder = new SideIndexHolder();
            rowHolder.label = convertView.findViewById(R.id.tv_side_index);

            convertView.setTag(rowHolder);
        } else {
            rowHolder = (SideIndexHolder) convertView.getTag();
        }

        rowHolder.label.setText(item);

        // The color is set in both branches because a recycled view may still carry the highlight
        // from another position.
        if (selectedPosition == position)
            rowHolder.label.setBackgroundColor(Color.parseColor("#013220"));
        else
            rowHolder.label.setBackgroundColor(Color.parseColor("#026928"));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler requests no redraw itself, so the new highlight appears when rows
                // are next bound.
                selectedPosition = position;
                listener.onItemClicked(true, position, null);
            }
        });

        return convertView;
    }

    static class SideIndexHolder {
        TextView label;
    }

}
