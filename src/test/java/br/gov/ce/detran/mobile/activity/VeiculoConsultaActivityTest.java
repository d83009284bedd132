/*
 * Covers the vehicle query: menu navigation, simple and complete queries, the result tabs with
 * counts, fine detail, favourites, required-field checks, a wrong captcha and the plate masks.
 * Each sending test first waits for the captcha image so ultimoCaptcha is the code this form
 * received, then waits for the started intent. In that intent, tipo_consulta 0 means a simple
 * query and 1 a complete one.
 */
package br.gov.ce.detran.mobile.activity;

import static br.gov.ce.detran.mobile.ServidorRule.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.ServidorRule;
import br.gov.ce.detran.mobile.model.Multa;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VeiculoConsultaActivityTest {

    @Rule
    public ServidorRule stub = new ServidorRule();

    private static String texto(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Consumes the next started intent from the shadow's queue, so each call reads a new one.
     */
    private static String proxima(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The wait ensures the server has issued this form's captcha before the test types it.
     */
    private VeiculoConsultaActivity abrir() throws InterruptedException {
        VeiculoConsultaActivity consulta = Robolectric.buildActivity(VeiculoConsultaActivity.class).setup().get();
        ImageView captcha = consulta.findViewById(R.id.img_captcha);
        esperar(() -> captcha.getDrawable() != null);
        return consulta;
    }

    /** Fills the form as a user does (the renavam, when given, makes it a complete query) and sends it. */
    private void enviar(Activity consulta, String letras, String numero, String renavam, String captcha) {
        // Choosing the complete query comes before typing the RENAVAM. A null renavam keeps the
        // simple query.
        if (renavam != null) {
            consulta.findViewById(R.id.radioButtonCompleta).performClick();
            ((EditText) consulta.findViewById(R.id.editRenavam)).setText(renavam);
        }
        ((EditText) consulta.findViewById(R.id.editLetraPlaca)).setText(letras);
        ((EditText) consulta.findViewById(R.id.editNumeroPlaca)).setText(numero);
        ((EditText) consulta.findViewById(R.id.edit_captcha)).setText(captcha);
        consulta.findViewById(R.id.btnConsultar).performClick();
    }

    private VeiculoResultadoActivity resultado(Activity consulta, int tipo) throws InterruptedException {
        esperar(() -> shadowOf(consulta).peekNextStartedActivity() != null);
        Intent intent = shadowOf(consulta).getNextStartedActivity();
        // The -1 default makes a missing extra fail the check instead of passing as 0.
        assertEquals(tipo, intent.getIntExtra("tipo_consulta", -1));
        // The form finishes itself once it starts the result screen.
        assertTrue(consulta.isFinishing());
        return Robolectric.buildActivity(VeiculoResultadoActivity.class, intent).setup().get();
    }

    @Test
    public void menuAbreAConsultaEVoltarDelaReabreOMenu() {
        MenuVeiculoActivity menu = Robolectric.buildActivity(MenuVeiculoActivity.class).setup().get();
        assertEquals("Veículo", texto(menu.findViewById(R.id.toolbar_title)));
        menu.findViewById(R.id.btn_veiculo).performClick();
        assertEquals(VeiculoConsultaActivity.class.getName(), proxima(menu));

        // A form opened directly, with no menu behind it, must start the menu again on back.
        VeiculoConsultaActivity consulta = Robolectric.buildActivity(VeiculoConsultaActivity.class).setup().get();
        consulta.onBackPressed();
        assertEquals(MenuVeiculoActivity.class.getName(), proxima(consulta));
    }

    @Test
    public void consultaSimplesMostraSoOsDadosEVoltarReabreAConsulta() throws InterruptedException {
        VeiculoConsultaActivity consulta = abrir();
        enviar(consulta, "ABC", "1D23", null, stub.servidor.ultimoCaptcha());
        VeiculoResultadoActivity resultado = resultado(consulta, 0);

        String dados = texto(resultado.findViewById(R.id.txt_dados_veiculo));
        assertTrue(dados.contains("Placa: ABC1D23"));
        assertTrue(dados.contains("Marca/Modelo: VW/GOL 1.0"));
        assertTrue(dados.contains("Situação: Débito de IPVA"));
        // A simple query leaves out the RENAVAM line and hides the tab bar.
        assertFalse(dados.contains("Renavam"));
        assertEquals(View.GONE, resultado.findViewById(R.id.navigation_veiculo).getVisibility());

        resultado.onBackPressed();
        assertEquals(VeiculoConsultaActivity.class.getName(), proxima(resultado));
    }

    @Test
    public void consultaCompletaMostraAsAbasComContagensEAMultaTocadaAbreOSeuDetalhe() throws InterruptedException {
        VeiculoConsultaActivity consulta = abrir();
        enviar(consulta, "ABC", "1D23", "12345678901", stub.servidor.ultimoCaptcha());
        VeiculoResultadoActivity resultado = resultado(consulta, 1);

        assertTrue(texto(resultado.findViewById(R.id.txt_dados_veiculo)).contains("Renavam: 12345678901"));
        BottomNavigationView navegacao = resultado.findViewById(R.id.navigation_veiculo);
        assertEquals(View.VISIBLE, navegacao.getVisibility());
        // The bottom bar's item views sit in its first child. Item 0 carries no badge, and items 1
        // to 3 show the counts 2, 1 and 1.
        ViewGroup abas = (ViewGroup) navegacao.getChildAt(0);
        assertEquals(4, abas.getChildCount());
        String[] contagens = {"2", "1", "1"};
        for (int i = 1; i < 4; i++) {
            assertEquals(contagens[i - 1], texto(abas.getChildAt(i).findViewById(R.id.badge_notification_veiculo)));
        }

        int[] itens = {R.id.menu_restricoes, R.id.menu_observacoes, R.id.menu_multas};
        String[] primeiras = {"ALIENACAO FIDUCIARIA", "VEICULO COM COMUNICACAO DE VENDA", "TRANSITAR EM VELOCIDADE"};
        ListView lista = null;
        for (int i = 0; i < itens.length; i++) {
            navegacao.setSelectedItemId(itens[i]);
            // Idling lets the fragment transaction commit before the container is read.
            shadowOf(Looper.getMainLooper()).idle();
            lista = ((ListFragment) resultado.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
            assertTrue(lista.getItemAtPosition(0).toString().startsWith(primeiras[i]));
        }
        // After the loop the Multas tab is selected, and lista is its list of two fines.
        assertEquals("Multas", texto(resultado.findViewById(R.id.toolbar_title)));
        assertEquals(2, lista.getCount());

        // Position 1 is the second fine, whose auto number E007654321 must travel in the detail
        // extra.
        lista.performItemClick(null, 1, 1);
        Intent detalhe = shadowOf(resultado).getNextStartedActivity();
        assertEquals(DetalheMultaActivity.class.getName(), detalhe.getComponent().getClassName());
        assertEquals("E007654321", ((Multa) detalhe.getSerializableExtra("multa_selecionada")).getNumeroAuto());
    }

    @Test
    public void favoritosSalvosEmOrdemSemRepetirAPlacaEOEscolhidoPreencheOFormulario() throws InterruptedException {
        // Three saves in order: ABC1D23 with a RENAVAM, XYZ9876, and ABC1D23 again without one.
        // The repository skips the third as the same plate, so the list keeps two entries and the
        // first RENAVAM.
        String[][] salvas = {{"ABC", "1D23", "12345678901"}, {"XYZ", "9876", null}, {"ABC", "1D23", null}};
        for (String[] placa : salvas) {
            VeiculoConsultaActivity consulta = abrir();
            consulta.findViewById(R.id.salvar_dados).performClick();
            enviar(consulta, placa[0], placa[1], placa[2], stub.servidor.ultimoCaptcha());
            // A query with a RENAVAM is complete, so type 1 is expected.
            resultado(consulta, placa[2] == null ? 0 : 1);
        }

        VeiculoConsultaActivity nova = Robolectric.buildActivity(VeiculoConsultaActivity.class).setup().get();
        nova.findViewById(R.id.img_favoritos).performClick();
        Intent pedido = shadowOf(nova).getNextStartedActivityForResult().intent;
        VeiculoFavoritoActivity favoritos = Robolectric.buildActivity(VeiculoFavoritoActivity.class, pedido).setup().get();
        ListView lista = favoritos.findViewById(R.id.listview_veiculo_favorito);
        assertEquals(2, lista.getCount());
        // getView with no view to reuse inflates a fresh row. Its text joins the letters and the
        // number of the second saved plate.
        assertEquals("XYZ9876", texto(lista.getAdapter().getView(1, null, lista).findViewById(android.R.id.text1)));

        lista.performItemClick(null, 0, 0);
        // Picking an entry finishes the list and sets the result delivered on the next line.
        assertTrue(favoritos.isFinishing());
        shadowOf(nova).receiveResult(pedido, shadowOf(favoritos).getResultCode(), shadowOf(favoritos).getResultIntent());
        assertEquals("ABC", texto(nova.findViewById(R.id.editLetraPlaca)));
        assertEquals("1D23", texto(nova.findViewById(R.id.editNumeroPlaca)));
        assertEquals("12345678901", texto(nova.findViewById(R.id.editRenavam)));
        // A favourite with a RENAVAM switches the form to the complete query.
        assertTrue(((RadioButton) nova.findViewById(R.id.radioButtonCompleta)).isChecked());
    }

    @Test
    public void camposVaziosSaoApontadosENadaEEnviado() throws InterruptedException {
        VeiculoConsultaActivity consulta = abrir();
        String captcha = stub.servidor.ultimoCaptcha();
        // Both plate fields are empty, so each must get an error.
        enviar(consulta, "", "", null, captcha);
        assertNotNull(((EditText) consulta.findViewById(R.id.editLetraPlaca)).getError());
        assertNotNull(((EditText) consulta.findViewById(R.id.editNumeroPlaca)).getError());

        // The complete query with an empty RENAVAM must report renavam_obrigatorio.
        enviar(consulta, "ABC", "1D23", "", captcha);
        assertEquals(consulta.getString(R.string.renavam_obrigatorio),
                ((EditText) consulta.findViewById(R.id.editRenavam)).getError().toString());

        // After half a second and a drained looper there must be no dialog and no started screen,
        // showing that nothing was sent.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(consulta).getNextStartedActivity());
    }

    @Test
    public void captchaErradoMostraErroDeConexao() throws InterruptedException {
        VeiculoConsultaActivity consulta = abrir();
        // The server refuses "errado" as the captcha, and the form shows erro_conexao.
        enviar(consulta, "ABC", "1D23", null, "errado");
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog erro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(consulta.getString(R.string.erro_conexao), shadowOf(erro).getMessage().toString());
        // A refused query must not open the result screen.
        assertNull(shadowOf(consulta).getNextStartedActivity());
    }

    @Test
    public void mascarasDaPlacaGuardamSoOQueOsSlotsAceitam() {
        VeiculoConsultaActivity consulta = Robolectric.buildActivity(VeiculoConsultaActivity.class).setup().get();
        EditText letras = consulta.findViewById(R.id.editLetraPlaca);
        EditText numero = consulta.findViewById(R.id.editNumeroPlaca);
        // Each pair is typed text and what the letters mask keeps. Digits and the dash are
        // dropped, and only three letters fit.
        String[][] casos = {{"ABC", "ABC"}, {"A1B-CD", "ABC"}};
        for (String[] caso : casos) {
            letras.setText(caso[0]);
            assertEquals(caso[1], texto(letras));
        }
        // Each pair is typed text and what the number mask keeps. The kept text never exceeds four
        // characters, so "12345" becomes "1234".
        String[][] numeros = {{"1D23", "1D23"}, {"12345", "1234"}, {"X1K234", "123"}, {"1d2x3", "1d23"}};
        for (String[] caso : numeros) {
            numero.setText(caso[0]);
            assertEquals(caso[1], texto(numero));
        }
    }
}
