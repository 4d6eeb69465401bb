// Stand-in replacement of the app's API server (api.ApiService's backend), for tests and the local start.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the API contract of api/ApiService.kt: every call is POST /<apiName> with a JSON body,
 * answered with 200 or with 4xx {"message": "..."}. Users, accounts and sent mails live in memory;
 * ids are ints from 1 and emails compare case-insensitively. Account fields are kept as sent.
 */
public final class StubApiServer {

    public record User(int id, String firstName, String lastName, String email, String phoneNumber,
                       String password, String googlePassword) {}

    public record Account(int accountId, String accountName, String usernameOrEmail, String password,
                          int userId) {}

    public record Mail(String mailTo, String sessionToken, String timeZone) {}

    /** An error answer: the status and the message the app shows. */
    private static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final List<User> users = new ArrayList<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final List<Mail> mails = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int nextAccountId = 1;

    private StubApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static StubApiServer start() throws IOException {
        return start(0);
    }

    public static StubApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubApiServer stub = new StubApiServer(http);
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    /** The value for the `pwdreminder.api.url` setting, e.g. http://localhost:8080/ */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int addUser(String firstName, String lastName, String email, String phoneNumber,
                                    String password, String googlePassword) {
        if (findUser(email) != null) throw new IllegalArgumentException("Email already registered: " + email);
        User user = new User(users.size() + 1, firstName, lastName, email, phoneNumber, password, googlePassword);
        users.add(user);
        return user.id();
    }

    public synchronized int addAccount(int userId, String accountName, String usernameOrEmail, String password) {
        if (userId < 1 || userId > users.size()) throw new IllegalArgumentException("No user " + userId);
        int id = nextAccountId++;
        accounts.put(id, new Account(id, accountName, usernameOrEmail, password, userId));
        return id;
    }

    public synchronized List<Account> accounts(int userId) {
        return accounts.values().stream().filter(a -> a.userId() == userId).toList();
    }

    public synchronized List<User> users() {
        return List.copyOf(users);
    }

    public synchronized List<Mail> sentMails() {
        return List.copyOf(mails);
    }

    /** The paths called, without the leading slash (e.g. "signin"), in order. */
    public synchronized List<String> requests() {
        return List.copyOf(requests);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        requests.add(path);
        int status = 200;
        JsonElement answer;
        try {
            answer = route(path, exchange);
        } catch (ApiError e) {
            status = e.status;
            answer = message(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = message(e.toString());
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (status == 405) exchange.getResponseHeaders().set("Allow", "POST");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String path, HttpExchange exchange) throws IOException {
        if (!List.of("signin", "signup", "add-account", "update-account", "delete-account",
                "get-all-account", "reset-password").contains(path)) {
            throw new ApiError(404, "Unknown API");
        }
        if (!exchange.getRequestMethod().equals("POST")) throw new ApiError(405, "Method not allowed");
        JsonObject body = readBody(exchange);
        String apiName = string(body, "apiName");
        if (apiName != null && !apiName.equals(path)) throw new ApiError(400, "apiName does not match");
        return switch (path) {
            case "signin" -> signIn(body);
            case "signup" -> signUp(body);
            case "add-account" -> addAccount(body);
            case "update-account" -> updateAccount(body);
            case "delete-account" -> deleteAccount(body);
            case "get-all-account" -> getAllAccount(body);
            default -> resetPassword(body);
        };
    }

    private JsonElement signIn(JsonObject body) {
        User user = findUser(string(body, "email"));
        String password = string(body, "password");
        String googlePassword = string(body, "googlePassword");
        if (password != null) {
            if (user == null || !password.equals(user.password())) {
                throw new ApiError(401, "Invalid email or password");
            }
        } else if (googlePassword != null) {
            if (user == null) return withUser("User not found", null);
            if (!googlePassword.equals(user.googlePassword())) throw new ApiError(401, "Invalid Google credentials");
        } else {
            throw new ApiError(400, "password or googlePassword is required");
        }
        return withUser("Signed in", user);
    }

    private JsonElement signUp(JsonObject body) {
        String email = string(body, "email");
        if (email == null || email.isBlank()) throw new ApiError(400, "Email is required");
        if (findUser(email) != null) throw new ApiError(409, "Email already registered");
        int id = addUser(string(body, "firstName"), string(body, "lastName"), email,
                string(body, "phoneNumber"), string(body, "password"), string(body, "googlePassword"));
        return withUser("Account created", users.get(id - 1));
    }

    private JsonElement addAccount(JsonObject body) {
        userOf(body);
        addAccount(integer(body, "userId"), string(body, "accountName"), string(body, "usernameOrEmail"),
                string(body, "password"));
        return message("Account added");
    }

    private JsonElement updateAccount(JsonObject body) {
        Account old = accountOf(body);
        accounts.put(old.accountId(), new Account(old.accountId(), old.accountName(),
                string(body, "usernameOrEmail"), string(body, "password"), old.userId()));
        return message("Account updated");
    }

    private JsonElement deleteAccount(JsonObject body) {
        accounts.remove(accountOf(body).accountId());
        return message("Account deleted");
    }

    private JsonElement getAllAccount(JsonObject body) {
        JsonArray array = new JsonArray();
        for (Account account : accounts(userOf(body).id())) {
            JsonObject json = GSON.toJsonTree(account).getAsJsonObject();
            json.addProperty("isPasswordVisible", false);
            array.add(json);
        }
        return array;
    }

    private JsonElement resetPassword(JsonObject body) {
        String mailTo = string(body, "mailTo");
        if (findUser(mailTo) == null) throw new ApiError(404, "No account found for this email");
        mails.add(new Mail(mailTo, string(body, "sessionToken"), string(body, "timeZone")));
        return message("Reset PIN email sent");
    }

    private User findUser(String email) {
        if (email == null) return null;
        return users.stream().filter(u -> email.equalsIgnoreCase(u.email())).findFirst().orElse(null);
    }

    private User userOf(JsonObject body) {
        Integer id = integer(body, "userId");
        if (id == null || id < 1 || id > users.size()) throw new ApiError(404, "User not found");
        return users.get(id - 1);
    }

    private Account accountOf(JsonObject body) {
        Integer id = integer(body, "accountId");
        Account account = id == null ? null : accounts.get(id);
        if (account == null) throw new ApiError(404, "Account not found");
        return account;
    }

    /** The body as an object; an empty body counts as {}. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) return json.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new ApiError(400, "Malformed JSON body");
        }
        throw new ApiError(400, "Body must be a JSON object");
    }

    /** A field as a string, or null when missing or JSON null. */
    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        if (value == null || value.isJsonNull()) return null;
        if (!value.isJsonPrimitive()) throw new ApiError(400, name + " must be a string");
        return value.getAsString();
    }

    /** A field as an int, or null when missing, JSON null or not a number. */
    private static Integer integer(JsonObject body, String name) {
        JsonElement value = body.get(name);
        try {
            return value == null || value.isJsonNull() ? null : value.getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject message(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        return json;
    }

    private static JsonObject withUser(String message, User user) {
        JsonObject json = message(message);
        if (user == null) {
            json.add("user", JsonNull.INSTANCE);
        } else {
            JsonObject u = new JsonObject();
            u.addProperty("id", user.id());
            u.addProperty("firstName", user.firstName());
            u.addProperty("lastName", user.lastName());
            u.addProperty("email", user.email());
            json.add("user", u);
        }
        return json;
    }

    /** Starts on args[0] (default 8080), prints the base URL and serves until killed. */
    public static void main(String[] args) throws Exception {
        StubApiServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.baseUrl());
        Thread.currentThread().join();
    }
}
