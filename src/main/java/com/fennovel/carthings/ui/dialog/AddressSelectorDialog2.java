/*
 * Shows the region names from the "addresses" argument as a single-choice list in a plain
 * AlertDialog. Tapping an item calls BaseDialog's DialogInterface click handler with the item
 * index as which, and from there a registered click listener. With no listener, or when the
 * listener returns true, the dialog is dismissed.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.fennovel.carthings.data.modle.Region;

import java.util.List;

public class AddressSelectorDialog2 extends BaseDialog{

    /**
     * Attaches args before the fragment is shown, so ensureArgs in onCreate finds them.
     */
    public static AddressSelectorDialog2 getInstance(Bundle args){
        AddressSelectorDialog2 dialog = new AddressSelectorDialog2();
        dialog.setArguments( args );
        return dialog;
    }

    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    private CharSequence[] getContents(){
        // A missing list gives null items. Otherwise, position k in the dialog is the k-th region
        // in the list's order; for example, 3 regions give an array of length 3.
        List<Region> addressList =  (List<Region>) mArgs.getSerializable("addresses");
        if(addressList != null){
            CharSequence[] items = new CharSequence[addressList.size()];
            int i = 0;
            for(Region item : addressList){
                items[i++] = item.getName();
            }
            return items;
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog
                .Builder(getContext())
                .setSingleChoiceItems(getContents(), -1, this)
                .create();
    }
}
