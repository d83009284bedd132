/*
 * Shows a vehicle licensing result passed in the launching intent. onCreate sorts each fee of the
 * Licenciamento into the licensing, insurance, postage or fines section, numbers the fines and
 * sums the insurance values itself; the other totals come ready-made from the model. Either
 * barcode line can be copied to the clipboard. viewExtrato downloads the statement PDF on a worker
 * thread into the app's external files directory and hands it to a PDF viewer through a
 * FileProvider URI. onResume empties that directory, so a downloaded statement is deleted the next
 * time the screen resumes, such as on return from the viewer; back and toolbar navigation both go
 * to LicenciamentoConsultaActivity.
 */
package br.gov.ce.detran.mobile.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.Licenciamento;
import br.gov.ce.detran.mobile.model.Taxa;
import br.gov.ce.detran.mobile.util.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;

public class ResultadoLicenciamentoActivity extends AppCompatActivity {

    private TextView toolbarTitle;
    private Toolbar toolbar;
    private TextView codBarrasSeguro,codBarrasLicenciamento;
    /**
     * Deserialized from the "resultado" extra in onCreate and read again by abrirExtrato for the
     * statement URL.
     */
    private Licenciamento licenciamento;
    /**
     * Running sum of the insurance fee values, filled in onCreate and formatted with formatarMoeda
     * for the insurance total.
     */
    private float totalseguro;
    /**
     * Counts fines as they are added, so each row gets a 1-based label; the first fine shows "1 -
     * ".
     */
    private int contadorMultas = 0;
    String nomeArquivo = "Licenciamento.pdf";
    /**
     * Summed across every download made by this activity instance.
     */
    int bytesBaixados = 0;
    /**
     * Set and returned by downloadExtrato; if a download fails before the assignment it keeps its
     * previous value, which is null on the first try.
     */
    File extratoFile;

    /**
     * Blocking network call, so it has to run off the main thread, as abrirExtrato does. It
     * streams the GET response body into nomeArquivo inside getExternalFilesDir(null), overwriting
     * any earlier copy. On any exception it shows the generic error toast and still returns
     * extratoFile instead of throwing.
     */
    private File downloadExtrato(String url) {
        try {
            URL extratoUrl = new URL(url);
            HttpURLConnection con = (HttpURLConnection) extratoUrl.openConnection();
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.connect();

            // getExternalFilesDir returns null when shared storage is unavailable, and then
            // nothing is written.
            File caminhoAppProprio = getExternalFilesDir(null);
            if (caminhoAppProprio != null) {
                extratoFile = new File(caminhoAppProprio, nomeArquivo);
                try (FileOutputStream fos = new FileOutputStream(extratoFile);
                     InputStream is = con.getInputStream()) {

                    con.getContentLength();
                    // mostrarMensagem posts to the UI thread, so this toast can be requested from
                    // the worker thread.
                    mostrarMensagem("Obtendo Extrato Licenciamento...");

                    // 1 MiB buffer; read returns -1 at end of stream, which ends the loop.
                    byte[] buffer = new byte[1024 * 1024];
                    int bufferTamanho;

                    while ((bufferTamanho = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, bufferTamanho);
                        bytesBaixados += bufferTamanho;
                    }
                }
            }
        } catch (Exception e) {
            mostrarMensagem(getResources().getText(R.string.erro_inesperado).toString());
        }
        return extratoFile;
    }

    /**
     * An "R$" with no space after it gets one. If the formatter yields "R$1.234,50" for 1234.5,
     * the result is "R$ 1.234,50"; a formatter that already spaces it is left as it is.
     */
    public static String formatarMoeda(double preco){
        Locale locale = new Locale("pt", "BR");
        NumberFormat formatoMoeda = NumberFormat.getCurrencyInstance(locale);
        String moedaEmBR = formatoMoeda.format(preco);
        // The lookahead counts any space separator, including a no-break space, as the existing
        // space.
        moedaEmBR = moedaEmBR.replaceAll("R\\$(?!\\p{Zs})", "R\\$ ");
        return moedaEmBR;

    }

    /**
     * Fills one fee row with its description and getValor. With a null parent the layout
     * parameters of the item's root are dropped, which the lint suppression acknowledges; the row
     * takes the container's default parameters when added.
     */
    @SuppressLint("InflateParams")
    private void addTaxa(Taxa taxa, LinearLayout container) {
        View view = LayoutInflater.from(this).inflate(R.layout.taxa_item, null);

        ((TextView) view.findViewById(R.id.txt_descricao)).setText(taxa.getDescricao());
        ((TextView) view.findViewById(R.id.txt_valor)).setText(taxa.getValor());

        container.addView(view);
    }

    /**
     * Same row layout as addTaxa, but it also fills the sequence label and takes the amount from
     * getValorApagar instead of getValor.
     */
    @SuppressLint("InflateParams")
    private void addTaxaComSequencia(String sequenciador, Taxa taxa, LinearLayout container) {
        View view = LayoutInflater.from(this).inflate(R.layout.taxa_item, null);

        ((TextView) view.findViewById(R.id.txt_sequenciador)).setText(sequenciador);
        ((TextView) view.findViewById(R.id.txt_descricao)).setText(taxa.getDescricao());
        ((TextView) view.findViewById(R.id.txt_valor)).setText(taxa.getValorApagar());

        container.addView(view);
    }

    // Returns the result of the last deletion attempted
    private boolean limparExtratos() {
        // Deletes every file in the app's external files directory, not only the statement PDF; a
        // non-empty subdirectory stays, because File.delete fails on it.
        File dir = getExternalFilesDir(null);
        boolean excluido = false;
        if (dir != null && dir.exists() && dir.isDirectory()){
            String[] arquivos = dir.list();
            for (int index = 0, length = arquivos.length; index < length; index++) {
                excluido = new File(dir, arquivos[index]).delete();
            }
        }
        return excluido;
    }

    private void abrirExtrato(){
        // The dialog is created on the calling UI thread; the worker below dismisses it once the
        // intent is ready or on a generic failure.
        final ProgressDialog dialog = DialogHelper.mostrarProgresso(this,"Carregando...");

        // Plain thread because network access on the main thread throws
        // NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = downloadExtrato(licenciamento.getUrlExtrato());
                    // The authority must match a FileProvider declared in the manifest whose paths
                    // cover the external files directory. Otherwise getUriForFile throws
                    // IllegalArgumentException, which lands in the generic catch below, as does a
                    // null file.
                    Uri localizacao = FileProvider.getUriForFile(ResultadoLicenciamentoActivity.this, "br.gov.ce.detran.mobile.provider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The read grant lets the receiving viewer open the content URI without
                    // storage permission of its own.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(localizacao, "application/pdf");
                    dialog.dismiss();
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.mostrarAlerta(getResources().getText(R.string.leitor_pdf_nao_instalado).toString(), ResultadoLicenciamentoActivity.this);
                        }
                    });
                } catch (Exception e) {
                    dialog.dismiss();
                    mostrarMensagem(getResources().getText(R.string.erro_inesperado).toString());
                }
            }
        }).start();
    }

    /**
     * Can be called from any thread because the toast is posted to the UI thread.
     */
    private void mostrarMensagem(final String mensagem){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ResultadoLicenciamentoActivity.this, mensagem, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a fresh consultation screen and finishes this one so it does not stay on the back
     * stack.
     */
    private void voltarLicenciamento(){
        final Intent voltar = new Intent(this, LicenciamentoConsultaActivity.class);
        startActivity(voltar);
        finish();
    }

    /**
     * Takes the clicked view so both copy buttons can share one handler; the view id picks which
     * barcode text is copied. The confirmation toast appears for any id, even one matching neither
     * button.
     */
    @SuppressLint("NewApi")
    public void copyToClipboard(View view){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        switch (view.getId()){
            case R.id.btn_copy_lic:
                clipboard.setText(codBarrasLicenciamento.getText());
                break;
            case R.id.btn_copy_seg:
                clipboard.setText(codBarrasSeguro.getText());
                break;
            default:
                break;
        }
        Toast.makeText(this, getResources().getString(R.string.copy_to_clipboard_msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes this activity; voltarLicenciamento then opens the
        // consultation screen in its place.
        super.onBackPressed();
        voltarLicenciamento();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_licenciamento);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Licenciamento");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voltarLicenciamento();
            }
        });

        // Requires the launching intent to carry a Serializable Licenciamento under "resultado";
        // with no extras, getExtras returns null and onCreate throws.
        licenciamento = (Licenciamento) getIntent().getExtras().getSerializable("resultado");

        final TextView tPlaca = findViewById(R.id.txt_placa);
        final TextView tTotal = findViewById(R.id.txt_total);
        codBarrasSeguro = findViewById(R.id.txt_cod_barras_seg);
        codBarrasLicenciamento = findViewById(R.id.txt_cod_barras_lic);

        tPlaca.setText(licenciamento.getPlaca());
        tTotal.setText(licenciamento.getTotal());
        codBarrasLicenciamento.setText(licenciamento.getCodBarrasLicenciamentoFormatado());
        codBarrasSeguro.setText(licenciamento.getCodBarrasSeguroFormatado());

        final LinearLayout licenciamentoContainer = findViewById(R.id.container_licenciamento);
        final LinearLayout seguroContainer = findViewById(R.id.container_seguro);
        final LinearLayout multasContainer = findViewById(R.id.container_multas);
        final LinearLayout taxasContainer = findViewById(R.id.container_taxa);
        LinearLayout codBarrasLic = findViewById(R.id.container_cod_barras_lic);
        LinearLayout codBarrasSeg = findViewById(R.id.container_cod_barras_seg);

        // Each fee lands in the first category it matches, in the order licensing, insurance,
        // postage, fines; a fee matching none is not shown. A section's zero placeholder is hidden
        // once a fee goes into it. The barcode blocks become visible only when the licensing or
        // insurance section gets a fee.
        Taxa[] taxas = licenciamento.getTaxas();
        View txtZero;

        for(int index = 0, length = taxas.length; index < length; ++index) {
            if(taxas[index].isLicenciamento()) {
                addTaxa(taxas[index], licenciamentoContainer);
                txtZero = findViewById(R.id.txt_zero_licenciamento);
                txtZero.setVisibility(View.GONE);
                codBarrasLic.setVisibility(View.VISIBLE);
            }else if(taxas[index].isSeguro()) {
                // Insurance values must read "R$ " followed by a dot-decimal number, so "R$ 85.50"
                // becomes 85.5. Any other form, such as a comma decimal, makes parseFloat throw
                // out of onCreate.
                String valor = taxas[index].getValor().replace("R$ ","");
                totalseguro = totalseguro + Float.parseFloat(valor);
                addTaxa(taxas[index], seguroContainer);
                txtZero = findViewById(R.id.txt_zero_seguro);
                txtZero.setVisibility(View.GONE);
                codBarrasSeg.setVisibility(View.VISIBLE);
            }else if(taxas[index].isPostagem()) {
                // Postage rows have no zero placeholder or barcode block to toggle.
                addTaxa(taxas[index], taxasContainer);
            }else if(taxas[index].isMulta()){
                contadorMultas++;
                String seqmulta = (contadorMultas + " - ");
                addTaxaComSequencia(seqmulta, taxas[index], multasContainer);
                txtZero = findViewById(R.id.txt_zero_multas);
                txtZero.setVisibility(View.GONE);
            }
        }
        ((TextView) findViewById(R.id.txt_total_licenciamento)).setText(licenciamento.getTotalLicenciamento());
        ((TextView) findViewById(R.id.txt_total_seguro)).setText(formatarMoeda(totalseguro));
        ((TextView) findViewById(R.id.txt_total_multas)).setText(licenciamento.getTotalMultas());
        ((TextView) findViewById(R.id.txt_total_taxas)).setText(licenciamento.getTotalTaxas());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rotation recreates and resumes the activity, so cleanup is skipped while configurations
        // change; any other resume, including return from the PDF viewer, deletes the files.
        if (!isChangingConfigurations()){
            limparExtratos();
        }
    }

    /**
     * Target of the statement button; each tap starts a new download.
     */
    public void viewExtrato(View view) {
        abrirExtrato();
    }
}
