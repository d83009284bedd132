/*
 * Holds one vehicle record that Gson fills from JSON, with each @SerializedName giving the JSON
 * key a field is read from and written to. Most getters hand back the stored string unchanged. A
 * few turn raw codes into display text: flag fields become "SIM" or "NÃO", the IPVA exemption code
 * becomes a label, and power gets a " cv" suffix. The three array fields carry no annotation, so
 * Gson matches them by their own names. Setters store values as given with no conversion, so the
 * display getters see exactly what was set.
 */
package br.gov.ce.detran.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Veiculo implements Serializable {

    /**
     * Set explicitly so the serialization id does not depend on the value Java would otherwise
     * compute from the class, which shifts when members change.
     */
    private static final long serialVersionUID = -8540632216362450644L;

    @SerializedName("anoexercicio")
    private String anoExercicio;

    @SerializedName("cod_renavam_vcl")
    private String renavam;

    @SerializedName("num_chassi_vcl")
    private String chassi;

    @SerializedName("desc_tipo")
    private String tipo;

    @SerializedName("categoria_desc")
    private String categoria;

    @SerializedName("especie_desc")
    private String especie;

    @SerializedName("desc_marca_modelo")
    private String marca;

    @SerializedName("ano_fabricacao_vcl")
    private String anoFabricacao;

    @SerializedName("ano_modelo_vcl")
    private String anoModelo;

    @SerializedName("combust_desc")
    private String combustivel;

    @SerializedName("num_potencia_vcl")
    private String potencia;

    @SerializedName("desc_cor")
    private String cor;

    @SerializedName("num_motor_vcl")
    private String numeroMotor;

    @SerializedName("desc_municipio")
    private String municipioEmplacamento;

    @SerializedName("dat_ano_exercicio_vcl")
    private String anoLicenciamentoPago;

    @SerializedName("cpf_cnpj_prop")
    private String cpfProprietario;

    @SerializedName("uf_juridiscao")
    private String uf_jurisdicao;

    @SerializedName("cod_placa_vcl")
    private String placa;

    @SerializedName("queixa_roubado")
    private String queixaRoubo;

    @SerializedName("debito_ipva")
    private String debitoIPVA;

    @SerializedName("debito_lic")
    private String debitoLicenciamento;

    @SerializedName("qtdmultas")
    private String temMulta;

    @SerializedName("cod_isento_ipva_vcl")
    private String isentoIPVA;

    @SerializedName("quantidade_restricoes")
    private String qtdeRestricoes;

    @SerializedName("quantidade_obs")
    private String qtdeObservacoes;

    @SerializedName("quantidade_multas")
    private String qtdeMultas;

    @SerializedName("codigo_debito_ipva_licenc")
    private String codigo_debito;

    private Restricao[] restricoes;
    private Observacao[] observacoes;
    private Multa[] multas;

    public String getAnoExercicio() {
        return anoExercicio;
    }

    /**
     * Joins the two years with a slash, e.g. anoFabricacao "2015" and anoModelo "2016" give
     * "2015/2016"; a null year is concatenated as the text "null".
     */
    public String getAnoFabModel() {
        return anoFabricacao + "/" + anoModelo;
    }

    public String getAnoFabricacao() {
        return anoFabricacao;
    }

    public String getAnoLicenciamentoPago() {
        return anoLicenciamentoPago;
    }

    public String getAnoModelo() {
        return anoModelo;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getChassi() {
        return chassi;
    }

    /**
     * Returns the raw debt code with no mapping, unlike the SIM/NÃO getters.
     */
    public String getCodigoDebito() {
        return codigo_debito;
    }

    /**
     * Returns an empty string instead of null so callers can show the value directly.
     */
    public String getCombustivel() {
        if (combustivel != null) {
            return combustivel;
        } else {
            return "";
        }
    }

    public String getCor() {
        return cor;
    }

    public String getCpfProprietario() {
        return cpfProprietario;
    }

    /**
     * Treats "0", "N" and "NAO" as no debt and every other value, such as "1" or "S", as debt. The
     * match is case-sensitive, so "nao" gives "SIM", and the field must be non-null because equals
     * is called on it.
     */
    public String getDebitoIPVA() {
        if (debitoIPVA.equals("0") || debitoIPVA.equals("N") || debitoIPVA.equals("NAO")) {
            return "NÃO";
        } else {
            return "SIM";
        }
    }

    /**
     * Same mapping as getDebitoIPVA, applied to the licensing debt flag.
     */
    public String getDebitoLicenciamento() {
        if (debitoLicenciamento.equals("0") || debitoLicenciamento.equals("N") || debitoLicenciamento.equals("NAO")) {
            return "NÃO";
        } else {
            return "SIM";
        }
    }

    public String getEspecie() {
        return especie;
    }

    /**
     * Parses the stored code as an int, so a non-numeric or null value throws
     * NumberFormatException. Codes 1, 2 and 3 become labels, e.g. "2" gives "NÃO ISENTO", and any
     * other number such as 0 returns null.
     */
    public String getIsentoIPVA() {
        int cod = Integer.parseInt(isentoIPVA);

        switch (cod) {
            case 1:
                return "ISENTO";

            case 2:
                return "NÃO ISENTO";

            case 3:
                return "ISENTO CERTIDÃO";

            default:
                return null;
        }
    }

    public String getMarca() {
        return marca;
    }

    public Multa[] getMultas() {
        return multas;
    }

    public String getMunicipioEmplacamento() {
        return municipioEmplacamento;
    }

    public String getNumeroMotor() {
        return numeroMotor;
    }

    public Observacao[] getObservacoes() {
        return observacoes;
    }

    public String getPlaca() {
        return placa;
    }

    /**
     * Appends the unit to the raw value, e.g. "120" becomes "120 cv"; a missing power yields an
     * empty string rather than " cv".
     */
    public String getPotencia() {
        if (potencia != null) {
            return potencia + " cv";
        } else {
            return "";
        }
    }

    public String getQtdeMultas() {
        return qtdeMultas;
    }

    public String getQtdeObservacoes() {
        return qtdeObservacoes;
    }

    public String getQtdeRestricoes() {
        return qtdeRestricoes;
    }

    /**
     * The robbery-report flag uses the same "0"/"N"/"NAO" to "NÃO" mapping; any other value,
     * including an empty string, reads as "SIM".
     */
    public String getQueixaRoubo() {
        if (queixaRoubo.equals("0") || queixaRoubo.equals("N") || queixaRoubo.equals("NAO")) {
            return "NÃO";
        } else {
            return "SIM";
        }
    }

    public String getRenavam() {
        return renavam;
    }

    public Restricao[] getRestricoes() {
        return restricoes;
    }

    /**
     * Backed by the qtdmultas key, so a count such as "3" gives "SIM" and "0" gives "NÃO"; a count
     * written as "00" does not match and gives "SIM".
     */
    public String getTemMulta() {
        if (temMulta.equals("0") || temMulta.equals("N") || temMulta.equals("NAO")) {
            return "NÃO";
        } else {
            return "SIM";
        }
    }

    public String getTipo() {
        return tipo;
    }

    public String getUfJurisdicao() {
        return uf_jurisdicao;
    }

    public void setAnoExercicio(String anoExercicio) {
        this.anoExercicio = anoExercicio;
    }

    public void setAnoFabricacao(String anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public void setAnoLicenciamentoPago(String anoLicenciamentoPago) {
        this.anoLicenciamentoPago = anoLicenciamentoPago;
    }

    public void setAnoModelo(String anoModelo) {
        this.anoModelo = anoModelo;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public void setCombustivel(String combustivel) {
        this.combustivel = combustivel;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public void setCpfProprietario(String cpfProprietario) {
        this.cpfProprietario = cpfProprietario;
    }

    public void setDebitoIPVA(String debitoIPVA) {
        this.debitoIPVA = debitoIPVA;
    }

    public void setDebitoLicenciamento(String debitoLicenciamento) {
        this.debitoLicenciamento = debitoLicenciamento;
    }

    public void setEspecie(String especie) {
        this.especie = especie;
    }

    public void setIsentoIPVA(String isentoIPVA) {
        this.isentoIPVA = isentoIPVA;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setMultas(Multa[] multas) {
        this.multas = multas;
    }

    public void setMunicipioEmplacamento(String municipioEmplacamento) {
        this.municipioEmplacamento = municipioEmplacamento;
    }

    public void setNumeroMotor(String numeroMotor) {
        this.numeroMotor = numeroMotor;
    }

    public void setObservacoes(Observacao[] observacoes) {
        this.observacoes = observacoes;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setPotencia(String potencia) {
        this.potencia = potencia;
    }

    public void setQtdeMultas(String qtdeMultas) {
        this.qtdeMultas = qtdeMultas;
    }

    public void setQtdeObservacoes(String qtdeObservacoes) {
        this.qtdeObservacoes = qtdeObservacoes;
    }

    public void setQtdeRestricoes(String qtdeRestricoes) {
        this.qtdeRestricoes = qtdeRestricoes;
    }

    public void setQueixaRoubo(String queixaRoubo) {
        this.queixaRoubo = queixaRoubo;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public void setRestricoes(Restricao[] restricoes) {
        this.restricoes = restricoes;
    }

    public void setTemMulta(String temMulta) {
        this.temMulta = temMulta;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setUfJurisdicao(String uf_jurisdicao) {
        this.uf_jurisdicao = uf_jurisdicao;
    }
}
