/*
 * History tab, the counterpart of FavoriteFragment for the "history" table. On every onResume it
 * reloads the words from DictionaryDatabase into the list, or shows the no-history message when
 * the table is empty. The host must be MainTabActivity and must implement HistoryListener. A click
 * is reported with action 3, and openWordDetail opens WordDetailActivity for the word at a given
 * position.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.adapter.RecordListAdapter;
import app.listener.ItemClickListener;
import app.model.WordEntry;
import com.ixnevio.helper.DictionaryDatabase;

public class HistoryFragment extends Fragment implements ItemClickListener {
	View rootView;
	/**
	 * Set when onCreateView reuses the kept view, which makes onActivityCreated return before
	 * repeating the lookups.
	 */
	boolean viewReused;
	Context context;
	ListView recordList;
	TextView emptyView;
	RecordListAdapter adapter;
	private HistoryListener listener;
	/**
	 * Reassigned by every loadRecords call; openWordDetail indexes it with positions from the
	 * adapter built on it.
	 */
	ArrayList<WordEntry> history = new ArrayList<>();

	public HistoryFragment() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each return to the tab, so rows added to the table in the meantime appear;
		// onActivityCreated has already set the views by then.
		loadRecords();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_fav_history, container, false);
		} else {
			viewReused = true;
		}

        context = getActivity();
        return rootView;
    }

	/**
	 * Throws a ClassCastException at attach time when the host Activity does not implement
	 * HistoryListener.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		if (activity instanceof Activity){
			Activity owner = (Activity) activity;
			try {
				listener = (HistoryListener) owner;
			} catch (ClassCastException e) {
				throw new ClassCastException(owner.toString()
						+ " must implement OnHeadlineSelectedListener");
			}
		}
	}

	public interface HistoryListener {
		void onWordAction(int actionType, int position);
	}

	/**
	 * Action code 3 tells history clicks apart from the codes 0 and 2 used by DictionaryFragment
	 * and FavoriteFragment.
	 */
	@Override
	public void onItemClicked(boolean urdu, int position, WordEntry word) {
		listener.onWordAction(3, position);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (viewReused) {
			return;
		}

		// Uses the same view id as the favorites screen, because both screens inflate
		// fragment_fav_history; only the message text differs.
		emptyView = (TextView) rootView.findViewById(R.id.tv_no_favorite);
		recordList = (ListView) rootView.findViewById(R.id.lv_records);
		emptyView.setText(this.context.getResources().getString(R.string.no_history));

	}

	public void openWordDetail(int position) {
		// Entries with language 0 open in Urdu mode, and all others open with URDU set to false.
		boolean isUrdu = history.get(position).language == 0;
		Bundle extras = new Bundle();
		extras.putBoolean("URDU", isUrdu);
		extras.putParcelable("WORD", history.get(position));
		((MainTabActivity) context).openActivity(WordDetailActivity.class, extras);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	public void refreshFragment() {
		getActivity().getSupportFragmentManager().beginTransaction().attach(this).commit();
	}

    public void loadRecords() {

        // Empties the old list object before the reference is replaced by a fresh query result.
        history.clear();

        history = DictionaryDatabase.getInstance(context).getWordsFromTable("history");
        // An empty table shows the message and hides the list; otherwise a new adapter is bound
        // over the reloaded words.
        if(history.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);

            adapter = new RecordListAdapter(context, history, this);

            recordList.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }
    }
}
