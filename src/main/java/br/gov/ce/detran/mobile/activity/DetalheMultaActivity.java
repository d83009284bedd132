/*
 * Shows one traffic fine in full. onCreate reads the Multa object passed in the launching intent
 * and copies each of its text fields, unchanged, into the matching TextView of the detail layout.
 */
package br.gov.ce.detran.mobile.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.Multa;

public class DetalheMultaActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, or the lookups below return null.
        setContentView(R.layout.activity_detalhe_multa);
        toolbar = findViewById(R.id.toolbar);
        // The navigation icon is set before setSupportActionBar hands the toolbar to the activity
        // as its action bar.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Multa");

        // The fine arrives as a Serializable extra under the key "multa_selecionada", so the
        // caller must use exactly that key; every setText call below dereferences it.
        Multa multa = (Multa) getIntent().getSerializableExtra("multa_selecionada");

        TextView txtDescricao = findViewById(R.id.txt_descricao_detalhe_multa);
        txtDescricao.setText(multa.getDescricao());

        TextView txtLocal = findViewById(R.id.txt_local_detalhe_multa);
        txtLocal.setText(multa.getLocal());

        TextView txtMunicipio = findViewById(R.id.txt_municipio_detalhe_multa);
        txtMunicipio.setText(multa.getMunicipioInfracao());

        TextView txtDataInfracao = findViewById(R.id.txt_data_infracao_detalhe_multa);
        txtDataInfracao.setText(multa.getDataInfracao());

        TextView txtHoraInfracao = findViewById(R.id.txt_hora_infracao_detalhe_multa);
        txtHoraInfracao.setText(multa.getHoraInfracao());

        TextView txtDataVencimento = findViewById(R.id.txt_data_vencimento_detalhe_multa);
        txtDataVencimento.setText(multa.getDataVencimento());

        TextView txtNumeroAuto = findViewById(R.id.txt_num_auto_detalhe_multa);
        txtNumeroAuto.setText(multa.getNumeroAuto());

        TextView txtOrgao = findViewById(R.id.txt_orgao_autuador_detalhe_multa);
        txtOrgao.setText(multa.getOrgaoAutuador());

        TextView txtGravidade = findViewById(R.id.txt_gravidade_detalhe_multa);
        txtGravidade.setText(multa.getGravidade());

        TextView txtValor = findViewById(R.id.txt_valor_detalhe_multa);
        txtValor.setText(multa.getValor());

        TextView txtValorPagar = findViewById(R.id.txt_valor_a_pagar_detalhe_multa);
        txtValorPagar.setText(multa.getValorAPagar());

        TextView txtSituacao = findViewById(R.id.txt_situacao_multa);
        txtSituacao.setText(multa.getSituacao());
    }
}
