/*
 * Licensing query form. onCreate starts an asynchronous captcha load. The button handler checks
 * the three trimmed fields and calls ConsultaService.consultarLicenciamento with this activity as
 * the listener. The answer reaches onLicenciamentoRecebido on the main thread and either opens the
 * result screen or shows an error. The back icon and Back both return to MenuVeiculoActivity,
 * which finished itself when it opened this form.
 */
package br.gov.ce.detran.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.base.mobile.comum.core.servico.CaptchaLoader;
import app.base.mobile.comum.core.servico.ConsultaService;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.Licenciamento;
import br.gov.ce.detran.mobile.model.Multa;
import br.gov.ce.detran.mobile.model.Observacao;
import br.gov.ce.detran.mobile.model.Restricao;
import br.gov.ce.detran.mobile.model.Veiculo;
import br.gov.ce.detran.mobile.util.DialogHelper;

/**
 * Licensing query form: plate, renavam and captcha. The result opens ResultadoLicenciamentoActivity.
 */
public class LicenciamentoConsultaActivity extends AppCompatActivity implements ConsultaService.ConsultaListener {

    /**
     * The three fields are read when the button is tapped and are used only there.
     */
    private EditText editPlaca;
    private EditText editRenavam;
    private EditText editCaptcha;

    /**
     * The menu is started again because it finished itself when it opened this form.
     */
    private void voltarMenu() {
        final Intent voltar = new Intent(this, MenuVeiculoActivity.class);
        startActivity(voltar);
        finish();
    }

    /**
     * A null result means the call failed, the record is unknown or the captcha was wrong.
     */
    @Override
    public void onLicenciamentoRecebido(Licenciamento licenciamento) {
        if (licenciamento != null) {
            final Intent intent = new Intent(this, ResultadoLicenciamentoActivity.class);
            intent.putExtra("resultado", licenciamento);
            startActivity(intent);
            // This form is finished, so Back from the result screen does not return here.
            finish();
        } else {
            // The dialog has no listener, so OK only closes it; the form keeps its values and the
            // same captcha image.
            DialogHelper.mostrarErro(getResources().getText(R.string.erro_conexao).toString(), this, null);
        }
    }

    /**
     * Only the licensing query is sent from this screen, so this vehicle-query answer never
     * arrives here.
     */
    @Override
    public void onVeiculoRecebido(Veiculo veiculo) {
        // Não faz nada
    }

    @Override
    public void onDetalhesRecebidos(Multa[] multas, Restricao[] restricoes, Observacao[] observacoes) {
        // Não faz nada
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen; voltarMenu then opens the menu.
        super.onBackPressed();
        voltarMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenciamento_consulta);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Licenciamento");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voltarMenu();
            }
        });

        editPlaca = findViewById(R.id.editPlaca);
        editRenavam = findViewById(R.id.editRenavam);
        editCaptcha = findViewById(R.id.edit_captcha);
        ImageView imgCaptcha = findViewById(R.id.img_captcha);
        // The image shows up later, when Servidor's answer arrives on the main thread; the code
        // typed here must match that image's session.
        new CaptchaLoader(this, imgCaptcha).carregar();

        final Button botao = findViewById(R.id.btnConsultar);
        // The keyboard's send action on the captcha field acts as a tap on the button. Returning
        // false for other actions leaves them to the default handling.
        editCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    botao.performClick();
                    return true;
                }
                return false;
            }
        });
        botao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a field that holds only spaces count as empty.
                String strPlaca = editPlaca.getText().toString().trim();
                String strRenavam = editRenavam.getText().toString().trim();
                String strCaptcha = editCaptcha.getText().toString().trim();

                // Every empty field is flagged in one pass.
                if (strPlaca.equals("")) {
                    editPlaca.setError(getString(R.string.campo_obrigatorio));
                }
                if (strRenavam.equals("")) {
                    editRenavam.setError(getString(R.string.renavam_obrigatorio));
                }
                if (strCaptcha.equals("")) {
                    editCaptcha.setError(getString(R.string.codigo_seguranca_obrigatorio));
                }

                // The query runs only when all three fields are filled. The plate is upper-cased
                // first, so "abc1d23" is sent as "ABC1D23".
                if (!strPlaca.equals("") && !strRenavam.equals("") && !strCaptcha.equals("")) {
                    new ConsultaService(LicenciamentoConsultaActivity.this).consultarLicenciamento(strPlaca.toUpperCase(), strRenavam, strCaptcha, LicenciamentoConsultaActivity.this);
                }
            }
        });
    }
}
