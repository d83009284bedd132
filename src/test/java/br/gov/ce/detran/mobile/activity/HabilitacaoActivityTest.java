/*
 * Drives the licence screens under Robolectric against the local server that ServidorRule starts
 * for each test. The paths covered are the menu, the licence query and its data screen, the
 * process query and its result, the info dialog, favourites, and the validation and error cases.
 * Helpers wait for the captcha image so the form holds the code the server issued. They then wait
 * on the main looper for the background answer and open the next screen from the intent it
 * started. The favourites test relies on FavoritosStore keeping saving order and skipping entries
 * it treats as equal.
 */
package br.gov.ce.detran.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.ServidorRule;
import br.gov.ce.detran.mobile.model.HabilitacaoFavoritos;
import br.gov.ce.detran.mobile.util.FavoritosStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HabilitacaoActivityTest {

    /**
     * The rule is an instance field, so every test gets a fresh server and url_servico, and the
     * server is stopped afterwards.
     */
    @Rule
    public ServidorRule stub = new ServidorRule();

    /**
     * Opening from the intent the previous screen started keeps its extras. setup() runs the
     * activity through to resumed.
     */
    private static <T extends Activity> T abrir(Class<T> tela, Intent intent) {
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    private static <T extends Activity> T abrir(Class<T> tela) {
        return abrir(tela, new Intent(RuntimeEnvironment.getApplication(), tela));
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private static int visibilidade(Activity tela, int id) {
        return tela.findViewById(id).getVisibility();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call reads the
     * next started screen.
     */
    private static String aberta(Activity tela) {
        return shadowOf(tela).getNextStartedActivity().getComponent().getClassName();
    }

    /** Types the values, and the captcha the screen loaded when none is given, then clicks Consultar. */
    private void enviar(Activity tela, String cpf, String cnh, String captcha) throws InterruptedException {
        // Once the captcha image is set, the server has answered, so ultimoCaptcha holds the code
        // this screen received.
        ImageView imagem = tela.findViewById(R.id.img_captcha);
        ServidorRule.esperar(() -> imagem.getDrawable() != null);
        ((EditText) tela.findViewById(R.id.editCpf)).setText(cpf);
        // A null cnh skips that field, as the process query needs.
        if (cnh != null) {
            ((EditText) tela.findViewById(R.id.editNumeroCnh)).setText(cnh);
        }
        ((EditText) tela.findViewById(R.id.edit_captcha)).setText(captcha != null ? captcha : stub.servidor.ultimoCaptcha());
        tela.findViewById(R.id.btnConsultar).performClick();
    }

    private static <T extends Activity> T resultado(Activity tela, Class<T> tipo) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        // The intent is stored in the same call that consumed it from the queue; a second read
        // would find nothing.
        ServidorRule.esperar(() -> (intent[0] = shadowOf(tela).getNextStartedActivity()) != null);
        assertEquals(tipo.getName(), intent[0].getComponent().getClassName());
        return abrir(tipo, intent[0]);
    }

    private Activity consultarHabilitacao(String cpf, String cnh) throws InterruptedException {
        Activity consulta = abrir(HabilitacaoConsultaActivity.class);
        enviar(consulta, cpf, cnh, null);
        return resultado(consulta, HabilitacaoDadosActivity.class);
    }

    /** The star, a pick in the list it opens, and its result back to the form; gives the list. */
    private static ListView escolherFavorito(Activity tela, int posicao) {
        tela.findViewById(R.id.img_favoritos).performClick();
        // The star starts the favourites list for a result. The request is captured so the pick
        // can be delivered back to this form.
        ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();
        Activity favoritos = abrir(HabilitacaoFavoritoActivity.class, pedido.intent);
        ListView lista = favoritos.findViewById(R.id.listview_habilitacao_favorito);
        lista.performItemClick(null, posicao, 0);
        // The list's result code and intent are handed to the form by hand, and the form fills its
        // fields from them.
        shadowOf(tela).receiveResult(pedido.intent, shadowOf(favoritos).getResultCode(), shadowOf(favoritos).getResultIntent());
        return lista;
    }

    @Test
    public void menuAbreAsDuasConsultas() {
        Activity menu = abrir(MenuHabilitacaoActivity.class);
        assertEquals("Habilitação", texto(menu, R.id.toolbar_title));

        // The first click also finishes the menu, which the following assertion checks.
        menu.findViewById(R.id.btn_consultar_habilitacao).performClick();
        assertEquals(HabilitacaoConsultaActivity.class.getName(), aberta(menu));
        assertTrue(menu.isFinishing());
        menu.findViewById(R.id.btn_acompanhar_processo).performClick();
        assertEquals(HabilitacaoProcessoConsultaActivity.class.getName(), aberta(menu));
    }

    @Test
    public void consultaDeHabilitacaoMostraOsDados() throws InterruptedException {
        // The expected values come from the server's sample record for this CPF. The eleven digits
        // show masked as 123.456.789-01.
        Activity dados = consultarHabilitacao("12345678901", "1234567890");

        assertEquals("123.456.789-01", texto(dados, R.id.txt_cpf));
        assertEquals("MARIA DE FATIMA SILVA", texto(dados, R.id.txt_condutor));
        assertEquals("REGULAR", texto(dados, R.id.txt_situacao));
        assertEquals("Definitiva", texto(dados, R.id.txt_tipo_cnh));
        assertEquals("15/01/2035", texto(dados, R.id.txt_validade_cnh));
        assertEquals("15/01/2025", texto(dados, R.id.txt_data_emissao_cnh));
        assertEquals("10/03/2005", texto(dados, R.id.txt_data_primeira_cnh));
        assertEquals("Sem Observações", texto(dados, R.id.txt_observacao_cnh));
        assertEquals(View.VISIBLE, visibilidade(dados, R.id.layout_situacao_cnh));
        assertEquals(View.GONE, visibilidade(dados, R.id.layout_bloqueio_cnh));
        assertEquals(View.GONE, visibilidade(dados, R.id.layout_recolhimento_cnh));
        assertEquals(View.GONE, visibilidade(dados, R.id.card_panel_habilitacao_vencida));
    }

    @Test
    public void habilitacaoComBloqueiosERecolhimentoVencida() throws InterruptedException {
        // The second sample record is a learner's permit with blocks, a seized licence and a past
        // expiry. Its situation row is therefore hidden, while the block, seizure and expired
        // panels show.
        Activity dados = consultarHabilitacao("98765432100", "0987654321");

        assertEquals("Permissão", texto(dados, R.id.txt_tipo_cnh));
        assertEquals(View.GONE, visibilidade(dados, R.id.layout_situacao_cnh));
        assertEquals(View.VISIBLE, visibilidade(dados, R.id.layout_bloqueio_cnh));
        assertEquals(" - SUSPENSAO DO DIREITO DE DIRIGIR\n - CNH RECOLHIDA\n", texto(dados, R.id.txt_bloqueios));
        assertEquals(View.VISIBLE, visibilidade(dados, R.id.layout_recolhimento_cnh));
        assertTrue(texto(dados, R.id.txt_recolhimentos).contains("AIT: E009876543"));
        assertEquals(View.VISIBLE, visibilidade(dados, R.id.card_panel_habilitacao_vencida));
        assertEquals("CNH vencida", texto(dados, R.id.card_panel_habilitacao_vencida));
    }

    @Test
    public void iconeDeInformacaoMostraAImagemDaCnh() {
        Activity consulta = abrir(HabilitacaoConsultaActivity.class);

        consulta.findViewById(R.id.ic_info).performClick();

        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
    }

    @Test
    public void favoritoSalvoPreencheAsConsultas() throws InterruptedException {
        Activity consulta = abrir(HabilitacaoConsultaActivity.class);
        // Tapping salvar_dados before sending makes the successful query store this CPF and CNH as
        // the first favourite.
        consulta.findViewById(R.id.salvar_dados).performClick();
        enviar(consulta, "12345678901", "1234567890", null);
        resultado(consulta, HabilitacaoDadosActivity.class);
        FavoritosStore store = new FavoritosStore();
        store.addFavorito(consulta, new HabilitacaoFavoritos("98765432100", "0987654321"));
        // The expected count of 2 means this entry, which shares the first one's CPF with another
        // CNH, is treated as already saved. Position 0 keeps the CNH 1234567890.
        store.addFavorito(consulta, new HabilitacaoFavoritos("12345678901", "0000000000"));

        Activity outra = abrir(HabilitacaoConsultaActivity.class);
        ListView lista = escolherFavorito(outra, 0);
        assertEquals(2, lista.getCount());
        assertEquals("12345678901", texto(outra, R.id.editCpf));
        assertEquals("1234567890", texto(outra, R.id.editNumeroCnh));

        Activity processo = abrir(HabilitacaoProcessoConsultaActivity.class);
        // Position 1 is the entry added by addFavorito. The process form takes only its CPF.
        escolherFavorito(processo, 1);
        assertEquals("98765432100", texto(processo, R.id.editCpf));
    }

    @Test
    public void consultaDeProcessoMostraOsCampos() throws InterruptedException {
        Activity consulta = abrir(HabilitacaoProcessoConsultaActivity.class);
        enviar(consulta, "12345678901", null, null);
        Activity processo = resultado(consulta, HabilitacaoProcessoResultadoActivity.class);

        assertEquals("Nome: MARIA DE FATIMA SILVA\nCPF: 12345678901\nNúmero da CNH: 1234567890\nRENACH: CE123456789"
                + "\nData de abertura: 10/03/2024\nVálido até: 10/03/2025\nSituação: EM ANDAMENTO\nTipo: RENOVACAO",
                texto(processo, R.id.txt_processo));

        // Back on the process result finishes it and reopens the process query form.
        processo.onBackPressed();
        assertTrue(processo.isFinishing());
        assertEquals(HabilitacaoProcessoConsultaActivity.class.getName(), aberta(processo));
    }

    @Test
    public void numeroDaCnhVazioMarcaOCampoENaoEnvia() throws InterruptedException {
        Activity consulta = abrir(HabilitacaoConsultaActivity.class);
        // An empty CNH must raise the field error and stop the request.
        enviar(consulta, "12345678901", "", null);

        EditText cnh = consulta.findViewById(R.id.editNumeroCnh);
        assertEquals(consulta.getString(R.string.numero_cnh_obrigatorio), cnh.getError().toString());
        // Waiting half a second and draining the looper gives any request time to produce a dialog
        // or a new screen. Neither may appear.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(consulta).getNextStartedActivity());
    }

    @Test
    public void captchaErradoMostraErroDeConexao() throws InterruptedException {
        Activity consulta = abrir(HabilitacaoConsultaActivity.class);
        // The server refuses the wrong captcha, and the screen reports it with the same
        // erro_conexao message it uses for connection failures.
        enviar(consulta, "12345678901", "1234567890", "ERRADO");

        ServidorRule.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(consulta.getString(R.string.erro_conexao),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
