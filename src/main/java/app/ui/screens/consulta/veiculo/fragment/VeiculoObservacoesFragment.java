/*
 * Lists the descriptions of the observações of the Veiculo held in the arguments bundle. onCreate
 * turns each Observacao into one plain text row of the built-in single-line layout.
 */
package app.ui.screens.consulta.veiculo.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import br.gov.ce.detran.mobile.model.Observacao;
import br.gov.ce.detran.mobile.model.Veiculo;

import java.util.ArrayList;
import java.util.List;

/**
 * The descriptions of the vehicle's observações.
 */
public class VeiculoObservacoesFragment extends ListFragment {

    public static VeiculoObservacoesFragment newInstance(Veiculo veiculo) {
        Bundle args = new Bundle();
        args.putSerializable("veiculo", veiculo);
        VeiculoObservacoesFragment fragment = new VeiculoObservacoesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> descricoes = new ArrayList<>();
        // The vehicle must carry a non-null array; an empty array gives an empty list.
        for (Observacao observacao : ((Veiculo) getArguments().getSerializable("veiculo")).getObservacoes()) {
            descricoes.add(observacao.getDescricao());
        }
        setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, descricoes));
    }
}
