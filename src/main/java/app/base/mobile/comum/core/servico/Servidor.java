package app.base.mobile.comum.core.servico;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import br.gov.ce.detran.mobile.R;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The calls to the department's web service. Its address is the string resource url_servico, which
 * a shared preference of the same name overrides. The session cookie that ties a captcha to its
 * queries is kept for every call.
 */
public final class Servidor {

    public interface Resposta<T> {
        void recebida(T resultado);
    }

    private Servidor() {
    }

    public static String codificar(String valor) {
        try {
            return URLEncoder.encode(valor != null ? valor : "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GETs the path off the main thread and hands its body to the answer on the main thread: the
     * bytes when tipo is byte[], else the JSON read into tipo. Any failure hands null.
     */
    public static <T> void get(Context context, String caminho, final Class<T> tipo, final Resposta<T> resposta) {
        final String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("url_servico", context.getString(R.string.url_servico)) + caminho;
        final Handler principal = new Handler(Looper.getMainLooper());
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                T resultado = null;
                try {
                    resultado = ler(url, tipo);
                } catch (Exception e) {
                    // The answer below is null.
                }
                final T valor = resultado;
                principal.post(new Runnable() {
                    @Override
                    public void run() {
                        resposta.recebida(valor);
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private static <T> T ler(String url, Class<T> tipo) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream corpo = new ByteArrayOutputStream();
            InputStream is = con.getInputStream();
            byte[] buffer = new byte[8192];
            for (int lidos; (lidos = is.read(buffer)) > 0; ) {
                corpo.write(buffer, 0, lidos);
            }
            if (tipo == byte[].class) {
                return (T) corpo.toByteArray();
            }
            return new Gson().fromJson(new String(corpo.toByteArray(), StandardCharsets.UTF_8), tipo);
        } finally {
            con.disconnect();
        }
    }
}
