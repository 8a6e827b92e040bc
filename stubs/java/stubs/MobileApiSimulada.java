/*
 * Stand-in for the mobile app's cloud back end (the REST API of mobileservice.SgpMobileAPI, by default at
 * https://mobile-api.example:8433). Serves the same paths on 127.0.0.1 with Bearer-token check, keeps the
 * employers, collaborators and users it is sent in memory and answers with the status codes MobileService
 * expects (201 create, 200 read/change, 204 delete/patch; errors as {"message": ...}).
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.MobileApiSimulada
 *        -Dexec.args="PORT TOKEN"; the server points at it with -Dsgp.mobile.url=http://127.0.0.1:PORT/ (the pom's default).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MobileApiSimulada {

    private final HttpServer servidor;
    private final String token;
    private final Map<String, Map<Long, JsonObject>> bases = new HashMap<>();
    private long ultimoId;

    public MobileApiSimulada(int porta, String token) throws IOException {
        this.token = token;
        for (String tipo : new String[]{"empregador", "colaborador", "usuario"}) {
            bases.put(tipo, new LinkedHashMap<>());
        }
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext("/", this::atende);
        servidor.start();
    }

    public static void main(String[] args) throws IOException {
        MobileApiSimulada api = new MobileApiSimulada(args.length > 0 ? Integer.parseInt(args[0]) : 8433, args.length > 1 ? args[1] : "sgp-local");
        System.out.println("API movel simulada em http://127.0.0.1:" + api.servidor.getAddress().getPort() + "/");
    }

    public void para() {
        servidor.stop(0);
    }

    private synchronized void atende(HttpExchange troca) throws IOException {
        Object[] resposta;
        try {
            if (!("Bearer " + token).equals(troca.getRequestHeaders().getFirst("Authorization"))) {
                resposta = erro(401, "Token de acesso invalido");
            } else {
                JsonElement corpo = JsonParser.parseReader(new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8));
                resposta = trata(troca.getRequestMethod(), troca.getRequestURI().getPath().substring(1).split("/"), parametros(troca.getRequestURI().getRawQuery()), corpo);
            }
        } catch (RuntimeException ex) {
            resposta = erro(400, "Requisicao invalida: " + ex.getMessage());
        }
        byte[] bytes = resposta[1] == null ? null : resposta[1].toString().getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders((Integer) resposta[0], bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            troca.getResponseBody().write(bytes);
        }
        troca.close();
    }

    private Object[] trata(String metodo, String[] p, Map<String, String> q, JsonElement corpo) {
        Map<Long, JsonObject> base = bases.get(p[0]);
        if (base == null) {
            return erro(404, "Caminho /" + String.join("/", p) + " inexistente");
        }
        if (p.length == 1 && metodo.equals("GET") && p[0].equals("empregador")) {
            JsonObject empregador = procuraEmpregador(q.get("identificador"), q.get("url"));
            return empregador == null ? erro(404, "Empregador " + q.get("identificador") + " nao encontrado") : new Object[]{200, empregador};
        }
        if (p.length == 1 && metodo.equals("POST")) {
            return cria(p[0], base, corpo.getAsJsonObject(), q.get("perfil"));
        }
        Long id = Long.valueOf(p[1]);
        JsonObject objeto = base.get(id);
        if (objeto == null) {
            return erro(404, p[0] + " " + id + " nao encontrado");
        }
        if (p.length == 2 && metodo.equals("PUT")) {
            corpo.getAsJsonObject().addProperty("id", id);
            base.put(id, corpo.getAsJsonObject());
            return new Object[]{200, corpo};
        }
        if (p.length == 2 && metodo.equals("DELETE")) {
            base.remove(id);
            if (p[0].equals("empregador")) {
                bases.get("colaborador").values().removeIf(c -> pertence(c, id));
            }
            return new Object[]{204, null};
        }
        if (p.length == 3 && metodo.equals("PATCH")) {
            objeto.add(p[2], corpo);
            return new Object[]{204, null};
        }
        if (p.length == 3 && metodo.equals("GET") && p[2].equals("colaborador")) {
            JsonArray lista = new JsonArray();
            bases.get("colaborador").values().stream().filter(c -> pertence(c, id) && (q.get("pis") == null || q.get("pis").equals(texto(c, "pis")))).forEach(lista::add);
            return new Object[]{200, lista};
        }
        return erro(405, metodo + " /" + String.join("/", p) + " nao suportado");
    }

    private Object[] cria(String tipo, Map<Long, JsonObject> base, JsonObject objeto, String perfil) {
        if (tipo.equals("empregador") && procuraEmpregador(texto(objeto, "identificador"), texto(objeto, "url")) != null) {
            return erro(409, "Empregador " + texto(objeto, "identificador") + " ja cadastrado");
        }
        if (tipo.equals("colaborador") && !(objeto.get("empregador") instanceof JsonObject
                && bases.get("empregador").containsKey(objeto.getAsJsonObject("empregador").get("id").getAsLong()))) {
            return erro(422, "Empregador do colaborador " + texto(objeto, "nome") + " nao encontrado");
        }
        if (perfil != null) {
            objeto.addProperty("perfil", perfil);
        }
        objeto.addProperty("id", ++ultimoId);
        base.put(ultimoId, objeto);
        return new Object[]{201, objeto};
    }

    private JsonObject procuraEmpregador(String identificador, String url) {
        return bases.get("empregador").values().stream()
                .filter(e -> String.valueOf(identificador).equals(texto(e, "identificador")) && String.valueOf(url).equals(texto(e, "url")))
                .findFirst().orElse(null);
    }

    private static boolean pertence(JsonObject colaborador, Long idEmpregador) {
        JsonElement empregador = colaborador.get("empregador");
        return empregador instanceof JsonObject && idEmpregador.equals(((JsonObject) empregador).get("id").getAsLong());
    }

    private static String texto(JsonObject objeto, String campo) {
        JsonElement valor = objeto.get(campo);
        return valor == null || valor.isJsonNull() ? null : valor.getAsString();
    }

    private static Map<String, String> parametros(String query) {
        Map<String, String> q = new HashMap<>();
        for (String par : query == null ? new String[0] : query.split("&")) {
            String[] kv = par.split("=", 2);
            try {
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return q;
    }

    private static Object[] erro(int codigo, String mensagem) {
        JsonObject corpo = new JsonObject();
        corpo.addProperty("message", mensagem);
        return new Object[]{codigo, corpo};
    }
}
