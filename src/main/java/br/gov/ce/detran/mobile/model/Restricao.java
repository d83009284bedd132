/*
 * Holds one description read by Gson from the key "descricao". VeiculoRestricoesFragment lists
 * these descriptions.
 */
package br.gov.ce.detran.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Restricao implements Serializable {

    private static final long serialVersionUID = 5228014117539627394L;

    @SerializedName("descricao")
    private String descricao;

    public String getDescricao() {
        return descricao;
    }
}
