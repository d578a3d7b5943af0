/*
 * Shows ten randomly chosen dictionary entries as swipeable pages, with a row of ten thumbnails
 * that both jump to a page and mark the selected one. onCreate wires the views, attaches
 * WordPagerAdapter, sets up ads, registers the thumbnail clicks and then fills words through
 * loadRandomWords. The adapter builds a TabFragment for page i from the english and urdu fields of
 * words.get(i). The page change listener records the page in selectedPage and swaps drawables so
 * only the matching thumbnail shows custom. Pages, thumbnails and entries are tied by index: page
 * i, thumbnail number i + 1 and words.get(i).
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.ixnevio.helper.AdManager;

import app.model.WordEntry;

import java.util.ArrayList;
import java.util.Random;

public class WordofthedayActivity extends AppCompatActivity {

    /**
     * Index of the selected page, or -1 before onPageSelected has run; that callback is the only
     * code that changes it.
     */
    int selectedPage = -1;
    /**
     * Appended to by loadRandomWords, ten entries per call and without clearing; the adapter reads
     * positions 0 to 9.
     */
    public ArrayList<WordEntry> words = new ArrayList<>();
    /**
     * Replaced by a new Random on each loadRandomWords call.
     */
    public Random random;
    /**
     * The fragment most recently built by getItem, also what getItem returns for positions outside
     * 0 to 9.
     */
    Fragment currentFragment;
    View topAdView;
    AdView adView;
    /**
     * Thumbnail N moves the pager to page N - 1 when clicked and shows the custom drawable while
     * that page is selected.
     */
    ImageView thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7, thumb8, thumb9, thumb10;

    /**
     * Draws ten entries from AppUtils.searchResults uniformly and independently, so the same entry
     * can appear more than once. Random.nextInt throws IllegalArgumentException for a bound of 0,
     * so the list must hold at least one entry.
     */
    public ArrayList<WordEntry> loadRandomWords() {
        random = new Random();
        for (int i = 0; i < 10; i++) {
            // Example: with 250 results, each draw yields an index from 0 to 249, and ten draws
            // add ten entries to words.
            int j = random.nextInt(AppUtils.searchResults.size());
            words.add(AppUtils.searchResults.get(j));
        }
        return words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordoftheday);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        adView = (AdView) findViewById(R.id.adView);
        topAdView = findViewById(R.id.top_ad_view);
        thumb1 = (ImageView) findViewById(R.id.img1);
        thumb2 = (ImageView) findViewById(R.id.img2);
        thumb3 = (ImageView) findViewById(R.id.img3);
        thumb4 = (ImageView) findViewById(R.id.img4);
        thumb5 = (ImageView) findViewById(R.id.img5);
        thumb6 = (ImageView) findViewById(R.id.img6);
        thumb7 = (ImageView) findViewById(R.id.img7);
        thumb8 = (ImageView) findViewById(R.id.img8);
        thumb9 = (ImageView) findViewById(R.id.img9);
        thumb10 = (ImageView) findViewById(R.id.img10);
        // Made visible on every launch; adView is hidden further down, before AdManager receives
        // both views.
        topAdView.setVisibility(View.VISIBLE);
        // The adapter reads words lazily in getItem, so words must be filled before the pager asks
        // for its first page.
        WordPagerAdapter wordPagerAdapter = new WordPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the word adapter.
        viewPager.setAdapter(wordPagerAdapter);
        // The AdManager instance created next is not kept in any field.
        adView.setVisibility(View.GONE);
        new AdManager(WordofthedayActivity.this, adView, topAdView);

        // Each handler below moves the pager to a fixed page, from thumb1 to page 0 through
        // thumb10 to page 9. When the page actually changes, this fires onPageSelected, which
        // updates the drawables.
        thumb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });


        thumb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        thumb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });

        thumb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });

        thumb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(4);
            }
        });

        thumb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(5);
            }
        });

        thumb7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(6);
            }
        });

        thumb8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(7);
            }
        });

        thumb9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(8);
            }
        });

        thumb10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(9);
            }
        });
        // loadRandomWords returns the words list itself after appending, so this assignment leaves
        // the reference unchanged.
        words = loadRandomWords();

        // On a new activity selectedPage is still -1 here, so thumb1 gets the custom drawable to
        // match page 0; the else branch applies only to a value already moved to another page.
        if (selectedPage == -1 || selectedPage == 0) {
            thumb1.setImageResource(R.drawable.custom);
        } else {
            thumb1.setImageResource(R.drawable.ic_crop_square);
        }
        // This runs before the listener is added, so it fires no onPageSelected; that is why
        // thumb1's drawable is set directly above.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll progress and scroll state are ignored; only page selection changes the
            // thumbnails.
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Kept so the selection is available outside this callback.
                selectedPage = i;
                // Each branch sets the nine other thumbnails to ic_crop_square and the one for
                // page i to custom. For example, i = 3 clears thumb1 to thumb3 and thumb5 to
                // thumb10 and highlights thumb4.
                if (i == 0) {
                    thumb9.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.ic_crop_square);
                    thumb5.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.custom);
                } else if (i == 1) {
                    thumb9.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.ic_crop_square);
                    thumb5.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.custom);
                } else if (i == 2) {
                    thumb9.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.ic_crop_square);
                    thumb5.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.custom);
                } else if (i == 3) {
                    thumb9.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.ic_crop_square);
                    thumb5.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.custom);
                } else if (i == 4) {
                    thumb9.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.ic_crop_square);
                    thumb5.setImageResource(R.drawable.custom);
                } else if (i == 5) {
                    thumb9.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb5.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.custom);
                } else if (i == 6) {
                    thumb9.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.ic_crop_square);
                    thumb5.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.custom);
                } else if (i == 7) {
                    thumb5.setImageResource(R.drawable.ic_crop_square);
                    thumb9.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.custom);
                } else if (i == 8) {
                    thumb5.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.ic_crop_square);
                    thumb9.setImageResource(R.drawable.custom);
                } else if (i == 9) {
                    thumb9.setImageResource(R.drawable.ic_crop_square);
                    thumb5.setImageResource(R.drawable.ic_crop_square);
                    thumb7.setImageResource(R.drawable.ic_crop_square);
                    thumb6.setImageResource(R.drawable.ic_crop_square);
                    thumb4.setImageResource(R.drawable.ic_crop_square);
                    thumb8.setImageResource(R.drawable.ic_crop_square);
                    thumb3.setImageResource(R.drawable.ic_crop_square);
                    thumb2.setImageResource(R.drawable.ic_crop_square);
                    thumb1.setImageResource(R.drawable.ic_crop_square);
                    thumb10.setImageResource(R.drawable.custom);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Supplies one TabFragment per page from words, for a fixed ten pages. FragmentPagerAdapter
     * keeps created fragments in the FragmentManager, so getItem runs for a position only when no
     * fragment exists for it yet.
     */
    private class WordPagerAdapter extends FragmentPagerAdapter {

        public WordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Cases 0 to 9 share one body, so words needs at least ten entries by the time the
            // pager asks for pages. Any other position matches no case and returns the previous
            // currentFragment, which is null before the first build.
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // For page 2 this passes words.get(2).english and words.get(2).urdu to
                    // TabFragment.newInstance.
                    currentFragment = TabFragment.newInstance(words.get(i).english, words.get(i).urdu);
                    break;
            }

            return currentFragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the ten thumbnails, the ten cases in getItem and the ten entries
            // loadRandomWords adds per call.
            return 10;
        }
    }
}
