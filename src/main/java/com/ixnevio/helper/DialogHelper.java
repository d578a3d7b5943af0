/*
 * Wraps an AlertDialog.Builder whose buttons are fixed in the constructor, while showDialog
 * supplies the title and message and creates the dialog. Button clicks go to the
 * RecordActionListener when one is given; otherwise they dismiss the dialog.
 */
package com.ixnevio.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import app.listener.RecordActionListener;

public class DialogHelper {
    private Context context;
    AlertDialog.Builder builder;
    private Dialog dialog;
    /**
     * Gives a two-button dialog: "Rate Us" calls onPlay and "Exit" calls onCopy.
     */
    public DialogHelper(Context context, final RecordActionListener listener) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // With no listener, the click dismisses the dialog that showDialog last created.
                if(listener!=null) listener.onPlay();
                else dialog.dismiss();
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(listener!=null) listener.onCopy();
                else dialog.dismiss();
            }
        });

    }
    /**
     * Gives an OK button that calls onRemove, plus a "Cancel" button that calls onCopy, added only
     * when hasButton is true.
     */
    public DialogHelper(Context context, final  RecordActionListener listener, boolean hasButton) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if(listener!=null) listener.onRemove();
                else dialog.dismiss();
            }
        });
        if(hasButton){
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(listener!=null) listener.onCopy();
                    else dialog.dismiss();
                }
            });
        }
    }

    /**
     * Each call builds a new dialog from the same builder and overwrites the dialog field, so a
     * later button click dismisses the most recent one.
     */
    public void showDialog(String title,String msg){
        builder.setTitle(title);
        builder.setMessage(msg);
       dialog = builder.create();
        dialog.show();

    }



}
