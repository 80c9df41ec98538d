/*
 * Reads the whole data file and starts listening inside the constructor, so baseUrl can be used as
 * soon as it returns; with port 0 it reports the port the system picked. Each request's fields
 * come from the URL query followed by the form body, or from the multipart parts. handle tries
 * login, then the recorded submissions, the payment request and its page, and finally the keyed
 * record paths, answering 404 for any other path. A found record's members are copied onto the
 * reply beside response.
 */
package com.tech.individual.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the school portal's API, which can't be had here. It serves the paths the app calls
 * from a JSON data file: "users" holds each login with its password, and each API path holds its
 * records under the key that the request's fields make (for example the child id, or the child id
 * and the fee id joined by "/"). A found record is answered with response "1" and its members; a
 * key the file lacks gets response "0" with a message. Submissions (fee collection, homework
 * upload, exam answers) are recorded on standard output and answered with response "1". The Instamojo
 * payment request is answered with a page of its own that sends the payer back unpaid.
 *
 * Run alone: SchoolServer DATA_FILE [PORT]; it listens on 127.0.0.1 only.
 */
public class SchoolServer {

    /** The request fields that make each path's record key, in key order. */
    private static final Map<String, String[]> KEY_FIELDS = new LinkedHashMap<>();

    static {
        for (String path : new String[]{"apischool/getParentChilds", "apischool/getStudentData",
                "apischool/getStudentHomework", "apischool/getStudentClasswork", "apischool/getStudentSubjectList",
                "apischool/getNotification", "api/studentFeeApi/due_fee_months", "api/Feedetails/dueFeeList"}) {
            KEY_FIELDS.put(path, new String[]{"id"});
        }
        KEY_FIELDS.put("apischool/getStudentFeesData", new String[]{"id", "s_id"});
        KEY_FIELDS.put("apischool/getStudentFeeReceipt", new String[]{"stdId", "id"});
        KEY_FIELDS.put("apischool/attendanceReport", new String[]{"student_session_id", "month_number"});
        KEY_FIELDS.put("api/studentApi/viewExamQuestions", new String[]{"exam_id", "student_session_id"});
        KEY_FIELDS.put("api/StudentApi/viewExamPublishReport", new String[]{"exam_id", "student_session_id"});
        KEY_FIELDS.put("api/studentApi/term_list", new String[0]);
        KEY_FIELDS.put("api/Razorpay/getApikey", new String[0]);
    }

    private static final Map<String, String> SUBMISSIONS = Map.of(
            "api/studentFeeApi/collectFees", "Fees collected",
            "api/studentApi/homeWorkSubmit", "Homework uploaded",
            "api/StudentApi/SaveExamQuestion", "Exam submitted");

    private final JsonObject data;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public SchoolServer(Path dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> fields = contentType.startsWith("multipart/")
                ? multipartFields(new String(body, StandardCharsets.ISO_8859_1), contentType)
                : formFields(exchange.getRequestURI().getRawQuery() + "&" + new String(body, StandardCharsets.UTF_8));
        String reply;
        if (path.equals("apischool/login")) {
            reply = gson.toJson(login(fields.get("username"), fields.get("password")));
        } else if (SUBMISSIONS.containsKey(path)) {
            String sent = contentType.startsWith("application/json") ? new String(body, StandardCharsets.UTF_8) : gson.toJson(fields);
            System.out.println("school server recorded " + path + " " + sent);
            reply = gson.toJson(answer("1", SUBMISSIONS.get(path)));
        } else if (path.equals("api/Feedetails/instamojoPaymentRequest")) {
            JsonObject page = new JsonObject();
            page.addProperty("insta_url", baseUrl() + "instamojo/pay?back=" + fields.get("redirect_url"));
            JsonObject answer = answer("1", null);
            answer.add("data", page);
            reply = gson.toJson(answer);
        } else if (path.equals("instamojo/pay")) {
            String back = fields.get("back") + "?payment_id=&payment_status=Failed";
            send(exchange, 200, "text/html", "<html><body><p>Online payment is not available here.</p>"
                    + "<a href=\"" + back + "\">Back to the school</a></body></html>");
            return;
        } else if (KEY_FIELDS.containsKey(path)) {
            reply = gson.toJson(record(path, fields));
        } else {
            send(exchange, 404, "text/plain", "no such path: " + path);
            return;
        }
        send(exchange, 200, "application/json", reply);
    }

    private JsonObject login(String userName, String password) {
        JsonObject users = data.getAsJsonObject("users");
        JsonObject user = users != null && userName != null && users.has(userName) ? users.getAsJsonObject(userName) : null;
        if (user == null || !user.get("password").getAsString().equals(password)) {
            return answer("0", "Invalid username or password");
        }
        JsonObject account = user.deepCopy();
        account.remove("password");
        JsonObject answer = answer("1", "Login successful");
        answer.add("data", account);
        return answer;
    }

    private JsonObject record(String path, Map<String, String> fields) {
        List<String> parts = new ArrayList<>();
        for (String field : KEY_FIELDS.get(path)) {
            parts.add(fields.getOrDefault(field, ""));
        }
        String key = String.join("/", parts);
        JsonObject records = data.getAsJsonObject(path);
        if (records == null || !records.has(key)) {
            return answer("0", "No record found for " + String.join("/", KEY_FIELDS.get(path)) + " " + key);
        }
        JsonObject answer = answer("1", null);
        for (Map.Entry<String, JsonElement> member : records.getAsJsonObject(key).entrySet()) {
            answer.add(member.getKey(), member.getValue());
        }
        return answer;
    }

    private static JsonObject answer(String response, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("response", response);
        if (msg != null) {
            answer.addProperty("msg", msg);
        }
        return answer;
    }

    private static Map<String, String> formFields(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** Text parts by name; a file part by name as "filename (N bytes)". */
    private static Map<String, String> multipartFields(String body, String contentType) {
        Map<String, String> fields = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4, part.length() - 2);
            int fileAt = part.indexOf("filename=\"");
            if (fileAt >= 0 && fileAt < split) {
                value = part.substring(fileAt + 10, part.indexOf('"', fileAt + 10)) + " (" + value.length() + " bytes)";
            } else {
                value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            fields.put(name, value);
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = new SchoolServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("school server stand-in at " + server.baseUrl());
    }
}
