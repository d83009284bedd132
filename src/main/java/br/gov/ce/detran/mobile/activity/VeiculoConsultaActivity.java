/*
 * Collects a plate, an optional RENAVAM and a captcha answer, then runs a vehicle lookup through
 * ConsultaService in one of two modes chosen by the radio group. The button handler checks the
 * fields and sends the query. onVeiculoRecebido stores the returned vehicle and may save it as a
 * favorite. In simple mode it opens VeiculoResultadoActivity at once; in complete mode it asks for
 * fines, restrictions and observations, and onDetalhesRecebidos opens the same screen once they
 * arrive. The favorites icon opens VeiculoFavoritoActivity for a result, and onActivityResult
 * refills the form from the chosen entry, while text watchers move focus forward as each field
 * fills.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.mobile.comum.core.servico.CaptchaLoader;
import app.base.mobile.comum.core.servico.ConsultaService;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.Licenciamento;
import br.gov.ce.detran.mobile.model.Multa;
import br.gov.ce.detran.mobile.model.Observacao;
import br.gov.ce.detran.mobile.model.Restricao;
import br.gov.ce.detran.mobile.model.Veiculo;
import br.gov.ce.detran.mobile.model.VeiculosFavoritos;
import br.gov.ce.detran.mobile.util.DialogHelper;
import br.gov.ce.detran.mobile.util.FavoritesRepository;

import com.redmadrobot.inputmask.model.Notation;

import entrada.mascara.texto.MascaraTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class VeiculoConsultaActivity extends AppCompatActivity implements ConsultaService.ConsultaListener {

    /**
     * Passed as the "tipo_consulta" extra and, as the strings "0" and "1", as the query type. They
     * are compared through intValue because == on two Integer objects compares references.
     */
    private static final Integer TIPO_SIMPLES = 0;
    private static final Integer TIPO_COMPLETA = 1;

    private TextView toolbarTitle;
    private Toolbar toolbar;

    private ImageView imgFavoritos;

    private EditText editLetraPlaca;
    private EditText editNumeroPlaca;
    private TextView textRenavam;
    private EditText editRenavam;
    private EditText editCaptcha;
    private ImageView imgCaptcha;
    private CheckBox salvarDados;

    private RadioGroup radioGroup;
    private RadioButton radioSimples;
    private RadioButton radioCompleta;
    /**
     * Vehicle from the first reply, kept so onDetalhesRecebidos can add its details before passing
     * it on.
     */
    private Veiculo veiculo;

    private FavoritesRepository favoritosRepo;

    /**
     * Opens the vehicle menu and finishes this screen, used by both back and toolbar navigation.
     */
    private void voltarMenu() {
        final Intent voltar = new Intent(this, MenuVeiculoActivity.class);
        startActivity(voltar);
        finish();
    }

    /**
     * Required by ConsultaListener; this screen only asks for vehicle data and details.
     */
    @Override
    public void onLicenciamentoRecebido(Licenciamento licenciamento) {
        // Não faz nada
    }

    /**
     * A null vehicle or any exception while handling it shows the connection error dialog.
     */
    @Override
    public void onVeiculoRecebido(Veiculo veiculo) {
        try {
            if (veiculo != null) {
                this.veiculo = veiculo;
                // In complete mode the favorite keeps the RENAVAM from the reply. In simple mode
                // it is saved with a null RENAVAM, which onActivityResult later reads as a cue to
                // preselect simple mode.
                if (salvarDados.isChecked()) {
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonCompleta) //COMPLETA
                        this.favoritosRepo.salvarFavorito(this, new VeiculosFavoritos(veiculo.getPlaca(), this.veiculo.getRenavam()));
                    else //SIMPLES
                        this.favoritosRepo.salvarFavorito(this, new VeiculosFavoritos(veiculo.getPlaca(), null));
                }

                // The details query uses the plate and owner CPF from the reply, not the typed
                // fields, and this screen stays open until onDetalhesRecebidos.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonCompleta) { //COMPLETA
                    new ConsultaService(this).consultarDetalhes(veiculo.getPlaca(), veiculo.getCpfProprietario(), this);
                } else { //SIMPLES
                    final Intent intent = new Intent(this, VeiculoResultadoActivity.class);
                    intent.putExtra("tipo_consulta", TIPO_SIMPLES);
                    intent.putExtra("resultado", this.veiculo);
                    startActivity(intent);
                    // Finishing removes the form, so back from the result screen does not return
                    // to it.
                    finish();
                }
            } else {
                DialogHelper.mostrarErro(getResources().getText(R.string.erro_conexao).toString(), this, null);
            }
        } catch (Exception e) {
            DialogHelper.mostrarErro(getResources().getText(R.string.erro_conexao).toString(), this, null);
        }
    }

    @Override
    public void onDetalhesRecebidos(Multa[] multas, Restricao[] restricoes, Observacao[] observacoes) {
        try {
            // All three arrays must be non-null; empty arrays are accepted and passed on as they
            // are.
            if (multas != null && restricoes != null && observacoes != null) {
                // veiculo was stored by onVeiculoRecebido before the details query was sent.
                this.veiculo.setMultas(multas);
                this.veiculo.setRestricoes(restricoes);
                this.veiculo.setObservacoes(observacoes);
                final Intent intent = new Intent(this, VeiculoResultadoActivity.class);
                intent.putExtra("tipo_consulta", TIPO_COMPLETA);
                intent.putExtra("resultado", veiculo);
                startActivity(intent);
                finish();
            } else {
                DialogHelper.mostrarErro(getResources().getText(R.string.erro_conexao).toString(), this, null);
            }
        } catch (Exception e) {
            DialogHelper.mostrarErro(getResources().getText(R.string.erro_conexao).toString(), this, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the favorites launch in onCreate; a cancelled pick leaves the
        // form unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK){
            try{
                Bundle resultado = data.getExtras();
                if(resultado != null) {
                    // Shown up front because setChecked on an already checked button fires no
                    // change event, so the radio listener cannot be counted on to reveal these
                    // fields.
                    textRenavam.setVisibility(View.VISIBLE);
                    editRenavam.setVisibility(View.VISIBLE);
                    // The extra is the list position the user tapped. The list is read again here
                    // and indexed with it, so both screens must get the favorites in the same
                    // order. An out-of-range index throws, and the empty catch leaves the form as
                    // it was.
                    int idVeiculo = resultado.getInt("veiculo_favorito");
                    List<VeiculosFavoritos> lista = favoritosRepo.listarFavoritos(this);
                    VeiculosFavoritos favoritoVeiculo = lista.get(idVeiculo);
                    // The first three characters of the stored plate go to the letter field and
                    // the rest to the number field, so "ABC1C23" splits into "ABC" and "1C23"; a
                    // plate shorter than three characters throws and is ignored.
                    editLetraPlaca.setText(favoritoVeiculo.getPlaca().substring(0,3));
                    editNumeroPlaca.setText(favoritoVeiculo.getPlaca().substring(3,favoritoVeiculo.getPlaca().length()));
                    // A stored RENAVAM selects complete mode. Checking radioSimples instead fires
                    // the listener, which also clears editRenavam.
                    if(favoritoVeiculo.getRenavam() != null) {
                        radioCompleta.setChecked(true);
                        editRenavam.setText(favoritoVeiculo.getRenavam());
                    } else {
                        radioSimples.setChecked(true);
                        textRenavam.setVisibility(View.GONE);
                        editRenavam.setVisibility(View.GONE);
                    }
                    // Focus goes straight to the captcha because the other fields are already
                    // filled.
                    editCaptcha.requestFocus();
                }
            }catch (Exception e){}
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        voltarMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veiculo_consulta);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Veículo");

        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voltarMenu();
            }
        });

        this.favoritosRepo = new FavoritesRepository();

        this.imgFavoritos = findViewById(R.id.img_favoritos);
        this.imgFavoritos.setVisibility(View.VISIBLE);

        this.imgFavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VeiculoConsultaActivity.this, VeiculoFavoritoActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        textRenavam = findViewById(R.id.textRenavam);
        editLetraPlaca = findViewById(R.id.editLetraPlaca);
        editNumeroPlaca = findViewById(R.id.editNumeroPlaca);
        editRenavam = findViewById(R.id.editRenavam);
        editCaptcha = findViewById(R.id.edit_captcha);
        salvarDados = findViewById(R.id.salvar_dados);
        imgCaptcha = findViewById(R.id.img_captcha);
        // The loader is handed the captcha ImageView; the answer typed into editCaptcha is sent
        // with the query.
        new CaptchaLoader(this, this.imgCaptcha).carregar();

        radioGroup = findViewById(R.id.radioGroupVeiculoConsulta);
        radioSimples = findViewById(R.id.radioButtonSimples);
        radioCompleta = findViewById(R.id.radioButtonCompleta);
        // Besides swapping text colors, switching to simple hides and empties the RENAVAM field,
        // and switching to complete shows it again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButtonSimples:
                        radioSimples.setTextColor(ContextCompat.getColor(VeiculoConsultaActivity.this, R.color.white));
                        radioCompleta.setTextColor(ContextCompat.getColor(VeiculoConsultaActivity.this, R.color.colorPrimary));
                        textRenavam.setVisibility(View.GONE);
                        editRenavam.setVisibility(View.GONE);
                        editRenavam.setText(null);
                        break;
                    case R.id.radioButtonCompleta:
                        radioCompleta.setTextColor(ContextCompat.getColor(VeiculoConsultaActivity.this, R.color.white));
                        radioSimples.setTextColor(ContextCompat.getColor(VeiculoConsultaActivity.this, R.color.colorPrimary));
                        textRenavam.setVisibility(View.VISIBLE);
                        editRenavam.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

        final MascaraTextWatcher letraMask = new MascaraTextWatcher("[AAA]", editLetraPlaca);
        editLetraPlaca.addTextChangedListener(letraMask);

        final List<Notation> slots = new ArrayList<>();
        // The custom '#' slot takes a digit or a letter from A to J in either case, so "1234" and
        // "1C23" both fit the four-slot mask "[0][#][00]".
        slots.add(new Notation('#', "ABCDEFGHIJabcdefghij0123456789", true));
        final MascaraTextWatcher numeroMask = new MascaraTextWatcher("[0][#][00]", editNumeroPlaca);
        numeroMask.definirNotacoes(slots);
        editNumeroPlaca.addTextChangedListener(numeroMask);

        final Button botao = findViewById(R.id.btnConsultar);

        editLetraPlaca.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Não faz nada
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Three letters complete the letter mask, so focus moves on to the number field.
                if (charSequence.length() == 3) {
                    editNumeroPlaca.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Não faz nada
            }
        });
        editNumeroPlaca.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Não faz nada
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Four characters fill the number mask; focus then jumps to RENAVAM in complete
                // mode and to the captcha otherwise.
                if (charSequence.length() == 4) {
                    View campoFoco = (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonCompleta) ? editRenavam : editCaptcha;
                    campoFoco.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Não faz nada
            }
        });
        editRenavam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Não faz nada
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // After 11 characters focus moves to the captcha.
                if (charSequence.length() == 11) {
                    editCaptcha.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Não faz nada
            }
        });
        editCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action submits as if the button were pressed; other actions
                // return false and get default handling.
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
                Integer tipoConsulta = (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonCompleta) ? TIPO_COMPLETA : TIPO_SIMPLES;
                String strPlaca = null;
                String strRenavam = null;
                String strCaptcha = null;

                // Both plate parts must be non-blank; otherwise each blank part gets an error and
                // strPlaca stays null.
                if (!editLetraPlaca.getText().toString().trim().equals("") && !editNumeroPlaca.getText().toString().trim().equals("")) {
                    try {
                        // "%-3s" pads the letter part with trailing spaces to at least three
                        // characters, and only the number part is uppercased: letters "AB" and
                        // number "1c23" give "AB 1C23".
                        strPlaca = String.format("%-3s", editLetraPlaca.getText().toString()) + editNumeroPlaca.getText().toString().toUpperCase();
                    } catch (Exception e) {
                        strPlaca = editLetraPlaca.getText().toString() + editNumeroPlaca.getText().toString().toUpperCase();
                    }
                } else {
                    if (editLetraPlaca.getText().toString().trim().equals("")) {
                        editLetraPlaca.setError(getString(R.string.campo_obrigatorio));
                    }
                    if (editNumeroPlaca.getText().toString().trim().equals("")) {
                        editNumeroPlaca.setError(getString(R.string.campo_obrigatorio));
                    }
                }

                // RENAVAM is only read in complete mode; in simple mode strRenavam stays null and
                // is sent that way.
                if (tipoConsulta.intValue() == TIPO_COMPLETA.intValue()) {
                    if (!editRenavam.getText().toString().trim().equals("")) {
                        strRenavam = editRenavam.getText().toString();
                    } else {
                        editRenavam.setError(getString(R.string.renavam_obrigatorio));
                    }
                }

                // Every field is checked before the decision so that all errors appear at once.
                if (editCaptcha.getText().toString().trim().equals("")) {
                    editCaptcha.setError(getString(R.string.codigo_seguranca_obrigatorio));
                } else {
                    strCaptcha = editCaptcha.getText().toString();
                }

                // Nothing is sent unless every field the chosen mode needs has a value;
                // tipoConsulta + "" yields "0" or "1".
                if ((tipoConsulta.intValue() == TIPO_COMPLETA.intValue() && strPlaca != null && strRenavam != null && strCaptcha != null)
                        || (tipoConsulta.intValue() == TIPO_SIMPLES.intValue() && strPlaca != null && strCaptcha != null)) {
                    new ConsultaService(VeiculoConsultaActivity.this).consultarVeiculo(strPlaca, strRenavam, tipoConsulta + "", strCaptcha, VeiculoConsultaActivity.this);
                }
            }
        });
    }
}
