package app.base.mobile.comum.core.servico;

import android.content.Context;

import br.gov.ce.detran.mobile.model.Licenciamento;
import br.gov.ce.detran.mobile.model.Multa;
import br.gov.ce.detran.mobile.model.Observacao;
import br.gov.ce.detran.mobile.model.Restricao;
import br.gov.ce.detran.mobile.model.Veiculo;

import static app.base.mobile.comum.core.servico.Servidor.codificar;

/**
 * Vehicle and licensing queries. Each answer reaches the listener on the main thread, null when
 * the call failed, the record is unknown or the captcha was wrong.
 */
public class ConsultaService {

    public interface ConsultaListener {
        void onLicenciamentoRecebido(Licenciamento licenciamento);

        void onVeiculoRecebido(Veiculo veiculo);

        void onDetalhesRecebidos(Multa[] multas, Restricao[] restricoes, Observacao[] observacoes);
    }

    /** The JSON of a details answer. */
    private static class Detalhes {
        Multa[] multas;
        Restricao[] restricoes;
        Observacao[] observacoes;
    }

    private final Context context;

    public ConsultaService(Context context) {
        this.context = context;
    }

    /**
     * tipo is "0" for a simple query (plate only) or "1" for a complete one (plate and renavam).
     */
    public void consultarVeiculo(String placa, String renavam, String tipo, String captcha, final ConsultaListener listener) {
        Servidor.get(context, "veiculo?placa=" + codificar(placa) + "&renavam=" + codificar(renavam) + "&tipo="
                + codificar(tipo) + "&captcha=" + codificar(captcha), Veiculo.class, new Servidor.Resposta<Veiculo>() {
            @Override
            public void recebida(Veiculo veiculo) {
                listener.onVeiculoRecebido(veiculo);
            }
        });
    }

    /**
     * Fines, restrictions and observations of a vehicle found by a complete query; all three are
     * null when the call failed.
     */
    public void consultarDetalhes(String placa, String cpf, final ConsultaListener listener) {
        Servidor.get(context, "detalhes?placa=" + codificar(placa) + "&cpf=" + codificar(cpf), Detalhes.class,
                new Servidor.Resposta<Detalhes>() {
            @Override
            public void recebida(Detalhes detalhes) {
                if (detalhes != null) {
                    listener.onDetalhesRecebidos(detalhes.multas, detalhes.restricoes, detalhes.observacoes);
                } else {
                    listener.onDetalhesRecebidos(null, null, null);
                }
            }
        });
    }

    public void consultarLicenciamento(String placa, String renavam, String captcha, final ConsultaListener listener) {
        Servidor.get(context, "licenciamento?placa=" + codificar(placa) + "&renavam=" + codificar(renavam)
                + "&captcha=" + codificar(captcha), Licenciamento.class, new Servidor.Resposta<Licenciamento>() {
            @Override
            public void recebida(Licenciamento licenciamento) {
                listener.onLicenciamentoRecebido(licenciamento);
            }
        });
    }
}
