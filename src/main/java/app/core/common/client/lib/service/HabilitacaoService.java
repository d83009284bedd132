/*
 * Builds the request paths for licence and process lookups. Each parameter is encoded through
 * Servidor.codificar, which turns null into an empty string. Servidor.get fetches off the main
 * thread and parses the JSON into the model class. Each Resposta passes the parsed object, or
 * null, unchanged to the matching Callback method.
 */
package app.core.common.client.lib.service;

import android.content.Context;

import app.base.mobile.comum.core.servico.Servidor;

import br.gov.ce.detran.mobile.model.Habilitacao;
import br.gov.ce.detran.mobile.model.HabilitacaoProcesso;

import static app.base.mobile.comum.core.servico.Servidor.codificar;

/**
 * Driving-licence and process queries. Each answer reaches the callback on the main thread, null
 * when the call failed, the record is unknown or the captcha was wrong.
 */
public class HabilitacaoService {

    /**
     * One method per query. Each call to this service invokes only the method that matches it, so
     * a caller that uses one query can leave the other empty.
     */
    public interface Callback {
        void onHabilitacaoResult(Habilitacao habilitacao);

        void onProcessoResult(HabilitacaoProcesso processo);
    }

    private final Context context;

    public HabilitacaoService(Context context) {
        this.context = context;
    }

    /**
     * The captcha is checked in the same session as the image that showed it. The cookie manager
     * that Servidor installs process-wide carries that session from the captcha request to this
     * call.
     */
    public void consultarHabilitacao(String cpf, String numeroCnh, String captcha, final Callback callback) {
        Servidor.get(context, "habilitacao?cpf=" + codificar(cpf) + "&cnh=" + codificar(numeroCnh) + "&captcha="
                + codificar(captcha), Habilitacao.class, new Servidor.Resposta<Habilitacao>() {
            @Override
            public void recebida(Habilitacao habilitacao) {
                callback.onHabilitacaoResult(habilitacao);
            }
        });
    }

    /**
     * Only the CPF and the captcha are sent; no CNH number is needed to find a process.
     */
    public void consultarProcesso(String cpf, String captcha, final Callback callback) {
        Servidor.get(context, "processo?cpf=" + codificar(cpf) + "&captcha=" + codificar(captcha),
                HabilitacaoProcesso.class, new Servidor.Resposta<HabilitacaoProcesso>() {
            @Override
            public void recebida(HabilitacaoProcesso processo) {
                callback.onProcessoResult(processo);
            }
        });
    }
}
