/*
 * Holds a vehicle licensing charge read from JSON by Gson: two payment barcodes, a list of fees
 * under the "dados" key, several totals kept as numeric strings, and an extract URL. Getters turn
 * the raw values into display text, splitting each barcode into four space-separated groups of 12
 * characters and formatting totals as Brazilian real amounts. Serializable lets the object travel
 * in Intent extras.
 */
package br.gov.ce.detran.mobile.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

public class Licenciamento implements Serializable {

    private static final long serialVersionUID = 3869872082422393522L;

    private String chassi;

    @SerializedName("codigo_barras_licenciamento")
    private String codBarrasLicenciamento;

    @SerializedName("codigo_barras_seguro")
    private String codBarrasSeguro;

    private String placa;

    private String renavam;

    /**
     * The JSON array under "dados" becomes this field; getTotalTaxas iterates it and requires it
     * to be non-null.
     */
    @SerializedName("dados")
    private Taxa[] taxas;

    private String total;

    private String total_licenciamentos;

    private String total_multas;

    @SerializedName("url_extrato")
    private String urlExtrato;

    public String getChassi() {
        return this.chassi;
    }

    public String getCodBarrasLicenciamento() {
        return this.codBarrasLicenciamento;
    }

    /**
     * Requires at least 48 characters, or substring throws StringIndexOutOfBoundsException, and
     * characters past 48 are dropped. A 48-character code comes back as 51 characters: four groups
     * of 12 with single spaces between them. A null code gives null.
     */
    public String getCodBarrasLicenciamentoFormatado() {
        if (codBarrasLicenciamento != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(codBarrasLicenciamento.substring(0, 12));
            buffer.append(" ");
            buffer.append(codBarrasLicenciamento.substring(12, 24));
            buffer.append(" ");
            buffer.append(codBarrasLicenciamento.substring(24, 36));
            buffer.append(" ");
            buffer.append(codBarrasLicenciamento.substring(36, 48));

            return buffer.toString();
        } else {
            return null;
        }
    }

    public String getCodBarrasSeguro() {
        return this.codBarrasSeguro;
    }

    /**
     * Same grouping and 48-character requirement as getCodBarrasLicenciamentoFormatado, applied to
     * the insurance barcode.
     */
    public String getCodBarrasSeguroFormatado() {

        if (codBarrasSeguro != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(codBarrasSeguro.substring(0, 12));
            buffer.append(" ");
            buffer.append(codBarrasSeguro.substring(12, 24));
            buffer.append(" ");
            buffer.append(codBarrasSeguro.substring(24, 36));
            buffer.append(" ");
            buffer.append(codBarrasSeguro.substring(36, 48));

            return buffer.toString();
        } else {
            return null;
        }
    }

    public String getPlaca() {
        return this.placa;
    }

    public String getRenavam() {
        return this.renavam;
    }

    public Taxa[] getTaxas() {
        return this.taxas;
    }

    /**
     * Formats the numeric string as Brazilian currency, so "1234.5" gives 1.234,50 after the R$
     * symbol. An "R$" with no space after it gets one. Non-numeric text returns null. A null
     * total throws NullPointerException from new Double, which is not caught.
     */
    public String getTotal() {
        try {
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
            return numberFormat.format(new Double(total)).replaceAll("R\\$(?!\\p{Zs})", "R\\$ ");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same conversion and spacing rule as getTotal, applied to total_licenciamentos; non-numeric
     * text gives null.
     */
    public String getTotalLicenciamento() {
        try {
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
            return numberFormat.format(new Double(total_licenciamentos)).replaceAll("R\\$(?!\\p{Zs})", "R\\$ ");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same conversion as getTotal, applied to total_multas.
     */
    public String getTotalMultas() {
        try {
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
            return numberFormat.format(new Double(total_multas)).replaceAll("R\\$(?!\\p{Zs})", "R\\$ ");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sums only the fees whose isPostagem is true, after removing an "R$ " prefix from each value.
     * Each value must then parse as a plain decimal with a dot, such as "10.50", and a parse
     * failure is not caught. Postage fees "R$ 10.50" and "R$ 2.25" sum to 12.75 and format as
     * 12,75 after the R$ symbol, and with no postage fees the result formats zero. Unlike the
     * other totals, no space is forced after R$.
     */
    @SuppressLint("DefaultLocale")
    public String getTotalTaxas() {
        final NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

        float total = 0;
        for (int i = 0; i < taxas.length; i++) {
            if (taxas[i].isPostagem()) {
                // The float accumulator can carry small rounding error, which the currency format
                // rounds to two decimals.
                total += Float.parseFloat(taxas[i].getValor().replace("R$ ", ""));
            }
        }

        return numberFormat.format(total);
    }

    public String getUrlExtrato() {
        return this.urlExtrato;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public void setCodBarrasLicenciamento(String codBarrasLicenciamento) {
        this.codBarrasLicenciamento = codBarrasLicenciamento;
    }

    public void setCodBarrasSeguro(String codBarrasSeguro) {
        this.codBarrasSeguro = codBarrasSeguro;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public void setTaxas(Taxa[] taxas) {
        this.taxas = taxas;
    }


    public void setTotal(String total) {
        this.total = total;
    }

    public void setUrlExtrato(String urlExtrato) {
        this.urlExtrato = urlExtrato;
    }

}
