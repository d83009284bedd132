/*
 * Displays the data returned by a Habilitacao lookup. onCreate reads the object from the
 * "resultado" extra, copies its text fields into the layout and formats the CPF. It then turns
 * sections on by content: blocks and seizures each replace the plain status section with a list
 * built from their arrays, and a warning card appears once the validity date has passed. Back and
 * the toolbar arrow both lead to a fresh consultation screen.
 */
package br.gov.ce.detran.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.BloqueioCNH;
import br.gov.ce.detran.mobile.model.Habilitacao;
import br.gov.ce.detran.mobile.model.RecolhimentoCNH;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HabilitacaoDadosActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;

    /**
     * finish only marks this activity to close after the current callback returns, so starting the
     * consultation screen afterwards still works; the user lands on an empty form instead of going
     * back up the stack.
     */
    private void goToConsulta() {
        Intent intent = new Intent(HabilitacaoDadosActivity.this, HabilitacaoConsultaActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour never runs and navigation always goes
        // through goToConsulta.
        goToConsulta();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habilitacao_dados);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        this.toolbarTitle = findViewById(R.id.toolbar_title);
        this.toolbarTitle.setText("Habilitação");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToConsulta();

            }
        });

        // Both the extras bundle and the "resultado" key must be present, as
        // HabilitacaoConsultaActivity sets them.
        Habilitacao habilitacao = (Habilitacao) getIntent().getExtras().getSerializable("resultado");

        String cpf = habilitacao.getCpf();
        TextView txtCpf = findViewById(R.id.txt_cpf);

        // Format as 000.000.000-00; fall back to the raw value if it is too short
        try {
            // Example: "12345678901" becomes "123.456.789-01". Characters past the eleventh are
            // dropped without error.
            StringBuilder sb = new StringBuilder();

            sb.append(cpf.substring(0, 3)).append(".");
            sb.append(cpf.substring(3, 6)).append(".");
            sb.append(cpf.substring(6, 9)).append("-");
            sb.append(cpf.substring(9, 11));
            txtCpf.setText(sb);
        } catch (Exception e) {
            txtCpf.setText(cpf);
        }

        LinearLayout layoutSituacaoCNH = findViewById(R.id.layout_situacao_cnh);

        TextView txtCondutor = findViewById(R.id.txt_condutor);
        txtCondutor.setText(habilitacao.getCondutor());

        TextView txtCategoria = findViewById(R.id.txt_categoria);
        txtCategoria.setText(habilitacao.getCategoria());

        TextView txtPontuacao = findViewById(R.id.txt_pontuacao);
        txtPontuacao.setText(habilitacao.getPontuacao());

        TextView txtValidade = findViewById(R.id.txt_validade_cnh);
        txtValidade.setText(habilitacao.getValidade());

        TextView txtEmissao = findViewById(R.id.txt_data_emissao_cnh);
        txtEmissao.setText(habilitacao.getDataEmissao());

        TextView txtPrimeiraHabilitacao = findViewById(R.id.txt_data_primeira_cnh);
        txtPrimeiraHabilitacao.setText(habilitacao.getDataPrimeiraHabilitacao());

        TextView txtNumeroCnh = findViewById(R.id.txt_numero_cnh);
        txtNumeroCnh.setText(habilitacao.getNumeroCnh());

        TextView txtObs = findViewById(R.id.txt_observacao_cnh);
        txtObs.setText(habilitacao.getObsVersoCnh());

        TextView txtPermissao = findViewById(R.id.txt_tipo_cnh);
        txtPermissao.setText(habilitacao.getPermissao());

        TextView txtSituacao = findViewById(R.id.txt_situacao);
        txtSituacao.setText(habilitacao.getSituacao());

        // A null or empty array leaves the block section hidden and the status section visible.
        if (habilitacao.getBloqueios() != null && habilitacao.getBloqueios().length > 0) {
            layoutSituacaoCNH.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();

            // Each block becomes one line " - description", so the text ends with a line break.
            for (BloqueioCNH bloqueio : habilitacao.getBloqueios())
                sb.append(" - " + bloqueio.getDescricao() + "\n");

            TextView txtBloqueios = findViewById(R.id.txt_bloqueios);
            txtBloqueios.setText(sb);

            View layoutBloqueios = findViewById(R.id.layout_bloqueio_cnh);
            layoutBloqueios.setVisibility(View.VISIBLE);
        }

        // Seizures are checked independently of blocks, so both sections can be visible at once;
        // either one hides the status section.
        if (habilitacao.getRecolhimentos() != null && habilitacao.getRecolhimentos().length > 0) {
            layoutSituacaoCNH.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();

            // Each seizure takes three lines (AIT, seizure date, fine date) followed by a blank
            // line that separates entries.
            for (RecolhimentoCNH recolhimento : habilitacao.getRecolhimentos()) {
                sb.append(" AIT: " + recolhimento.getAit() + "\n");
                sb.append(" Recolhida em: " + recolhimento.getDataRecolhimento() + "\n");
                sb.append(" Data Multa: " + recolhimento.getDataMulta() + "\n\n");
            }

            TextView txtRecolhimento = findViewById(R.id.txt_recolhimentos);
            txtRecolhimento.setText(sb);

            View layoutRecolhimentos = findViewById(R.id.layout_recolhimento_cnh);
            layoutRecolhimentos.setVisibility(View.VISIBLE);
        }


        // Validity and today are both taken as dd/MM/yyyy, at midnight, so the expired card shows
        // from the day after the validity date. Text that does not parse only logs, and the card
        // stays hidden.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date dataValidade = sdf.parse(habilitacao.getValidade());
            Date dataAtual = sdf.parse(sdf.format(Calendar.getInstance().getTime()));

            if (dataAtual.after(dataValidade)) {
                findViewById(R.id.card_panel_habilitacao_vencida).setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
