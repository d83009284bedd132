/*
 * Holds one description read by Gson from the key "descricao". VeiculoObservacoesFragment lists
 * these descriptions.
 */
package br.gov.ce.detran.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Observacao implements Serializable {

    private static final long serialVersionUID = -1726635870532862203L;

    @SerializedName("descricao")
    private String descricao;

    public String getDescricao() {
        return descricao;
    }
}
