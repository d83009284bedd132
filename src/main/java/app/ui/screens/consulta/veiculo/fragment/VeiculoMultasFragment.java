/*
 * Lists the fines of the Veiculo held in the arguments. onCreate builds one text row per fine and
 * keeps the array. onListItemClick uses the tapped position to find the Multa and opens
 * DetalheMultaActivity with it.
 */
package app.ui.screens.consulta.veiculo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import br.gov.ce.detran.mobile.activity.DetalheMultaActivity;
import br.gov.ce.detran.mobile.model.Multa;
import br.gov.ce.detran.mobile.model.Veiculo;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicle's fines; a tap opens the fine's detail.
 */
public class VeiculoMultasFragment extends ListFragment {

    /**
     * Kept in the same order as the adapter's rows, so a list position is also an index into this
     * array.
     */
    private Multa[] multas;

    public static VeiculoMultasFragment newInstance(Veiculo veiculo) {
        Bundle args = new Bundle();
        args.putSerializable("veiculo", veiculo);
        VeiculoMultasFragment fragment = new VeiculoMultasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loop needs a non-null array; an empty one gives an empty list.
        multas = ((Veiculo) getArguments().getSerializable("veiculo")).getMultas();
        List<String> linhas = new ArrayList<>();
        for (Multa multa : multas) {
            // Each row has the description on the first line and "date - value" on the second.
            linhas.add(multa.getDescricao() + "\n" + multa.getDataInfracao() + " - " + multa.getValor());
        }
        setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, linhas));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), DetalheMultaActivity.class);
        // The fine travels under "multa_selecionada"; DetalheMultaActivity reads it from there.
        intent.putExtra("multa_selecionada", multas[position]);
        startActivity(intent);
    }
}
