/*
 * Holds one traffic fine read from JSON by Gson, with raw strings for dates, hour, amounts and
 * descriptive fields, and is Serializable so it can be passed between screens. Getters reformat on
 * each call: dates go through DateUtil with "yyyyMMdd", the hour becomes HH:MM, and both amounts
 * go through MoneyFormatter. The three-argument constructor fills only the description, date and
 * value, leaving the rest null until set.
 */
package br.gov.ce.detran.mobile.model;

import br.gov.ce.detran.mobile.util.DateUtil;
import br.gov.ce.detran.mobile.util.MoneyFormatter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Multa implements Serializable {

    private static final long serialVersionUID = -8540632216362450645L;

    @SerializedName("situacao")
    private String situacao;

    @SerializedName("valor_a_pagar")
    private String valor_a_pagar;

    @SerializedName("vencimentoinfracao")
    private String data_vencimento;

    @SerializedName("descricaoinfracao")
    private String descricao;

    @SerializedName("datainfracao")
    private String data_infracao;

    @SerializedName("valorinfracao")
    private String valor;

    @SerializedName("gravidadeinfracao")
    private String gravidade;

    @SerializedName("horainfracao")
    private String hora_infracao;

    @SerializedName("localinfracao")
    private String local;

    @SerializedName("municipioinfracao")
    private String municipio_infracao;

    @SerializedName("num_auto_mts")
    private String numero_auto;

    @SerializedName("orgaoautuador")
    private String orgao_autuador;

    /**
     * Leaves the hour, due date and amount due null, so getHoraInfracao returns null and
     * getDataVencimento returns "Não informado" for such objects.
     */
    public Multa(String descricao, String data_infracao, String valor) {
        this.descricao = descricao;
        this.data_infracao = data_infracao;
        this.valor = valor;
    }

    public String getDataInfracao() {
        return DateUtil.formatDate(data_infracao, "yyyyMMdd");
    }

    public String getDataVencimento() {
        // A null due date gives "Não informado" without calling DateUtil; an empty string is still
        // passed on to DateUtil.
        return (data_vencimento != null) ? DateUtil.formatDate(data_vencimento, "yyyyMMdd") : "Não informado";
    }

    public String getDescricao() {
        return descricao;
    }

    public String getGravidade() {
        return gravidade;
    }

    /**
     * Parses the hour as an integer, pads it to four digits and puts a colon before the last two:
     * "930" gives "0930" and then "09:30", and "5" gives "00:05". A null hour stays null, and any
     * parse or format failure gives null.
     */
    public String getHoraInfracao() {
        try {
            String hora = hora_infracao;
            if (hora != null) {
                hora = String.format("%04d", Integer.parseInt(hora));
                hora =
                        new StringBuilder(hora).insert(hora.length() - 2, ":").toString();
            }
            return hora;
        } catch (Exception e) {
            return null;
        }
    }

    public String getLocal() {
        return local;
    }

    public String getMunicipioInfracao() {
        return municipio_infracao;
    }

    public String getNumeroAuto() {
        return numero_auto;
    }

    public String getOrgaoAutuador() {
        return orgao_autuador;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getValor() {
        // The stored value stays raw; MoneyFormatter formats it again on every call.
        return MoneyFormatter.format(valor);
    }

    public String getValorAPagar() {
        return MoneyFormatter.format(valor_a_pagar);
    }

    public void setDataInfracao(String data_infracao) {
        this.data_infracao = data_infracao;
    }

    public void setDataVencimento(String data_vencimento) {
        this.data_vencimento = data_vencimento;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setGravidade(String gravidade) {
        this.gravidade = gravidade;
    }

    public void setHoraInfracao(String hora_infracao) {
        this.hora_infracao = hora_infracao;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setMunicipioInfracao(String municipio_infracao) {
        this.municipio_infracao = municipio_infracao;
    }

    public void setNumeroAuto(String numero_auto) {
        this.numero_auto = numero_auto;
    }

    public void setOrgaoAutuador(String orgao_autuador) {
        this.orgao_autuador = orgao_autuador;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setValorAPagar(String valor_a_pagar) {
        this.valor_a_pagar = valor_a_pagar;
    }

}
