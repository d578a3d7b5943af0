/*
 * Favorites tab that lists words read from the "favorites" table of DictionaryDatabase. It reloads
 * them on every onResume and shows an empty-state message when there are none. The host must be
 * MainTabActivity and must implement FavoriteListener. A click is reported to the host with action
 * 2, and openWordDetail opens WordDetailActivity for the word at a given position. The tab shares
 * the fragment_fav_history layout with HistoryFragment.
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

public class FavoriteFragment extends Fragment implements ItemClickListener {

	View rootView;
	Context context;
	ListView recordList;
	TextView emptyView;
	RecordListAdapter adapter;
	/**
	 * True when onCreateView returned the kept view, which makes onActivityCreated skip the view
	 * lookups.
	 */
	boolean viewReused;

	/**
	 * Replaced by a new list on each loadRecords call; positions passed to openWordDetail index
	 * into it.
	 */
	ArrayList<WordEntry> favorites = new ArrayList<>();
	private FavoriteListener listener;

	public FavoriteFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onActivityCreated in the lifecycle, so emptyView and recordList are
		// set before loadRecords uses them.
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

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		if (activity instanceof Activity){
			Activity owner = (Activity) activity;
			try {
				listener = (FavoriteListener) owner;
			} catch (ClassCastException e) {
				throw new ClassCastException(owner.toString()
						+ " must implement OnHeadlineSelectedListener");
			}
		}
	}

	public interface FavoriteListener {
		void onWordAction(int actionType, int position);
	}

	/**
	 * Reports action 2 and the position only; the word argument and the language flag are not
	 * passed on.
	 */
	@Override
	public void onItemClicked(boolean urdu, int position, WordEntry word) {
		listener.onWordAction(2, position);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (viewReused) {
			return;
		}

		emptyView = (TextView) rootView.findViewById(R.id.tv_no_favorite);
		recordList = (ListView) rootView.findViewById(R.id.lv_records);
		emptyView.setText(context.getResources().getString(R.string.no_favorite));

	}

	public void openWordDetail(int position) {
		// Language 0 marks an Urdu entry and sets the URDU extra to true. The position must lie
		// within the currently loaded favorites, or get throws IndexOutOfBoundsException.
		boolean isUrdu = favorites.get(position).language == 0;
		Bundle extras = new Bundle();
		extras.putBoolean("URDU", isUrdu);
		extras.putParcelable("WORD", favorites.get(position));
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

		// clear empties the previous list object, which the old adapter may still hold, before the
		// reference is swapped for the query result.
		favorites.clear();
		favorites = DictionaryDatabase.getInstance(context).getWordsFromTable("favorites");
		// With no rows the list is hidden and the message shown; otherwise a new adapter is built
		// over the fresh list.
		if (favorites.size() > 0) {

			emptyView.setVisibility(View.GONE);
			recordList.setVisibility(View.VISIBLE);

			adapter = new RecordListAdapter(context, favorites, this);

			recordList.setAdapter(adapter);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			recordList.setVisibility(View.GONE);
		}
	}
}
