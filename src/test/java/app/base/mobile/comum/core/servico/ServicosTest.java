package app.base.mobile.comum.core.servico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import app.core.common.client.lib.service.HabilitacaoService;

import br.gov.ce.detran.mobile.ServidorRule;
import br.gov.ce.detran.mobile.model.Habilitacao;
import br.gov.ce.detran.mobile.model.HabilitacaoProcesso;
import br.gov.ce.detran.mobile.model.Licenciamento;
import br.gov.ce.detran.mobile.model.Multa;
import br.gov.ce.detran.mobile.model.Observacao;
import br.gov.ce.detran.mobile.model.Restricao;
import br.gov.ce.detran.mobile.model.Veiculo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each call against the stand-in started with the sample data; the answers are kept in the order
 * they reach the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicosTest implements ConsultaService.ConsultaListener, HabilitacaoService.Callback {

    @Rule
    public ServidorRule stub = new ServidorRule();

    private final List<Object> respostas = new ArrayList<>();
    private Context context;

    @Override
    public void onLicenciamentoRecebido(Licenciamento licenciamento) {
        respostas.add(licenciamento);
    }

    @Override
    public void onVeiculoRecebido(Veiculo veiculo) {
        respostas.add(veiculo);
    }

    @Override
    public void onDetalhesRecebidos(Multa[] multas, Restricao[] restricoes, Observacao[] observacoes) {
        respostas.add(multas);
        respostas.add(restricoes);
        respostas.add(observacoes);
    }

    @Override
    public void onHabilitacaoResult(Habilitacao habilitacao) {
        respostas.add(habilitacao);
    }

    @Override
    public void onProcessoResult(HabilitacaoProcesso processo) {
        respostas.add(processo);
    }

    private Object resposta(int quantas) throws InterruptedException {
        ServidorRule.esperar(() -> respostas.size() >= quantas);
        return respostas.get(quantas - 1);
    }

    @Before
    public void carregaCaptcha() throws InterruptedException {
        context = RuntimeEnvironment.getApplication();
        ImageView imagem = new ImageView(context);
        new CaptchaLoader(context, imagem).carregar();
        ServidorRule.esperar(() -> imagem.getDrawable() != null);
    }

    @Test
    public void consultasDeVeiculoComCaptchaCertoTrazemORegistro() throws InterruptedException {
        ConsultaService servico = new ConsultaService(context);
        String captcha = stub.servidor.ultimoCaptcha();

        servico.consultarVeiculo("ABC1D23", null, "0", captcha, this);
        Veiculo simples = (Veiculo) resposta(1);
        assertEquals("ABC1D23", simples.getPlaca());
        assertNull(simples.getRenavam());

        servico.consultarVeiculo("ABC1D23", "12345678901", "1", captcha, this);
        Veiculo completo = (Veiculo) resposta(2);
        servico.consultarDetalhes(completo.getPlaca(), completo.getCpfProprietario(), this);
        assertEquals(2, ((Multa[]) resposta(3)).length);
        assertEquals(1, ((Observacao[]) resposta(5)).length);

        servico.consultarLicenciamento("ABC1D23", "12345678901", captcha, this);
        Licenciamento licenciamento = (Licenciamento) resposta(6);
        assertEquals("http://localhost:" + stub.servidor.getPort() + "/extrato/extrato-ABC1D23.pdf",
                licenciamento.getUrlExtrato());

        servico.consultarVeiculo("ABC1D23", "00000000000", "1", captcha, this);
        assertNull(resposta(7));
    }

    @Test
    public void consultasDeHabilitacaoComCaptchaCertoTrazemORegistro() throws InterruptedException {
        HabilitacaoService servico = new HabilitacaoService(context);
        String captcha = stub.servidor.ultimoCaptcha();

        servico.consultarHabilitacao("98765432100", "0987654321", captcha, this);
        assertEquals(2, ((Habilitacao) resposta(1)).getBloqueios().length);
        servico.consultarProcesso("12345678901", captcha, this);
        assertEquals("12345678901", ((HabilitacaoProcesso) resposta(2)).getCpf());
    }

    @Test
    public void captchaErradoRespondeNulo() throws InterruptedException {
        new HabilitacaoService(context).consultarProcesso("12345678901", "errado", this);
        assertNull(resposta(1));
        new ConsultaService(context).consultarLicenciamento("ABC1D23", "12345678901", "errado", this);
        assertNull(resposta(2));
    }
}
