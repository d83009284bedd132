/*
 * Collects a CPF and a captcha answer, asks HabilitacaoService for the process tied to that CPF,
 * and opens HabilitacaoProcessoResultadoActivity with the returned HabilitacaoProcesso. As in
 * HabilitacaoConsultaActivity, the service answers through the Callback methods, and here only
 * onProcessoResult acts. The star icon opens the favorites picker, and the returned position fills
 * the CPF. This screen never saves favorites and reports failures with mostrarAlerta.
 */
package br.gov.ce.detran.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.mobile.comum.core.servico.CaptchaLoader;
import app.core.common.client.lib.service.HabilitacaoService;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.Habilitacao;
import br.gov.ce.detran.mobile.model.HabilitacaoFavoritos;
import br.gov.ce.detran.mobile.model.HabilitacaoProcesso;
import br.gov.ce.detran.mobile.util.DialogHelper;
import br.gov.ce.detran.mobile.util.FavoritosStore;

public class HabilitacaoProcessoConsultaActivity extends AppCompatActivity implements HabilitacaoService.Callback {

    private EditText editCpf;
    private EditText editCaptcha;
    private ImageView imgCaptcha;
    private FavoritosStore favoritosStore;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView imgFavoritos;

    /**
     * Starts the menu and finishes this screen, so the menu does not stack on top of it.
     */
    private void goToMenu() {
        Intent intent = new Intent(HabilitacaoProcessoConsultaActivity.this, MenuHabilitacaoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habilitacao_processo_consulta);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        this.toolbarTitle = findViewById(R.id.toolbar_title);
        this.toolbarTitle.setText("Acompanhar Processo");
        // This title is tinted with the accent colour, while the other screens keep the toolbar
        // title colour from the layout.
        this.toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMenu();

            }
        });

        favoritosStore = new FavoritosStore();
        imgFavoritos = findViewById(R.id.img_favoritos);
        imgFavoritos.setVisibility(View.VISIBLE);
        imgFavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HabilitacaoProcessoConsultaActivity.this, HabilitacaoFavoritoActivity.class);
                // Request code 1 identifies this picker in onActivityResult; each activity
                // receives only the results of its own requests.
                startActivityForResult(intent, 1);
            }
        });
        imgCaptcha = findViewById(R.id.img_captcha);
        // The captcha is loaded once when the screen is created, and the answer typed into
        // editCaptcha goes with the request.
        new CaptchaLoader(this, imgCaptcha).carregar();

        editCpf = findViewById(R.id.editCpf);
        editCaptcha = findViewById(R.id.edit_captcha);
        final Button btnConsultar = findViewById(R.id.btnConsultar);

        // Move to the captcha once the CPF is complete
        editCpf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // There is no CNH field here, so reaching exactly 11 characters sends focus
                // straight to the captcha.
                if (s.length() == 11)
                    editCaptcha.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean value = false;

                // The Send key reuses the button's click handler, so validation is identical;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    btnConsultar.performClick();
                    value = true;
                }
                return value;
            }
        });


        btnConsultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks always run, so each blank field shows its own error; a value left
                // null means its check failed.
                String cpf = null;
                String captcha = null;

                if (editCpf.getText().toString().trim().equals("")) {
                    editCpf.setError(getString(R.string.campo_obrigatorio));
                } else {
                    cpf = editCpf.getText().toString();
                }

                if (editCaptcha.getText().toString().trim().equals("")) {
                    editCaptcha.setError(getString(R.string.codigo_seguranca_obrigatorio));
                } else {
                    captcha = editCaptcha.getText().toString();
                }

                // The request goes out only with both values set, and its answer arrives in
                // onProcessoResult.
                if (cpf != null && captcha != null) {
                    new HabilitacaoService(HabilitacaoProcessoConsultaActivity.this).consultarProcesso(cpf, captcha, HabilitacaoProcessoConsultaActivity.this);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, after which goToMenu starts the menu.
        super.onBackPressed();

        goToMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        int posicao = extras.getInt("habilitacao_favorito");
                        // Only the CPF is taken from the favorite; its CNH is not used on this
                        // screen. An invalid position or absent result data throws into the empty
                        // catch and leaves the form unchanged.
                        HabilitacaoFavoritos favorito = favoritosStore.getFavoritos(this).get(posicao);
                        editCpf.setText(favorito.getCpf());
                        editCaptcha.requestFocus();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onHabilitacaoResult(Habilitacao habilitacao) {
        //não utilizado
    }

    @Override
    public void onProcessoResult(HabilitacaoProcesso processo) {
        try {
            if (processo != null) {
                // The process travels under "resultado". This screen is finished, so going back
                // from the result does not return here.
                Intent i = new Intent(this, HabilitacaoProcessoResultadoActivity.class);
                i.putExtra("resultado", processo);
                startActivity(i);
                finish();
            } else {
                // A null result and any exception during handling both show the connection-error
                // alert.
                DialogHelper.mostrarAlerta(getResources().getText(R.string.erro_conexao).toString(), HabilitacaoProcessoConsultaActivity.this);
            }
        } catch (Exception e) {
            DialogHelper.mostrarAlerta(getResources().getText(R.string.erro_conexao).toString(), HabilitacaoProcessoConsultaActivity.this);
        }
    }
}
