/*
 * Shows a searchable word list beside a side index, in either Urdu or English mode, and hands word
 * taps to its host activity. onCreateView inflates the layout once and keeps it, and on the first
 * creation onActivityCreated calls bindViews. bindViews finds the views, loads both index arrays
 * and calls setUrduMode, which picks the visible index list and searches its first entry. Tapping
 * an index entry starts a WordSearchTask: it queries DictionaryDatabase off the main thread,
 * stores the results in the shared words field and swaps in a new list adapter while toggling the
 * loader views. Taps on result rows go to the ItemSelectionListener host.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapter.FilterableRecordAdapter;
import app.adapter.SideIndexAdapter;
import app.listener.ItemClickListener;
import app.model.WordEntry;
import com.ixnevio.helper.DictionaryDatabase;

public class ThesaurusFragment extends Fragment implements ItemClickListener {
    ListView thesaurusList;
    ListView englishIndexList;
    ListView urduIndexList;
    Context context;
    /**
     * Current search results, replaced wholesale on the background thread by each search and read
     * by openWordDetail, so a word index always refers to the most recent result list.
     */
    ArrayList<WordEntry> words = new ArrayList<>();
    FilterableRecordAdapter thesaurusAdapter;
    SideIndexAdapter indexAdapter;
    /**
     * Selects the mode: which index list is shown, which index array tapped positions refer to,
     * which search argument is used, and the flag handed to the result adapter and the detail
     * screen. Stays false when the fragment is built through the empty constructor.
     */
    boolean urdu;
    /**
     * Kept across view destruction so onCreateView can return the same inflated tree instead of
     * inflating again.
     */
    View rootView;
    /**
     * Set once the inflated view is reused and never cleared here, so every later
     * onActivityCreated skips binding and the views, adapters and results from the first bind stay
     * in place.
     */
    boolean viewRecreated;
    private ItemSelectionListener listener;
    /**
     * Index entries loaded from resources by bindViews; null until then.
     */
    String englishWords[];
    String urduWords [];
    AVLoadingIndicatorView englishLoader;
    AVLoadingIndicatorView urduLoader;
    LinearLayout englishLoaderContainer;
    LinearLayout urduLoaderContainer;

    public ThesaurusFragment() {
        // Required empty public constructor, used when the system restores the fragment
    }

    public ThesaurusFragment(boolean urdu) {
        this.urdu = urdu;
    }

    /**
     * Must run before setUrduMode or onItemClicked, both of which index into these arrays.
     */
    private void loadIndexArrays() {
        englishWords = getResources().getStringArray(R.array.index_array);
        urduWords = getResources().getStringArray(R.array.urdu_index_array);
    }

    /**
     * Inflates the layout on the first call; later calls reuse the existing view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_thesaurus, container, false);
        }else{
            viewRecreated = true;
        }
        // Refreshed on every call, because the search task uses it for the database lookup and the
        // new adapter.
        context = getActivity();

        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            Activity activity = (Activity)context;
            try {
                // The cast fails if the host does not implement ItemSelectionListener; the failure
                // is rethrown so the fragment cannot attach without a receiver for word taps.
                listener = (ItemSelectionListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement OnHeadlineSelectedListener");
            }
        }
    }

    @Override
    public void onItemClicked(boolean fromIndex,int position,WordEntry word) {
        // Index taps search the tapped entry of the array for the current mode, so position 3 in
        // Urdu mode searches urduWords[3]. Result taps go to the host as action 1 with the row
        // position.
        if (fromIndex) {
            indexAdapter.notifyDataSetChanged();
            searchWord(urdu ? urduWords[position] : englishWords[position]);
        }else{
            listener.onWordAction(1,position);
        }

    }

    /**
     * Binds the views unless an existing view was reused
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When onCreateView reused the view, the earlier bindViews already set everything up;
        // binding again would rebuild the index adapter and rerun the first-entry search.
        if(viewRecreated){
            return;
        }
        bindViews();
    }

    /**
     * Search given word and populate the Words ArrayList
     * @param searchToken (word to search)
     */
    public void searchWord(String searchToken){
        // Returns at once; the list changes only when the task's onPostExecute runs on the main
        // thread.
        new WordSearchTask().execute(searchToken);
    }

    /**
     * Launch Word Detail activity for the word at the given index
     * @param wordIndex index of word
     */
    public void openWordDetail(int wordIndex){

        // wordIndex must be a valid index into the current results; the chosen word goes into the
        // intent together with the mode flag.
        Intent wordIntent = new Intent(getActivity(),WordDetailActivity.class);
        wordIntent.putExtra("URDU",urdu);
        wordIntent.putExtra("WORD",words.get(wordIndex));
        getActivity().startActivity(wordIntent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Setup list for Either Urdu or English
     * @param inUrduMode True/False Urdu
     */
    public void setUrduMode(boolean inUrduMode){

        // The two index lists share one slot: the one for the mode is shown and the other hidden.
        // Requires bindViews to have found the views and loaded the arrays, and the chosen array
        // needs at least one entry because its first entry is searched straight away to fill the
        // list.
        urdu = inUrduMode;
        if(inUrduMode){
            urduIndexList.setVisibility(View.VISIBLE);
            englishIndexList.setVisibility(View.GONE);
            indexAdapter = new SideIndexAdapter(getActivity(),Arrays.asList(urduWords),this);
            urduIndexList.setAdapter(indexAdapter);
            searchWord(urduWords[0]);
        } else{
            urduIndexList.setVisibility(View.GONE);
            englishIndexList.setVisibility(View.VISIBLE);
            indexAdapter = new SideIndexAdapter(getActivity(),Arrays.asList(englishWords),this);
            englishIndexList.setAdapter(indexAdapter);
            searchWord(englishWords[0]);
        }

    }

    public void removeFromActivity(){
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // Requires the fragment to still be attached, since getActivity supplies the fragment
        // manager.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    /**
     * Task for searching word
     */
    private class WordSearchTask extends AsyncTask<String,Void,String> {
        /* (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected String doInBackground(String... params) {
            // Urdu mode passes "word" to the database search and English mode passes "meaning";
            // the list assigned here is the one onPostExecute wraps.
            if(urdu){
                words = DictionaryDatabase.getInstance(context).searchWords("word", params[0]);
            }else{
                words = DictionaryDatabase.getInstance(context).searchWords("meaning", params[0]);
            }
            // The return value is unused; results travel through the words field.
            return "";
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(String result) {

            // A new adapter is built for every search rather than updating the old one, with the
            // mode flag and this fragment as click listener.
            if(urdu){
                thesaurusAdapter = new FilterableRecordAdapter(context,true,words, ThesaurusFragment.this) ;
            }else{
                thesaurusAdapter = new FilterableRecordAdapter(context,false,words, ThesaurusFragment.this);
            }
            thesaurusList.setAdapter(thesaurusAdapter);
            if(urdu) {
                urduLoader.a();
            }
            else {
                englishLoader.a();
            }
            // Both loader containers are hidden whichever mode started the task.
            urduLoaderContainer.setVisibility(View.GONE);
            englishLoaderContainer.setVisibility(View.GONE);

        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                // Only the loader for the current mode is shown while the search runs.
                if(urdu) {
                    urduLoader.b();
                    urduLoaderContainer.setVisibility(View.VISIBLE);
                }
                else {
                    englishLoader.b();
                    englishLoaderContainer.setVisibility(View.VISIBLE);
                }
        }

    }

    /**
     * Find views and setup adapters
     */
    public void bindViews(){
        // Must run after the view is inflated; the final setUrduMode call also starts the first
        // search.
        thesaurusList = (ListView)rootView.findViewById(R.id.lv_thesaurus);

        englishIndexList = (ListView)rootView.findViewById(R.id.lv_index_eng);
        urduIndexList = (ListView)rootView.findViewById(R.id.lv_index_urdu);

        englishLoader = (AVLoadingIndicatorView)rootView.findViewById(R.id.avi);
        urduLoader = (AVLoadingIndicatorView)rootView.findViewById(R.id.avi_hindi);
        englishLoaderContainer = (LinearLayout)rootView.findViewById(R.id.loader_avi_eng);
        urduLoaderContainer = (LinearLayout)rootView.findViewById(R.id.loader_avi_hindi);
        loadIndexArrays();
        setUrduMode(urdu);

    }

    /**
     * Implemented by the host activity; onItemClicked passes action 1 with the tapped row
     * position.
     */
    public interface ItemSelectionListener {
        void onWordAction(int action,int wordIndex);
    }

}
