/*
 * Holds a licence process record read from JSON by Gson. Fields without @SerializedName, such as
 * nome, cpf, renach, situacao and tipo, use their own names as JSON keys, which is Gson's default.
 * Getters return the stored strings, except the two dates, which go through DateUtil with the
 * dashed "yyyy-MM-dd" pattern instead of the "yyyyMMdd" used by Habilitacao.
 */
package br.gov.ce.detran.mobile.model;

import br.gov.ce.detran.mobile.util.DateUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HabilitacaoProcesso implements Serializable {

    private static final long serialVersionUID = 6183599040803266303L;

    private String nome;

    private String cpf;

    /**
     * Same JSON key as the licence number in Habilitacao.
     */
    @SerializedName("numero_formulario_cnh")
    private String numero_cnh;

    private String renach;

    @SerializedName("data_abertura")
    private String dataAbertura;

    @SerializedName("valido_ate")
    private String dataValidade;

    private String situacao;

    private String tipo;

    public String getCpf() {
        return cpf;
    }

    public String getDataAbertura() {
        // The pattern given is "yyyy-MM-dd", so the stored value is expected in that dashed form.
        return DateUtil.formatDate(dataAbertura, "yyyy-MM-dd");
    }

    public String getDataValidade() {
        return DateUtil.formatDate(dataValidade, "yyyy-MM-dd");
    }

    public String getNome() {
        return nome;
    }

    public String getNumeroCnh() {
        return numero_cnh;
    }

    public String getRenach() {
        return renach;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setDataAbertura(String dataAbertura) {
        this.dataAbertura = dataAbertura;
    }

    public void setDataValidade(String dataValidade) {
        this.dataValidade = dataValidade;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNumeroCnh(String numero_cnh) {
        this.numero_cnh = numero_cnh;
    }

    public void setRenach(String renach) {
        this.renach = renach;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

}
