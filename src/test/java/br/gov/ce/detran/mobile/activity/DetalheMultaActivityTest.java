/*
 * Builds a fine from JSON shaped like the server's, hands it to the detail screen as the
 * "multa_selecionada" extra and checks every field the screen shows. The checks cover the toolbar
 * title, the dates turned from yyyyMMdd into dd/MM/yyyy, the time padded to hh:mm, and both
 * amounts in Brazilian currency format.
 */
package br.gov.ce.detran.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import br.gov.ce.detran.mobile.R;
import br.gov.ce.detran.mobile.model.Multa;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetalheMultaActivityTest {

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mostraOsCamposDaMultaRecebida() {
        // The raw values are compact: "20240315" must show as 15/03/2024, and "930" must show as
        // 09:30.
        Multa multa = new Gson().fromJson("{\"descricaoinfracao\":\"Avançar sinal vermelho\",\"datainfracao\":\"20240315\","
                + "\"horainfracao\":\"930\",\"vencimentoinfracao\":\"20240420\",\"valorinfracao\":\"293.47\","
                + "\"valor_a_pagar\":\"234.78\",\"situacao\":\"Em aberto\",\"orgaoautuador\":\"AMC\"}", Multa.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetalheMultaActivity.class)
                .putExtra("multa_selecionada", multa);

        // setup() runs create, start and resume, so the views are filled before the test reads
        // them.
        Activity activity = Robolectric.buildActivity(DetalheMultaActivity.class, intent).setup().get();

        assertEquals("Multa", texto(activity, R.id.toolbar_title));
        assertEquals("Avançar sinal vermelho", texto(activity, R.id.txt_descricao_detalhe_multa));
        assertEquals("15/03/2024", texto(activity, R.id.txt_data_infracao_detalhe_multa));
        assertEquals("09:30", texto(activity, R.id.txt_hora_infracao_detalhe_multa));
        assertEquals("20/04/2024", texto(activity, R.id.txt_data_vencimento_detalhe_multa));
        // The gap after "R$" may be an ordinary or a non-breaking space depending on locale data,
        // so the regex accepts either. Here 293.47 must show as 293,47.
        assertTrue(texto(activity, R.id.txt_valor_detalhe_multa).matches("R\\$[\\s\\u00A0]+293,47"));
        assertTrue(texto(activity, R.id.txt_valor_a_pagar_detalhe_multa).matches("R\\$[\\s\\u00A0]+234,78"));
        assertEquals("Em aberto", texto(activity, R.id.txt_situacao_multa));
    }
}
