// Stand-in for the API server that the app talks to, which can't be had here. It keeps the
// accounts of accounts.json beside it in memory, opens sessions at login, and serves the
// add-on APKs of stubs/static/apks. Protocol: stubs/README.md.
package apiserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    private static final long TRIAL_SECONDS = 7 * 24 * 3600;

    /** An account as accounts.json holds it. */
    public static class Account {
        public String login;
        public String password;
        public String phone;
        public String language;
        public String parentCode;
        public Long packetExpiration;
        public List<Map<String, String>> serviceContacts;
    }

    /** A trial waiting for its SMS code to be typed. */
    private static class PendingTrial {
        String phone;
        int smsCode;
    }

    /** A refusal: an HTTP status with a message. */
    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private interface Handler {
        Object handle(JsonObject request) throws Refusal;
    }

    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<Long, PendingTrial> trials = new ConcurrentHashMap<>();
    private final File staticDir;
    private final HttpServer server;

    public ApiServer(int port, File accountsFile, File staticDir) throws IOException {
        this.staticDir = staticDir;
        try (Reader reader = new InputStreamReader(Files.newInputStream(accountsFile.toPath()), StandardCharsets.UTF_8)) {
            List<Account> list = gson.fromJson(reader, new TypeToken<List<Account>>() { }.getType());
            for (Account account : list) {
                accounts.put(account.login, account);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/login", this::login);
        route("/settings/language", this::setLanguage);
        route("/settings/parent-code", this::changeParentCode);
        route("/trial", this::requestTrial);
        route("/trial/credentials", this::trialCredentials);
        server.createContext("/static/", this::serveStatic);
        server.start();
    }

    /** Starts on the port with the data of the stubs folder (paths from the project's root). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, new File("stubs/apiserver/accounts.json"), new File("stubs/static"));
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Account account(String login) {
        return accounts.get(login);
    }

    public void stop() {
        server.stop(0);
    }

    private Object login(JsonObject request) throws Refusal {
        Account account = accounts.get(string(request, "login"));
        if (account == null || !account.password.equals(string(request, "password"))) {
            throw new Refusal(403, "Wrong login or password");
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, account.login);
        JsonObject answer = gson.toJsonTree(account).getAsJsonObject();
        answer.remove("password");
        answer.remove("parent_code");
        answer.addProperty("session_id", sessionId);
        return answer;
    }

    private Object setLanguage(JsonObject request) throws Refusal {
        sessionAccount(request).language = required(request, "language");
        return new JsonObject();
    }

    private Object changeParentCode(JsonObject request) throws Refusal {
        Account account = sessionAccount(request);
        if (!required(request, "old_code").equals(account.parentCode)) {
            throw new Refusal(400, "Wrong parental code");
        }
        account.parentCode = required(request, "new_code");
        return new JsonObject();
    }

    private Object requestTrial(JsonObject request) throws Refusal {
        String phone = required(request, "phone");
        required(request, "email");
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return credentials(account);
            }
        }
        PendingTrial trial = new PendingTrial();
        trial.phone = phone;
        trial.smsCode = 1000 + random.nextInt(9000);
        long userId = 1 + random.nextInt(Integer.MAX_VALUE - 1);
        trials.put(userId, trial);
        System.out.println("SMS to " + phone + ": your code is " + trial.smsCode);
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", userId);
        answer.addProperty("sms_code", trial.smsCode);
        return answer;
    }

    private Object trialCredentials(JsonObject request) throws Refusal {
        PendingTrial trial = request.has("user_id") ? trials.remove(request.get("user_id").getAsLong()) : null;
        if (trial == null) {
            throw new Refusal(404, "Unknown trial user");
        }
        Account account = new Account();
        account.login = "trial" + trial.phone.replaceAll("\\D", "");
        account.password = Integer.toString(100000 + random.nextInt(900000));
        account.phone = trial.phone;
        account.language = "ru";
        account.parentCode = "0000";
        account.packetExpiration = System.currentTimeMillis() / 1000 + TRIAL_SECONDS;
        accounts.put(account.login, account);
        return credentials(account);
    }

    private static JsonObject credentials(Account account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("login", account.login);
        answer.addProperty("password", account.password);
        return answer;
    }

    private Account sessionAccount(JsonObject request) throws Refusal {
        String login = sessions.get(string(request, "session_id"));
        if (login == null) {
            throw new Refusal(401, "Session is invalid");
        }
        return accounts.get(login);
    }

    private static String string(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }

    private static String required(JsonObject request, String name) throws Refusal {
        String value = string(request, name);
        if (value.isEmpty()) {
            throw new Refusal(400, "The field " + name + " is required");
        }
        return value;
    }

    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            int status = 200;
            Object answer;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                if (!exchange.getRequestURI().getPath().equals(path)) {
                    throw new Refusal(404, "Not found");
                }
                JsonObject request = gson.fromJson(reader, JsonObject.class);
                answer = handler.handle(request == null ? new JsonObject() : request);
            } catch (Refusal refusal) {
                status = refusal.status;
                JsonObject error = new JsonObject();
                error.addProperty("message", refusal.getMessage());
                answer = error;
            } catch (RuntimeException e) {
                status = 400;
                JsonObject error = new JsonObject();
                error.addProperty("message", "Bad request");
                answer = error;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, status, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    private void serveStatic(HttpExchange exchange) throws IOException {
        File file = new File(staticDir, exchange.getRequestURI().getPath().substring("/static/".length()));
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
