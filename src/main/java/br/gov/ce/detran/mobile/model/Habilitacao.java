/*
 * Holds a driver's licence record read from JSON by Gson, each field mapped to its JSON key
 * through @SerializedName, and is Serializable so it can be passed in Intent extras or a Bundle.
 * Setters store the raw strings. Most getters return them unchanged, while the date getters pass
 * them to DateUtil with the "yyyyMMdd" pattern. The observation, permission and situation getters
 * turn codes or the validity date into display text.
 */
package br.gov.ce.detran.mobile.model;

import br.gov.ce.detran.mobile.util.DateUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Habilitacao implements Serializable {

    /**
     * Fixed so serialized copies stay readable as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 4799868507270293443L;

    @SerializedName("dt_emissao_cnh")
    private String data_emissao;

    @SerializedName("data_primeira_hab")
    private String data_primeira_habilitacao;

    @SerializedName("numero_formulario_cnh")
    private String numero_cnh;

    @SerializedName("obs_verso_cnh")
    private String obs_verso_cnh;

    @SerializedName("permissao")
    private String permissao;

    @SerializedName("totalpontos")
    private String pontuacao;

    @SerializedName("categoria_atual")
    private String categoria;

    @SerializedName("condutor")
    private String condutor;

    @SerializedName("cpf")
    private String cpf;

    @SerializedName("validade_cnh")
    private String validade;

    @SerializedName("recolhimentos")
    private RecolhimentoCNH[] recolhimentos;

    @SerializedName("bloqueios")
    private BloqueioCNH[] bloqueios;


    public BloqueioCNH[] getBloqueios() {
        return bloqueios;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getCondutor() {
        return condutor;
    }

    public String getCpf() {
        return cpf;
    }

    public String getDataEmissao() {
        return DateUtil.formatDate(data_emissao, "yyyyMMdd");
    }

    public String getDataPrimeiraHabilitacao() {
        return DateUtil.formatDate(data_primeira_habilitacao, "yyyyMMdd");
    }

    public String getNumeroCnh() {
        return numero_cnh;
    }

    public String getObsVersoCnh() {
        // Only the trimmed value is tested, so " 99 " also gives "Sem Observações", while any
        // other value is returned untrimmed; a null observation throws NullPointerException.
        return obs_verso_cnh.trim().equals("99") ? "Sem Observações" : obs_verso_cnh;
    }

    public String getPermissao() {
        // Only the exact string "1" gives "Permissão"; every other non-null value, including empty
        // or padded ones, gives "Definitiva".
        return permissao.equals("1") ? "Permissão" : "Definitiva";
    }

    public String getPontuacao() {
        return pontuacao;
    }

    public RecolhimentoCNH[] getRecolhimentos() {
        return recolhimentos;
    }

    public String getSituacao() {
        // Compares the parsed validity with the current instant: strictly later gives "REGULAR",
        // while the same instant or earlier gives "VENCIDA". The result can change between calls
        // as time passes.
        final Date validadeCnh = DateUtil.parseDate(validade, "yyyyMMdd");
        return (validadeCnh.compareTo(new Date()) > 0 ? "REGULAR" : "VENCIDA");
    }

    public String getValidade() {
        return DateUtil.formatDate(validade, "yyyyMMdd");
    }

    public void setBloqueios(BloqueioCNH[] bloqueios) {
        this.bloqueios = bloqueios;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setCondutor(String condutor) {
        this.condutor = condutor;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setDataEmissao(String data_emissao) {
        this.data_emissao = data_emissao;
    }

    public void setDataPrimeiraHabilitacao(String data_primeira_habilitacao) {
        this.data_primeira_habilitacao = data_primeira_habilitacao;
    }

    public void setNumeroCnh(String numero_cnh) {
        this.numero_cnh = numero_cnh;
    }

    public void setObsVersoCnh(String obs_verso_cnh) {
        this.obs_verso_cnh = obs_verso_cnh;
    }

    public void setPermissao(String permissao) {
        this.permissao = permissao;
    }

    public void setPontuacao(String pontuacao) {
        this.pontuacao = pontuacao;
    }

    public void setRecolhimentos(RecolhimentoCNH[] recolhimentos) {
        this.recolhimentos = recolhimentos;
    }

    public void setValidade(String validade) {
        this.validade = validade;
    }
}
