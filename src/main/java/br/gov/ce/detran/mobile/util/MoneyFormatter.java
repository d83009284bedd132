package br.gov.ce.detran.mobile.util;

import java.text.NumberFormat;
import java.util.Locale;

public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    /**
     * Formats a dot-decimal amount as Brazilian currency, as Licenciamento.getTotal does, so
     * "1234.5" gives 1.234,50 after "R$ ". Non-numeric text returns null.
     */
    public static String format(String valor) {
        try {
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
            return numberFormat.format(Double.parseDouble(valor)).replaceAll("R\\$(?!\\p{Zs})", "R\\$ ");
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
