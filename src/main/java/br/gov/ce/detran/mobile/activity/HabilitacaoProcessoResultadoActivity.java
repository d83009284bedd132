/*
 * Displays a licence process result received through an intent. onCreate sets up the toolbar and
 * routes its back icon to goToConsulta. It then reads the HabilitacaoProcesso extra and writes
 * every field into one TextView. Back is also replaced by goToConsulta, so leaving this screen
 * always lands on the query form.
 */
package br.gov.ce.detran.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.HabilitacaoProcesso;

/**
 * Shows the HabilitacaoProcesso passed under "resultado", one "Label: value" line per field.
 */
public class HabilitacaoProcessoResultadoActivity extends AppCompatActivity {

    /**
     * Back and the toolbar icon both finish this screen and open a fresh process query.
     */
    private void goToConsulta() {
        Intent intent = new Intent(HabilitacaoProcessoResultadoActivity.this, HabilitacaoProcessoConsultaActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default Back behaviour does not run; goToConsulta does the
        // finishing instead.
        goToConsulta();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habilitacao_processo_resultado);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Acompanhar Processo");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToConsulta();
            }
        });

        // The starting intent must carry this extra; with no extras at all, getExtras() returns
        // null and this line throws.
        HabilitacaoProcesso processo = (HabilitacaoProcesso) getIntent().getExtras().getSerializable("resultado");

        TextView txtProcesso = findViewById(R.id.txt_processo);
        // Fields are joined with newlines in a fixed order, and a null field shows as "null" after
        // its label.
        txtProcesso.setText("Nome: " + processo.getNome()
                + "\nCPF: " + processo.getCpf()
                + "\nNúmero da CNH: " + processo.getNumeroCnh()
                + "\nRENACH: " + processo.getRenach()
                + "\nData de abertura: " + processo.getDataAbertura()
                + "\nVálido até: " + processo.getDataValidade()
                + "\nSituação: " + processo.getSituacao()
                + "\nTipo: " + processo.getTipo());
    }
}
