/*
 * Feeds cars into a platform ArrayAdapter and shows each car's carNum in an item_simple_text row.
 * getView reuses convertView when it is given and inflates the layout otherwise.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.util.Views;

public class CarSelectorAdapter extends ArrayAdapter<Common.Car> {

    public CarSelectorAdapter(@NonNull Context context) {
        // The layout resource is 0 because getView inflates its own row.
        super(context, 0);
    }

    @Override
    public @NonNull View getView(int position,
                                        @Nullable View convertView,
                                        @NonNull ViewGroup parent) {
        View v = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple_text,
                        parent, false);
        Common.Car car = getItem(position);
        // For a null item the row is returned without setting text, so a reused row keeps its
        // earlier text.
        if (car != null) {
            TextView txt = Views.find(v, R.id.item);
            txt.setText(car.carNum);
        }
        return v;
    }
}
