/*
 * Holds one licence seizure entry read from JSON by Gson, with ait, the fine date and the seizure
 * date kept and returned as raw strings with no formatting.
 */
package br.gov.ce.detran.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecolhimentoCNH implements Serializable {

    private static final long serialVersionUID = -8540632216362450645L;

    @SerializedName("ait")
    private String ait;

    @SerializedName("dataMulta")
    private String data_multa;

    @SerializedName("dataRec")
    private String data_recolhimento;

    /**
     * Arguments come as ait, seizure date, fine date, which is not the field declaration order, so
     * callers must pass the seizure date second.
     */
    public RecolhimentoCNH(String ait, String data_recolhimento, String data_multa) {
        this.ait = ait;
        this.data_recolhimento = data_recolhimento;
        this.data_multa = data_multa;
    }

    public String getAit() {
        return ait;
    }

    public String getDataMulta() {
        return data_multa;
    }

    public String getDataRecolhimento() {
        return data_recolhimento;
    }

    public void setAit(String ait) {
        this.ait = ait;
    }

    public void setDataMulta(String data_multa) {
        this.data_multa = data_multa;
    }

    public void setDataRecolhimento(String data_recolhimento) {
        this.data_recolhimento = data_recolhimento;
    }

}
