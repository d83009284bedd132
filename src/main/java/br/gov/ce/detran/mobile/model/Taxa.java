package br.gov.ce.detran.mobile.model;

import br.gov.ce.detran.mobile.util.MoneyFormatter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One fee of a licensing result. Its amounts arrive as dot-decimal numbers such as "85.50"; tipo
 * tells which section of the result it belongs to.
 */
public class Taxa implements Serializable {

    private static final long serialVersionUID = 2794630957015237170L;

    @SerializedName("descricao")
    private String descricao;

    @SerializedName("valor")
    private String valor;

    @SerializedName("valor_a_pagar")
    private String valorApagar;

    @SerializedName("tipo")
    private String tipo;

    public String getDescricao() {
        return descricao;
    }

    /**
     * "R$ " and the number as received, e.g. "R$ 85.50", which the totals parse back.
     */
    public String getValor() {
        return "R$ " + valor;
    }

    public String getValorApagar() {
        return MoneyFormatter.format(valorApagar);
    }

    public boolean isLicenciamento() {
        return "LICENCIAMENTO".equals(tipo);
    }

    public boolean isSeguro() {
        return "SEGURO".equals(tipo);
    }

    public boolean isPostagem() {
        return "POSTAGEM".equals(tipo);
    }

    public boolean isMulta() {
        return "MULTA".equals(tipo);
    }
}
