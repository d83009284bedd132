/*
 * Menu screen for vehicle queries. onCreate sets the toolbar title and wires two buttons, each of
 * which starts one query activity and finishes the menu.
 */
package br.gov.ce.detran.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.gov.ce.detran.mobile.R;

/**
 * Start of the vehicle queries. It finishes when it opens a query screen, as that screen's Back
 * starts the menu again.
 */
public class MenuVeiculoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_veiculo);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Veículo");

        Button btnVeiculo = findViewById(R.id.btn_veiculo);
        btnVeiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuVeiculoActivity.this, VeiculoConsultaActivity.class));
                // LicenciamentoConsultaActivity's voltarMenu shows the pattern on the other side:
                // it starts this menu again when the user goes back.
                finish();
            }
        });

        Button btnLicenciamento = findViewById(R.id.btn_licenciamento);
        btnLicenciamento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The licensing form asks for plate, renavam and captcha, and it returns here
                // through its own voltarMenu.
                startActivity(new Intent(MenuVeiculoActivity.this, LicenciamentoConsultaActivity.class));
                finish();
            }
        });
    }
}
