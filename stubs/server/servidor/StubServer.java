// Stand-in for the web service of DETRAN-CE (vehicle, licensing, CNH and process queries), used by
// the app's tests and for trying the app on this machine. Every answer is looked up in a JSON data
// file by the keys sent; it listens on 127.0.0.1 only.
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {

    private static final Pattern COOKIE_SESSAO = Pattern.compile("(?:^|;)\\s*sessao=([^;\\s]+)");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String SIMBOLOS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String[] LISTAS = {"multas", "restricoes", "observacoes"};
    private static final String[] OCULTOS_NA_SIMPLES = {"multas", "restricoes", "observacoes",
            "cod_renavam_vcl", "num_chassi_vcl", "num_motor_vcl", "cpf_cnpj_prop"};

    private final HttpServer servidor;
    private final JsonObject dados;
    private final File pasta;
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Set<String> verificadas = ConcurrentHashMap.newKeySet();
    private final SecureRandom aleatorio = new SecureRandom();
    private volatile String ultimoCaptcha;

    public StubServer(int port, File dataFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        dados = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        pasta = dataFile.getAbsoluteFile().getParentFile();
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        servidor.createContext("/", this::atender);
    }

    public void start() {
        servidor.start();
    }

    public void stop() {
        servidor.stop(0);
    }

    public int getPort() {
        return servidor.getAddress().getPort();
    }

    /** The last captcha code issued, to any client. */
    public String ultimoCaptcha() {
        return ultimoCaptcha;
    }

    private void atender(HttpExchange troca) throws IOException {
        try {
            String caminho = troca.getRequestURI().getPath();
            Map<String, String> p = parametros(troca.getRequestURI().getRawQuery());
            if (caminho.equals("/captcha")) {
                captcha(troca);
            } else if (caminho.equals("/veiculo")) {
                veiculo(troca, p);
            } else if (caminho.equals("/detalhes")) {
                detalhes(troca, p);
            } else if (caminho.equals("/licenciamento")) {
                licenciamento(troca, p);
            } else if (caminho.equals("/habilitacao")) {
                json(troca, consultar(troca, p, "habilitacoes",
                        "cpf", p.get("cpf"), "numero_formulario_cnh", p.get("cnh")));
            } else if (caminho.equals("/processo")) {
                json(troca, consultar(troca, p, "processos", "cpf", p.get("cpf")));
            } else if (caminho.startsWith("/extrato/")) {
                extrato(troca, caminho.substring("/extrato/".length()));
            } else {
                erro(troca, 404, "Recurso não encontrado");
            }
        } finally {
            troca.close();
        }
    }

    private void captcha(HttpExchange troca) throws IOException {
        String sessao = sessao(troca);
        if (sessao == null) {
            sessao = String.format("%016x%016x", aleatorio.nextLong(), aleatorio.nextLong());
        }
        StringBuilder codigo = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            codigo.append(SIMBOLOS.charAt(aleatorio.nextInt(SIMBOLOS.length())));
        }
        captchas.put(sessao, codigo.toString());
        ultimoCaptcha = codigo.toString();
        System.out.println("captcha " + sessao + ": " + codigo);
        troca.getResponseHeaders().add("Set-Cookie", "sessao=" + sessao + "; Path=/");
        enviar(troca, 200, "image/png", desenhar(codigo.toString()));
    }

    private byte[] desenhar(String codigo) throws IOException {
        BufferedImage imagem = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = imagem.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < 6; i++) {
            int cinza = 150 + aleatorio.nextInt(100);
            g.setColor(new Color(cinza, cinza, cinza));
            g.drawLine(aleatorio.nextInt(120), aleatorio.nextInt(40),
                    aleatorio.nextInt(120), aleatorio.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int i = 0; i < codigo.length(); i++) {
            g.setColor(new Color(aleatorio.nextInt(120), aleatorio.nextInt(120), aleatorio.nextInt(120)));
            g.drawString(String.valueOf(codigo.charAt(i)), 6 + i * 22, 26 + aleatorio.nextInt(8));
        }
        g.dispose();
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ImageIO.write(imagem, "png", saida);
        return saida.toByteArray();
    }

    /** tipo "1": plate and renavam must match; otherwise the simple query by plate alone. */
    private void veiculo(HttpExchange troca, Map<String, String> p) throws IOException {
        boolean completa = "1".equals(p.get("tipo"));
        JsonObject veiculo = completa
                ? consultar(troca, p, "veiculos",
                        "cod_placa_vcl", p.get("placa"), "cod_renavam_vcl", p.get("renavam"))
                : consultar(troca, p, "veiculos", "cod_placa_vcl", p.get("placa"));
        if (veiculo != null) {
            for (String campo : completa ? LISTAS : OCULTOS_NA_SIMPLES) {
                veiculo.remove(campo);
            }
            json(troca, veiculo);
        }
    }

    private void detalhes(HttpExchange troca, Map<String, String> p) throws IOException {
        String sessao = sessao(troca);
        if (sessao == null || !verificadas.contains(sessao)) {
            erro(troca, 403, "Sessão não verificada");
            return;
        }
        JsonObject veiculo = buscar("veiculos",
                "cod_placa_vcl", p.get("placa"), "cpf_cnpj_prop", p.get("cpf"));
        if (veiculo == null) {
            erro(troca, 404, "Veículo não encontrado");
            return;
        }
        JsonObject resposta = new JsonObject();
        for (String lista : LISTAS) {
            resposta.add(lista, veiculo.has(lista) ? veiculo.get(lista) : new JsonArray());
        }
        json(troca, resposta);
    }

    private void licenciamento(HttpExchange troca, Map<String, String> p) throws IOException {
        JsonObject registro = consultar(troca, p, "licenciamentos",
                "placa", p.get("placa"), "renavam", p.get("renavam"));
        if (registro != null) {
            String host = troca.getRequestHeaders().getFirst("Host");
            host = host != null ? host : "localhost:" + getPort();
            String arquivo = registro.get("url_extrato").getAsString();
            registro.addProperty("url_extrato", "http://" + host + "/extrato/" + arquivo);
            json(troca, registro);
        }
    }

    /** Checks the captcha (a right one verifies the session), finds the record; else 403/404 and null. */
    private JsonObject consultar(HttpExchange troca, Map<String, String> p, String lista,
            String... camposValores) throws IOException {
        String sessao = sessao(troca);
        if (sessao == null || !captchas.get(sessao).equalsIgnoreCase(p.get("captcha"))) {
            erro(troca, 403, "Captcha inválido");
            return null;
        }
        verificadas.add(sessao);
        JsonObject registro = buscar(lista, camposValores);
        if (registro == null) {
            erro(troca, 404, "Registro não encontrado");
        }
        return registro;
    }

    private void extrato(HttpExchange troca, String nome) throws IOException {
        File arquivo = new File(pasta, nome);
        if (!troca.getRequestMethod().equals("GET")) {
            erro(troca, 405, "Use GET");
            return;
        }
        if (buscar("licenciamentos", "url_extrato", nome) == null || !arquivo.isFile()) {
            erro(troca, 404, "Extrato não encontrado");
            return;
        }
        enviar(troca, 200, "application/pdf", Files.readAllBytes(arquivo.toPath()));
    }

    /** A copy of the first record whose fields equal the values given as field, value, field, value... */
    private JsonObject buscar(String lista, String... camposValores) {
        for (JsonElement elemento : dados.getAsJsonArray(lista)) {
            JsonObject registro = elemento.getAsJsonObject();
            boolean confere = true;
            for (int i = 0; i < camposValores.length; i += 2) {
                JsonElement campo = registro.get(camposValores[i]);
                confere &= campo != null && campo.getAsString().equalsIgnoreCase(camposValores[i + 1]);
            }
            if (confere) {
                return registro.deepCopy();
            }
        }
        return null;
    }

    /** The session named by the client's cookie, or null when it sent none known to the server. */
    private String sessao(HttpExchange troca) {
        String cookies = troca.getRequestHeaders().getFirst("Cookie");
        Matcher m = COOKIE_SESSAO.matcher(cookies == null ? "" : cookies);
        return m.find() && captchas.containsKey(m.group(1)) ? m.group(1) : null;
    }

    private static Map<String, String> parametros(String consulta) {
        Map<String, String> mapa = new HashMap<>();
        if (consulta != null) {
            for (String par : consulta.split("&")) {
                String[] partes = par.split("=", 2);
                mapa.put(URLDecoder.decode(partes[0], StandardCharsets.UTF_8),
                        partes.length > 1 ? URLDecoder.decode(partes[1], StandardCharsets.UTF_8) : "");
            }
        }
        return mapa;
    }

    /** Answers the record; null means consultar has already answered the error. */
    private static void json(HttpExchange troca, JsonElement corpo) throws IOException {
        if (corpo != null) {
            enviar(troca, 200, JSON, corpo.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void erro(HttpExchange troca, int status, String mensagem) throws IOException {
        enviar(troca, status, JSON, ("{\"erro\":\"" + mensagem + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static void enviar(HttpExchange troca, int status, String tipo, byte[] corpo) throws IOException {
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.sendResponseHeaders(status, corpo.length);
        troca.getResponseBody().write(corpo);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Integer.parseInt(args[0]), new File(args[1]));
        stub.start();
        System.out.println("Servidor em http://localhost:" + stub.getPort() + "/");
    }
}
