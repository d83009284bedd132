package br.gov.ce.detran.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import servidor.StubServer;

/**
 * Starts the stand-in server with the sample data on a free port and points the app's url_servico
 * setting at it. The app's http URLs open on Android's own HTTP stack, as on a device, not the JDK's.
 */
public class ServidorRule extends ExternalResource {

    public StubServer servidor;

    @Override
    protected void before() throws Throwable {
        if (System.getProperty("http.android") == null) {
            System.setProperty("http.android", "sim");
            URL.setURLStreamHandlerFactory(protocolo -> protocolo.equals("http") ? new com.android.okhttp.HttpHandler() : null);
        }
        servidor = new StubServer(0, new File("stubs/server/dados.json"));
        servidor.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("url_servico", "http://localhost:" + servidor.getPort() + "/").commit();
    }

    @Override
    protected void after() {
        servidor.stop();
    }

    /** Runs the main looper until the condition holds, as the answers of the workers reach it. */
    public static void esperar(BooleanSupplier condicao) throws InterruptedException {
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("a condição não se cumpriu a tempo");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
