/*
 * Shows one word and its meaning, with buttons to speak, share and copy the word. newInstance
 * stores both strings as fragment arguments, which onCreate and onCreateView read back. Each view
 * creation starts a TextToSpeech engine that is set to English once it initializes. All three
 * buttons act only on the word view's text; the meaning is displayed but is not spoken, shared or
 * copied.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public class TabFragment extends Fragment {
    TextToSpeech tts;
    ImageView shareButton;
    ImageView copyButton;
    ImageView speakButton;
    TextView wordView;
    TextView meaningView;

    private String word;
    private String meaning;

    public TabFragment() {
        // Required empty public constructor
    }
    /**
     * Passing the values as arguments rather than constructor parameters lets them survive when
     * the system recreates the fragment with the empty constructor.
     */
    public static TabFragment newInstance(String word, String meaning) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putString("param1", word);
        args.putString("param2", meaning);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);

        copyButton = (ImageView)view.findViewById(R.id.copyimg);
        shareButton = (ImageView)view.findViewById(R.id.shareimg);
        speakButton = (ImageView)view.findViewById(R.id.speekimg);
        wordView = (TextView)view.findViewById(R.id.textview);
        meaningView = (TextView)view.findViewById(R.id.textview1);

        assert getArguments() != null;
        // If a key is absent, the fallback texts "WORD" and "MEANING" are shown instead.
        word = getArguments().getString("param1", "WORD");
        meaning = getArguments().getString("param2", "MEANING");
        wordView.setText(word);
        meaningView.setText(meaning);
        // Initialization is asynchronous. The listener sets the English locale only when the
        // status is not ERROR, so a failed engine keeps its default settings.
        tts = new TextToSpeech(getActivity(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if(status != TextToSpeech.ERROR){
                            tts.setLanguage(Locale.forLanguageTag("en"));
                        }
                    }
                });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String translate = wordView.getText().toString();
                Toast.makeText(getActivity(),translate, Toast.LENGTH_SHORT).show();
                // QUEUE_FLUSH drops any utterance that is still playing or queued, so repeated
                // taps restart speech instead of stacking it. The toast shows the text being
                // spoken.
                tts.speak(translate, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the word as plain text through a system chooser, with a fixed subject
                // line.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, wordView.getText().toString());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share using"));


            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                String text = wordView.getText().toString();
                // "text" is only the clip's label; the clipboard receives the word view's current
                // text.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                Toast.makeText(getActivity(),"Text Copied", Toast.LENGTH_LONG).show();
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        // Each view creation starts its own engine, so it is shut down with the view.
        tts.shutdown();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Copies the arguments into the fields when they are present. onCreateView reads them again
     * with defaults, so when the arguments exist both paths end with the same values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString("param1");
            meaning = getArguments().getString("param2");
        }
    }

}
