/*
 * Lists the descriptions of the restrições of the Veiculo held in the arguments bundle. onCreate
 * turns each Restricao into one plain text row of the built-in single-line layout.
 */
package app.ui.screens.consulta.veiculo.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import br.gov.ce.detran.mobile.model.Restricao;
import br.gov.ce.detran.mobile.model.Veiculo;

import java.util.ArrayList;
import java.util.List;

/**
 * The descriptions of the vehicle's restrições.
 */
public class VeiculoRestricoesFragment extends ListFragment {

    public static VeiculoRestricoesFragment newInstance(Veiculo veiculo) {
        Bundle args = new Bundle();
        args.putSerializable("veiculo", veiculo);
        VeiculoRestricoesFragment fragment = new VeiculoRestricoesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> descricoes = new ArrayList<>();
        // The vehicle must carry a non-null array; an empty array gives an empty list.
        for (Restricao restricao : ((Veiculo) getArguments().getSerializable("veiculo")).getRestricoes()) {
            descricoes.add(restricao.getDescricao());
        }
        setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, descricoes));
    }
}
