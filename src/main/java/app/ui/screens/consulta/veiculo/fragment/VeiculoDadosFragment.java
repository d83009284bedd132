/*
 * Shows one vehicle from the arguments bundle. newInstance stores the Veiculo and the query type
 * there, so both survive fragment recreation. onCreateView reads them back, adds one labelled line
 * per field through linha, and puts the trimmed text into a single TextView.
 */
package app.ui.screens.consulta.veiculo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.Veiculo;
import br.gov.ce.detran.mobile.util.LicenciamentoEnum;

/**
 * The vehicle's data, one "Label: value" line each. A simple query (tipo 0) brings no renavam,
 * chassi, engine or owner, so only a complete one (1) shows those and the rest.
 */
public class VeiculoDadosFragment extends Fragment {

    /**
     * Any other value, including 0 for a simple query, gives the short list of fields.
     */
    private static final int TIPO_COMPLETA = 1;

    /**
     * The Veiculo travels as a Serializable argument, so the fragment gets back an equal object
     * rather than holding the caller's reference.
     */
    public static VeiculoDadosFragment newInstance(Veiculo veiculo, int tipoConsulta) {
        Bundle args = new Bundle();
        args.putSerializable("veiculo", veiculo);
        args.putInt("tipo_consulta", tipoConsulta);
        VeiculoDadosFragment fragment = new VeiculoDadosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_veiculo_dados, container, false);
        // The fragment must be created through newInstance; without arguments getArguments()
        // returns null and this line throws.
        Veiculo v = (Veiculo) getArguments().getSerializable("veiculo");

        StringBuilder dados = new StringBuilder();
        linha(dados, "Placa", v.getPlaca());
        // The plate always comes first. The complete-only fields follow it, and the fields common
        // to both query types come last.
        if (getArguments().getInt("tipo_consulta") == TIPO_COMPLETA) {
            linha(dados, "Renavam", v.getRenavam());
            linha(dados, "Chassi", v.getChassi());
            linha(dados, "Motor", v.getNumeroMotor());
            linha(dados, "CPF/CNPJ do proprietário", v.getCpfProprietario());
            linha(dados, "Potência", v.getPotencia());
            linha(dados, "UF de jurisdição", v.getUfJurisdicao());
            linha(dados, "Exercício", v.getAnoExercicio());
            linha(dados, "Último licenciamento pago", v.getAnoLicenciamentoPago());
            linha(dados, "Débito de IPVA", v.getDebitoIPVA());
            linha(dados, "Débito de licenciamento", v.getDebitoLicenciamento());
            linha(dados, "Multas", v.getTemMulta());
            linha(dados, "Isenção de IPVA", v.getIsentoIPVA());
        }
        linha(dados, "Marca/Modelo", v.getMarca());
        linha(dados, "Ano fabricação/modelo", v.getAnoFabModel());
        linha(dados, "Cor", v.getCor());
        linha(dados, "Tipo", v.getTipo());
        linha(dados, "Espécie", v.getEspecie());
        linha(dados, "Categoria", v.getCategoria());
        linha(dados, "Combustível", v.getCombustivel());
        linha(dados, "Município", v.getMunicipioEmplacamento());
        linha(dados, "Queixa de roubo", v.getQueixaRoubo());
        // The situation text is looked up from the vehicle's debit code rather than taken directly
        // from a Veiculo field.
        linha(dados, "Situação", LicenciamentoEnum.findDescricaoByCodigo(v.getCodigoDebito()));

        ((TextView) view.findViewById(R.id.txt_dados_veiculo)).setText(dados.toString().trim());
        return view;
    }

    /**
     * Each field becomes one line ending in a newline; for example, Cor with PRATA appends "Cor:
     * PRATA\n". The trim in onCreateView drops the last newline. A null value is appended as
     * "null".
     */
    private static void linha(StringBuilder dados, String rotulo, String valor) {
        dados.append(rotulo).append(": ").append(valor).append('\n');
    }
}
