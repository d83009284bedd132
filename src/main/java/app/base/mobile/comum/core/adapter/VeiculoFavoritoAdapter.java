/*
 * Binds saved vehicles to Android's built-in two-line list row. The superclass inflates or reuses
 * the row, and getView then fills both text lines from the item at that position.
 */
package app.base.mobile.comum.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.gov.ce.detran.mobile.model.VeiculosFavoritos;

import java.util.List;

/**
 * One row per saved vehicle: the plate, and below it the renavam (empty when saved by a simple
 * query).
 */
public class VeiculoFavoritoAdapter extends ArrayAdapter<VeiculosFavoritos> {

    public VeiculoFavoritoAdapter(Context context, List<VeiculosFavoritos> favoritos) {
        // Because text1 is given as the field id, the superclass first writes the item's toString
        // into text1. getView then replaces that text with the plate.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, favoritos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter reuses convertView when it is not null and inflates a new row otherwise, so
        // both lines must be set again on every call.
        View linha = super.getView(position, convertView, parent);
        VeiculosFavoritos favorito = getItem(position);
        ((TextView) linha.findViewById(android.R.id.text1)).setText(favorito.getPlaca());
        ((TextView) linha.findViewById(android.R.id.text2)).setText(favorito.getRenavam());
        return linha;
    }
}
