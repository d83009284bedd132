/*
 * Binds saved licences to Android's built-in two-line list row. The superclass inflates or reuses
 * each row, and getView overwrites both lines with labelled values from the item.
 */
package app.core.common.client.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.gov.ce.detran.mobile.model.HabilitacaoFavoritos;

import java.util.List;

/**
 * One row per saved licence: the CPF, and the CNH number below it.
 */
public class HabilitacaoFavoritoAdapter extends ArrayAdapter<HabilitacaoFavoritos> {

    public HabilitacaoFavoritoAdapter(Context context, List<HabilitacaoFavoritos> favoritos) {
        // text1 first receives the item's toString from the superclass; getView replaces it with
        // the labelled CPF.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, favoritos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // String concatenation turns a null CPF or CNH into the text "null" after its label.
        HabilitacaoFavoritos favorito = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText("CPF: " + favorito.getCpf());
        ((TextView) view.findViewById(android.R.id.text2)).setText("CNH: " + favorito.getCnh());
        return view;
    }
}
