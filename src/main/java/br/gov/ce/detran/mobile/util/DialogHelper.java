package br.gov.ce.detran.mobile.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialogs the screens show: errors, alerts and a progress dialog.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * An error with an OK button; the listener, which may be null, runs when OK is tapped.
     */
    public static void mostrarErro(String mensagem, Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle("Erro").setMessage(mensagem).setPositiveButton("OK", listener).show();
    }

    public static void mostrarAlerta(String mensagem, Context context) {
        new AlertDialog.Builder(context).setMessage(mensagem).setPositiveButton("OK", null).show();
    }

    /**
     * Shows a spinner that the caller dismisses when its work ends.
     */
    public static ProgressDialog mostrarProgresso(Context context, String mensagem) {
        return ProgressDialog.show(context, null, mensagem, true);
    }
}
