/*
 * Menu screen for licence queries. onCreate sets the toolbar title and wires two buttons. Each
 * button opens its query screen and finishes the menu, so the menu leaves the back stack.
 */
package br.gov.ce.detran.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.gov.ce.detran.mobile.R;

/**
 * A start of the app: opens the licence query or the process tracking.
 */
public class MenuHabilitacaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_habilitacao);

        ((TextView) findViewById(R.id.toolbar_title)).setText("Habilitação");

        findViewById(R.id.btn_consultar_habilitacao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen is started before finish() runs, so the next screen is already
                // requested when the menu closes.
                startActivity(new Intent(MenuHabilitacaoActivity.this, HabilitacaoConsultaActivity.class));
                finish();
            }
        });

        findViewById(R.id.btn_acompanhar_processo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Process tracking asks only for a CPF and a captcha, through
                // HabilitacaoService.consultarProcesso.
                startActivity(new Intent(MenuHabilitacaoActivity.this, HabilitacaoProcessoConsultaActivity.class));
                finish();
            }
        });
    }
}
