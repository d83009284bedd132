/*
 * Holds one description read by Gson from the JSON key "descricao". It is Serializable so it can
 * be carried in bundles and intents.
 */
package br.gov.ce.detran.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BloqueioCNH implements Serializable {

    private static final long serialVersionUID = -3912745526019386610L;

    @SerializedName("descricao")
    private String descricao;

    public String getDescricao() {
        return descricao;
    }
}
