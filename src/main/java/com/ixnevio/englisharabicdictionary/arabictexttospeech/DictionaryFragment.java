/*
 * Dictionary search tab that lists the entries in AppUtils.searchResults and filters them as the
 * user types. It has an English and an Urdu search field, and only one is visible at a time. The
 * host must be MainTabActivity and must implement WordSelectedListener. A click is stored as
 * selectedWord and reported to the host with action 0, and openWordDetail later opens
 * WordDetailActivity for that stored word. The inflated view is kept across view recreation, and
 * the viewReused flag stops the views from being wired a second time.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.adapter.FilterableRecordAdapter;
import app.listener.ItemClickListener;
import app.model.WordEntry;

public class DictionaryFragment extends Fragment implements ItemClickListener {

    private View rootView;
    private Context context;
    private EditText englishSearch;
    private EditText urduSearch;
    private ListView recordList;
    private ImageButton englishClearButton;
    private ImageButton urduClearButton;
    private RelativeLayout englishLayout;
    private RelativeLayout urduLayout;
    private FilterableRecordAdapter adapter;
    /**
     * Set when onCreateView hands back an existing rootView. onActivityCreated then returns early,
     * because the listeners and adapter from the first pass are still attached to that view.
     */
    private boolean viewReused;
    /**
     * True selects the Urdu search field and Urdu mode for both the adapter and the detail screen;
     * the no-argument constructor leaves it false.
     */
    private boolean urdu;
    private WordSelectedListener listener;
    private WordEntry selectedWord;

    public DictionaryFragment() {
        // Required empty public constructor, used when the system restores the fragment
    }

    /**
     * The flag is a plain field rather than a fragment argument, so an instance the system
     * recreates through the empty constructor starts in English mode.
     */
    public DictionaryFragment(boolean isUrdu) {
        urdu = isUrdu;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dictionary, container, false);
        } else {
            viewReused = true;
        }

        context = getActivity();
        return rootView;
    }

    /**
     * A host Activity that does not implement WordSelectedListener fails here with a
     * ClassCastException, rather than later at the first click.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof Activity){
            Activity owner = (Activity) activity;
            try {
                listener = (WordSelectedListener) owner;
            } catch (ClassCastException e) {
                throw new ClassCastException(owner.toString()
                        + " must implement OnHeadlineSelectedListener");
            }
        }
    }

    public interface WordSelectedListener {
        void onWordAction(int actionType, int position);
    }

    /**
     * Keeps the word so that openWordDetail can send it, then reports action 0 and the list
     * position to the host.
     */
    @Override
    public void onItemClicked(boolean urdu, int position, WordEntry word) {
        this.selectedWord = word;
        listener.onWordAction(0, position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (viewReused) {
            return;
        }

        // Runs only on the first view creation, and every lookup here assumes the
        // fragment_dictionary layout.
        recordList = (ListView) rootView.findViewById(R.id.lv_records);

        englishSearch = (EditText) rootView.findViewById(R.id.et_eng_search);
        urduSearch = (EditText) rootView.findViewById(R.id.et_urdu_search);
        englishClearButton = (ImageButton) rootView.findViewById(R.id.img_eng_cross);
        urduClearButton = (ImageButton) rootView.findViewById(R.id.img_urdu_cross);

        englishLayout = (RelativeLayout) rootView.findViewById(R.id.layout_eng_search);
        urduLayout = (RelativeLayout) rootView.findViewById(R.id.layout_urdu_search);

        ((MainTabActivity) context).setupInputField(context, urduSearch);

        // The Urdu field has just been handed to the host's setupInputField. switchLanguage runs
        // before the text watchers are added, so clearing the fields inside it does not trigger
        // filtering. It shows the matching search layout and builds the first adapter.
        switchLanguage(urdu);

        urduClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Urdu clear button uses the host's hideKeyboardView, while the English button
                // below hides the keyboard through the system input method via
                // AppUtils.hideKeyboard.
                urduSearch.setText("");
                ((MainTabActivity) context).hideKeyboardView();
            }
        });

        englishClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishSearch.setText("");
                AppUtils.hideKeyboard(context, englishSearch);
            }
        });

        urduSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters the current adapter with the field's full text. The null
                // check covers edits made before an adapter exists.
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        englishSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Builds the adapter again now that the watchers are in place; the filter starts empty
        // because both fields were just cleared.
        updateAdapter();

        recordList.setTextFilterEnabled(true);

    }

    /**
     * The position argument is not used, because the word comes from selectedWord as set in
     * onItemClicked. A click must therefore come first, otherwise the WORD extra is null.
     */
    public void openWordDetail(int position) {
        Intent intent = new Intent(getActivity(), WordDetailActivity.class);
        intent.putExtra("URDU", urdu);
        intent.putExtra("WORD", selectedWord);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Clears both fields, hides the keyboard by both routes, shows only the layout for the chosen
     * language and rebuilds the adapter in that mode. For example, switchLanguage(true) hides the
     * English layout and shows the Urdu one.
     */
    public void switchLanguage(boolean language) {

        urdu = language;
        // On later calls the watchers are attached, so these clears refilter the old adapter with
        // an empty string just before updateAdapter replaces it.
        urduSearch.setText("");
        englishSearch.setText("");
        ((MainTabActivity) this.context).hideKeyboardView();

        AppUtils.hideKeyboard(this.context, englishSearch);
        RelativeLayout toHide;
        RelativeLayout toShow;

        if (language) {
            toHide = englishLayout;
            toShow = urduLayout;
        } else {
            toHide = urduLayout;
            toShow = englishLayout;
        }

        toHide.setVisibility(View.GONE);
        toShow.setVisibility(View.VISIBLE);

        updateAdapter();
    }

    public void refreshFragment() {
        // Re-attaches this fragment through a new transaction on the host's support fragment
        // manager.
        getActivity().getSupportFragmentManager().beginTransaction().attach(this).commit();
    }

    /**
     * Each call builds a new adapter with the current urdu flag, the shared AppUtils.searchResults
     * list and this fragment as the click listener, so any filter on the previous adapter is
     * dropped.
     */
    public void updateAdapter() {
        adapter = new FilterableRecordAdapter(context, urdu, AppUtils.searchResults, this);

        recordList.setAdapter(adapter);
    }
}
