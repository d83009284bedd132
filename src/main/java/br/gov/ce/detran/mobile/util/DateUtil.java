package br.gov.ce.detran.mobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates arrive from the service as text in a given pattern and are shown as dd/MM/yyyy.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Reads the value in the given pattern and gives it as dd/MM/yyyy, so "20240131" with
     * "yyyyMMdd" gives "31/01/2024".
     */
    public static String formatDate(String value, String pattern) {
        return new SimpleDateFormat("dd/MM/yyyy").format(parseDate(value, pattern));
    }

    /**
     * Text that does not match the pattern throws IllegalArgumentException.
     */
    public static Date parseDate(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
