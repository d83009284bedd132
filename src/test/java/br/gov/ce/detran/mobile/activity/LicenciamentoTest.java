/*
 * Before each test, goes from the vehicle menu to the licensing query. It fills the plate, the
 * RENAVAM and the captcha the server issued, and opens the result screen from the intent the query
 * started. The tests then read the plate, the totals, the fee rows built per section, the
 * barcodes, the copy button and the PDF statement download.
 */
package br.gov.ce.detran.mobile.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.ServidorRule;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenciamentoTest {

    @Rule
    public ServidorRule stub = new ServidorRule();

    private Activity resultado;

    private String texto(int id) {
        return ((TextView) resultado.findViewById(id)).getText().toString();
    }

    /**
     * Each section container holds one inflated row per fee, and every row reuses the same view
     * ids. The row is therefore picked by child index before the id lookup.
     */
    private String linha(int container, int indice, int id) {
        ViewGroup linhas = resultado.findViewById(container);
        return ((TextView) linhas.getChildAt(indice).findViewById(id)).getText().toString();
    }

    @Before
    public void consultaLicenciamento() throws InterruptedException {
        Activity menu = Robolectric.buildActivity(MenuVeiculoActivity.class).setup().get();
        menu.findViewById(R.id.btn_licenciamento).performClick();
        Activity consulta = Robolectric.buildActivity(LicenciamentoConsultaActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ImageView captcha = consulta.findViewById(R.id.img_captcha);
        // The captcha image appearing shows the server answered, so ultimoCaptcha is the code this
        // form got.
        ServidorRule.esperar(() -> captcha.getDrawable() != null);
        ((EditText) consulta.findViewById(R.id.editPlaca)).setText("abc1d23");
        ((EditText) consulta.findViewById(R.id.editRenavam)).setText("12345678901");
        ((EditText) consulta.findViewById(R.id.edit_captcha)).setText(stub.servidor.ultimoCaptcha());
        consulta.findViewById(R.id.btnConsultar).performClick();
        // peek leaves the intent queued, so the next statement can still take it.
        ServidorRule.esperar(() -> shadowOf(consulta).peekNextStartedActivity() != null);
        resultado = Robolectric.buildActivity(ResultadoLicenciamentoActivity.class,
                shadowOf(consulta).getNextStartedActivity()).setup().get();
    }

    @Test
    public void resultadoMostraTaxasPorSecaoTotaisECodigosDeBarras() {
        // The plate was typed in lower case and is shown upper case.
        assertEquals("ABC1D23", texto(R.id.txt_placa));
        // The total is the sum of the sections: 325.39 fines + 85.50 licensing + 12.50 fees + 5.23
        // insurance = 428.62.
        assertTrue(texto(R.id.txt_total).matches("R\\$[\\s\\u00A0]+428,62"));
        assertEquals("1 - ", linha(R.id.container_multas, 0, R.id.txt_sequenciador));
        assertEquals("2 - ", linha(R.id.container_multas, 1, R.id.txt_sequenciador));
        // The second fine is 130,16, so the first is 325.39 − 130.16 = 195.23.
        assertTrue(linha(R.id.container_multas, 1, R.id.txt_valor).matches("R\\$[\\s\\u00A0]+130,16"));
        // These rows show the raw dot-decimal value after "R$ ", not the locale format used for
        // the totals.
        assertEquals("R$ 85.50", linha(R.id.container_licenciamento, 0, R.id.txt_valor));
        assertEquals("R$ 12.50", linha(R.id.container_taxa, 0, R.id.txt_valor));
        assertEquals(View.GONE, resultado.findViewById(R.id.txt_zero_multas).getVisibility());
        assertTrue(texto(R.id.txt_total_seguro).matches("R\\$[\\s\\u00A0]+5,23"));
        assertTrue(texto(R.id.txt_total_taxas).matches("R\\$[\\s\\u00A0]+12,50"));
        assertTrue(texto(R.id.txt_total_multas).matches("R\\$[\\s\\u00A0]+325,39"));
        assertEquals(View.VISIBLE, resultado.findViewById(R.id.container_cod_barras_seg).getVisibility());
        // The licensing barcode is shown as four groups of twelve digits separated by single
        // spaces.
        assertTrue(texto(R.id.txt_cod_barras_lic).matches("\\d{12} \\d{12} \\d{12} \\d{12}"));
    }

    @Test
    public void botaoCopiarPoeOCodigoDeBarrasNaAreaDeTransferencia() {
        resultado.findViewById(R.id.btn_copy_seg).performClick();

        ClipboardManager clipboard = (ClipboardManager) resultado.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must place exactly the shown insurance barcode text on the clipboard.
        assertEquals(texto(R.id.txt_cod_barras_seg), clipboard.getText().toString());
    }

    @Test
    public void extratoBaixaOPdfEAbreComOProvider() throws Exception {
        // The statement button is the last child of the view that holds the fee container, so it
        // is reached by position.
        ViewGroup conteudo = (ViewGroup) resultado.findViewById(R.id.container_taxa).getParent();
        conteudo.getChildAt(conteudo.getChildCount() - 1).performClick();
        ServidorRule.esperar(() -> shadowOf(resultado).peekNextStartedActivity() != null);

        Intent intent = shadowOf(resultado).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals("br.gov.ce.detran.mobile.provider", intent.getData().getAuthority());
        // The file saved in the app's external files directory must match the sample PDF byte for
        // byte. The view intent reaches it through the app's own content authority.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/extrato-ABC1D23.pdf").toPath()),
                Files.readAllBytes(new File(resultado.getExternalFilesDir(null), "Licenciamento.pdf").toPath()));
    }
}
