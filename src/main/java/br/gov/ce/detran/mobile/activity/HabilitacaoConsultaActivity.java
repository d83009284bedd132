/*
 * Collects a CPF, a CNH number and a captcha answer, sends them to HabilitacaoService and, when a
 * result arrives, opens HabilitacaoDadosActivity with the returned Habilitacao. The service
 * answers through the Callback methods this class implements; only onHabilitacaoResult acts, while
 * onProcessoResult does nothing. The star icon opens HabilitacaoFavoritoActivity for a result, and
 * onActivityResult maps the returned position back into the list held by FavoritosStore to prefill
 * the form. When the save-data box is checked, a successful lookup adds the CPF and CNH to that
 * same store.
 */
package br.gov.ce.detran.mobile.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.base.mobile.comum.core.servico.CaptchaLoader;
import app.core.common.client.lib.service.HabilitacaoService;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.Habilitacao;
import br.gov.ce.detran.mobile.model.HabilitacaoFavoritos;
import br.gov.ce.detran.mobile.model.HabilitacaoProcesso;
import br.gov.ce.detran.mobile.util.DialogHelper;
import br.gov.ce.detran.mobile.util.FavoritosStore;

public class HabilitacaoConsultaActivity extends AppCompatActivity implements HabilitacaoService.Callback {

    private EditText editCpf;
    private EditText editCaptcha;
    private EditText editNumeroCnh;
    private ImageView imgCaptcha;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView imgFavoritos;
    private CheckBox salvarDados;
    /**
     * One store instance serves both reading favorites in onActivityResult and adding them in
     * onHabilitacaoResult.
     */
    private FavoritosStore favoritosStore;

    /**
     * Starts the menu and finishes this screen, so leaving the menu does not come back to this
     * form.
     */
    private void goToMenu() {
        Intent intent = new Intent(HabilitacaoConsultaActivity.this, MenuHabilitacaoActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a sample CNH image in a title-less dialog with a transparent background. The zoom
     * animation is attached before the dialog is shown, and fillAfter keeps the image in its end
     * state once the animation ends.
     */
    private void showCnhImage() {
        ImageView imgCnh = new ImageView(this);
        imgCnh.setImageResource(R.drawable.cnh_modelo);

        Animation zoomInAnimCnh = AnimationUtils.loadAnimation(this, R.anim.img_cnh);
        zoomInAnimCnh.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomInAnimCnh.setFillAfter(true);
        imgCnh.setAnimation(zoomInAnimCnh);

        final Dialog dialogCnh = new Dialog(this);
        // requestWindowFeature must run before content is added to the dialog, which is why it
        // comes ahead of addContentView.
        dialogCnh.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogCnh.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));

        dialogCnh.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialogCnh.addContentView(imgCnh, new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        dialogCnh.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habilitacao_consulta);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        this.toolbarTitle = findViewById(R.id.toolbar_title);
        this.toolbarTitle.setText("Habilitação");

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
                Intent intent = new Intent(HabilitacaoConsultaActivity.this, HabilitacaoFavoritoActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        imgCaptcha = findViewById(R.id.img_captcha);
        new CaptchaLoader(this, imgCaptcha).carregar();

        editCpf = findViewById(R.id.editCpf);
        editNumeroCnh = findViewById(R.id.editNumeroCnh);
        editCaptcha = findViewById(R.id.edit_captcha);
        final Button btnConsultar = findViewById(R.id.btnConsultar);
        salvarDados = findViewById(R.id.salvar_dados);
        ImageView icInfo = findViewById(R.id.ic_info);
        icInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCnhImage();
            }
        });

        // Move to the next field once the CPF is complete
        editCpf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Focus moves only at exactly 11 characters, so a pasted longer value does not
                // jump. The check runs on every change, including a deletion from 12 down to 11.
                if (s.length() == 11)
                    editNumeroCnh.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editNumeroCnh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The same rule applies to the CNH number: reaching exactly ten characters moves
                // focus to the captcha.
                if (s.length() == 10)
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

                // Only the keyboard's Send action triggers the query, through the button's click
                // handler, so validation runs the same way. Returning true marks the action as
                // handled; other actions fall through to default handling.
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

                // Each value stays null until its field passes the check. All three checks run
                // every time, so every empty field shows its own error in one tap.
                String cpf = null;
                String numeroCnh = null;
                String captcha = null;

                // Trimming only decides emptiness; a non-blank field is sent as typed, surrounding
                // spaces included.
                if (editCpf.getText().toString().trim().equals("")) {
                    editCpf.setError(getString(R.string.campo_obrigatorio));
                } else {
                    cpf = editCpf.getText().toString();
                }

                if (editNumeroCnh.getText().toString().trim().equals("")) {
                    editNumeroCnh.setError(getString(R.string.numero_cnh_obrigatorio));
                } else {
                    numeroCnh = editNumeroCnh.getText().toString();
                }

                if (editCaptcha.getText().toString().trim().equals("")) {
                    editCaptcha.setError(getString(R.string.codigo_seguranca_obrigatorio));
                } else {
                    captcha = editCaptcha.getText().toString();
                }

                // The request goes out only when all three values are set; the answer comes back
                // through onHabilitacaoResult.
                if (cpf != null && numeroCnh != null && captcha != null) {
                    new HabilitacaoService(HabilitacaoConsultaActivity.this).consultarHabilitacao(cpf, numeroCnh, captcha, HabilitacaoConsultaActivity.this);
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; goToMenu then starts the menu in its place.
        super.onBackPressed();

        goToMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 marks the favorites picker opened from the star icon.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The picker returns only a list position, so the entry is looked up again
                        // in the store, relying on the same order the picker showed. A missing
                        // result intent or an out-of-range position throws, and the empty catch
                        // leaves the fields as they were.
                        int posicao = extras.getInt("habilitacao_favorito");
                        HabilitacaoFavoritos favorito = favoritosStore.getFavoritos(this).get(posicao);
                        editCpf.setText(favorito.getCpf());
                        editNumeroCnh.setText(favorito.getCnh());
                        // Focus goes to the captcha, the one field a favorite cannot fill.
                        editCaptcha.requestFocus();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onHabilitacaoResult(Habilitacao habilitacao) {
        try {
            if (habilitacao != null) {

                // The favorite is built from the CPF and CNH returned by the service, not from the
                // typed text.
                if (salvarDados.isChecked())
                    favoritosStore.addFavorito(this, new HabilitacaoFavoritos(habilitacao.getCpf(), habilitacao.getNumeroCnh()));

                // The result travels under "resultado", the key HabilitacaoDadosActivity reads.
                // This screen is finished, so back navigation is handled by the results screen.
                Intent i = new Intent(this, HabilitacaoDadosActivity.class);
                i.putExtra("resultado", habilitacao);
                startActivity(i);
                finish();
            } else {
                // A null result and any exception raised while handling the result both show the
                // connection-error message.
                DialogHelper.mostrarErro(getResources().getText(R.string.erro_conexao).toString(), HabilitacaoConsultaActivity.this, null);
            }
        } catch (Exception e) {
            DialogHelper.mostrarErro(getResources().getText(R.string.erro_conexao).toString(), HabilitacaoConsultaActivity.this, null);
        }
    }

    @Override
    public void onProcessoResult(HabilitacaoProcesso processo) {
        //não utilizado
    }
}
