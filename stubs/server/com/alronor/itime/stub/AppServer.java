/*
 * Stand-in for the app's PHP server, which can't be had here: a small working server on the JDK's
 * HTTP server that answers the pages AllApi and the upload classes call, keeps each user's items
 * with their history and attachments in memory, and takes its users and reminder types from
 * server-data.json beside it. Answers: status "100" done or "101" refused, success "1" or "0".
 * A test can make a page fail, as a broken server does, with an HTTP error and no body.
 */
package com.alronor.itime.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppServer {
    /** The fields addmeet1.php takes, under the names the app reads them back by. */
    private static final String[][] ITEM_FIELDS = {
            {"Meeting_Type", "Meeting_Type"}, {"Title", "Title"}, {"Stage", "Stage"}, {"who", "Who"},
            {"Description", "Description"}, {"Time", "Time"}, {"Important", "Important"}, {"End_date", "End_date"},
            {"Reminder_Type", "Reminder_Type"}, {"Meet_Whom", "Meet_Whom"}, {"Meeting_from", "Meeting_from"},
            {"Court_Case_No", "Court_Case_No"}, {"Court_Type", "Court_Type"}, {"Court_Name", "Court_Name"},
            {"advocate_against", "advocate_against"}, {"Petitioners", "Petitioners"}, {"Respondents", "Respondents"},
            {"Date_Of_Filing", "Date_Of_Filing"}, {"Destination", "Destination"}, {"Date_to", "Date_to"}};
    private static AppServer shared;

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Map<String, String>> items = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> history = new HashMap<>();
    private final Map<String, List<Map<String, String>>> attachments = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private int lastId;

    public AppServer(int port) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("server-data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** One server for the JVM, which the app's setting itime.server points at. */
    public static synchronized AppServer shared() throws IOException {
        if (shared == null) {
            shared = new AppServer(0);
            System.setProperty("itime.server", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/test/";
    }

    /** Forgets every item, step, file and failing page. */
    public synchronized void reset() {
        failing.clear();
        items.clear();
        history.clear();
        attachments.clear();
        files.clear();
        lastId = 0;
    }

    /** Makes the page answer HTTP 500 with no body until the next reset. */
    public synchronized void fail(String page) {
        failing.add(page);
    }

    public synchronized Map<String, String> item(String meetId) {
        return items.get(meetId);
    }

    public synchronized List<Map<String, String>> history(String meetId) {
        return history.getOrDefault(meetId, new ArrayList<>());
    }

    public synchronized List<Map<String, String>> attachments(String meetId) {
        return attachments.getOrDefault(meetId, new ArrayList<>());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = new HashMap<>();
        byte[] upload = null;
        try {
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, form);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                upload = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            if (failing.contains(page)) {
                send(exchange, 500, "text/plain", new byte[0]);
            } else if (path.contains("/files/")) {
                byte[] file = files.get(path.substring(path.indexOf("/files/") + 7));
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            } else if (page.equals("export.php")) {
                send(exchange, 200, "text/html; charset=utf-8", export(form).getBytes(StandardCharsets.UTF_8));
            } else {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + path.substring(0, path.lastIndexOf('/') + 1);
                Object answer = answer(page, form, upload, base);
                send(exchange, answer == null ? 404 : 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 200, "application/json", new Gson().toJson(result(false)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(String page, Map<String, String> form, byte[] upload, String base) {
        switch (page) {
            case "Login2.php": {
                for (JsonObject user : users()) {
                    if (user.get("User_Name").getAsString().equals(form.get("User_Name"))
                            && user.get("Password").getAsString().equals(form.get("Password"))) {
                        Map<String, Object> answer = result(true);
                        answer.put("User_Id", user.get("User_Id").getAsString());
                        answer.put("User_Name", user.get("Name").getAsString());
                        return answer;
                    }
                }
                return result(false);
            }
            case "Remainder.php": {
                List<Map<String, String>> types = new ArrayList<>();
                data.getAsJsonArray("reminderTypes").forEach(t -> types.add(row("Remainder_type", t.getAsString())));
                return list(true, "Remainder", types);
            }
            case "addmeet1.php":
                return result(addItem(form) != null);
            case "get.php":
                return list(user(form) != null, "Meeting_Details_List", rows(form, "Pending", required(form, "Meet_Date")));
            case "get1.php":
                return list(user(form) != null, "Meeting_Details_List", rows(form, required(form, "Meet_Status"), null));
            case "search.php":
                return list(user(form) != null, "Meeting_Details_List", rows(form, null, null));
            case "Mst_Meeting_Alert.php": {
                List<Map<String, String>> alerts = new ArrayList<>();
                String today = day().format(new Date());
                for (Map<String, String> item : rows(form, "Pending", null)) {
                    if (item.get("DateNew").compareTo(today) >= 0) {
                        Map<String, String> alert = row("Meeting_Alert", item.get("Meeting_Type") + ": " + item.get("Title"));
                        alert.put("Date", item.get("Date"));
                        alert.put("Time", item.get("Time"));
                        alerts.add(alert);
                    }
                }
                return list(user(form) != null, "Mst_Meeting_Alert", alerts);
            }
            case "updateMeeting.php": {
                Map<String, String> item = ownItem(form);
                if (item == null) return result(false);
                String date = checkedDate(required(form, "date"));
                for (String[] field : ITEM_FIELDS) {
                    if (form.containsKey(field[0])) item.put(field[1], form.get(field[0]));
                }
                item.put("Date", date);
                item.put("Meet_Status", required(form, "Meet_Status"));
                return result(true);
            }
            case "Reschedulemeeting.php":
                return result(reschedule(form));
            case "updatemeetstatus1.php":
                return result(changeStatus(form, required(form, "Meet_Status")));
            case "insertMeetingStatus.php":
            case "insertPostpone.php":
            case "abc.php": {
                if (ownItem(form) == null || upload == null) return result(false);
                attach(form, upload);
                if (page.equals("abc.php") || Integer.parseInt(form.get("index")) < Integer.parseInt(form.get("count")) - 1) {
                    return result(true);
                }
                return result(page.equals("insertPostpone.php") ? reschedule(form) : changeStatus(form, required(form, "Action")));
            }
            case "dateDiff.php": {
                Map<String, String> item = ownItem(form);
                if (item == null) return list(false, "Date_diff", new ArrayList<>());
                long seconds = Math.max(0, (when(item).getTime() - System.currentTimeMillis()) / 1000);
                Map<String, String> diff = row("Days", String.valueOf(seconds / 86400));
                diff.put("Hour", String.valueOf(seconds / 3600 % 24));
                diff.put("Minutes", String.valueOf(seconds / 60 % 60));
                diff.put("Second", String.valueOf(seconds % 60));
                List<Map<String, String>> diffs = new ArrayList<>();
                diffs.add(diff);
                return list(true, "Date_diff", diffs);
            }
            case "afterHistory.php": {
                boolean own = ownItem(form) != null;
                return list(own, "Meeting_Details_List", own ? history(form.get("Meet_Id")) : new ArrayList<>());
            }
            case "attdown.php": {
                boolean own = ownItem(form) != null;
                List<Map<String, String>> found = new ArrayList<>();
                if (own) {
                    for (Map<String, String> file : attachments.getOrDefault(form.get("Meet_Id"), new ArrayList<>())) {
                        Map<String, String> shown = row("Attachment", base + file.get("Attachment"));
                        shown.put("Date", file.get("Date"));
                        found.add(shown);
                    }
                }
                return list(own, "Download", found);
            }
            case "Password.php": {
                JsonObject user = user(form);
                return result(user != null && ownItem(form) != null
                        && user.get("Password").getAsString().equals(form.get("Password")));
            }
            default:
                return null;
        }
    }

    /** Stores a new pending item of the user's from addmeet1.php's fields; its Meet_Id, or null. */
    public synchronized String addItem(Map<String, String> form) {
        if (user(form) == null) return null;
        Map<String, String> item = new LinkedHashMap<>();
        for (String[] field : ITEM_FIELDS) item.put(field[1], form.getOrDefault(field[0], ""));
        required(form, "Meeting_Type");
        required(form, "Title");
        item.put("Date", checkedDate(required(form, "date")));
        String meetId = String.valueOf(++lastId);
        item.put("Meet_Id", meetId);
        item.put("User_Id", form.get("User_Id"));
        item.put("Meet_Status", "Pending");
        item.put("Added_On", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        items.put(meetId, item);
        history.put(meetId, new ArrayList<>());
        step(meetId, item.get("Date"), item.get("Time"), item.get("Stage"), item.get("Description"), "Pending");
        return meetId;
    }

    private boolean reschedule(Map<String, String> form) {
        Map<String, String> item = ownItem(form);
        if (item == null) return false;
        String date = required(form, "date");
        String time = form.getOrDefault("time", "");
        try {
            date = checkedDate(date);
        } catch (IllegalArgumentException e) {
            // The home screen sends Date.toString(), which holds the time as well.
            Date picked = parse(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US), date);
            date = day().format(picked);
            if (time.isEmpty()) time = clock().format(picked);
        }
        item.put("Date", date);
        if (!time.isEmpty()) item.put("Time", time);
        if (!form.getOrDefault("Stage", "").isEmpty()) item.put("Stage", form.get("Stage"));
        if (!form.getOrDefault("Description", "").isEmpty()) item.put("Description", form.get("Description"));
        step(item.get("Meet_Id"), date, item.get("Time"), form.getOrDefault("Stage", ""),
                form.getOrDefault("Description", ""), required(form, "Action"));
        return true;
    }

    private boolean changeStatus(Map<String, String> form, String status) {
        Map<String, String> item = ownItem(form);
        if (item == null) return false;
        item.put("Meet_Status", status);
        String date = form.getOrDefault("date", "");
        step(item.get("Meet_Id"), date.isEmpty() ? day().format(new Date()) : date, form.getOrDefault("time", ""),
                form.getOrDefault("Stage", ""), form.getOrDefault("Description", ""), status);
        return true;
    }

    /** Stores a file of the item named by Meet_Id, under form's filename and date. */
    public synchronized void attach(Map<String, String> form, byte[] content) {
        String meetId = form.get("Meet_Id");
        List<Map<String, String>> list = attachments.computeIfAbsent(meetId, k -> new ArrayList<>());
        String key = meetId + "/" + list.size() + "-" + form.get("filename");
        files.put(key, content);
        String date = form.getOrDefault("date", "");
        Map<String, String> file = row("Attachment", "files/" + key);
        file.put("Date", date.isEmpty() ? day().format(new Date()) : date);
        list.add(file);
    }

    private void step(String meetId, String date, String time, String stage, String description, String status) {
        Map<String, String> step = row("Date", date);
        step.put("Time", time);
        step.put("Stage", stage);
        step.put("Description", description);
        step.put("Meet_Status", status);
        history.get(meetId).add(step);
    }

    /** The user's items, as the app's rows, with the given status and date where those are given. */
    private List<Map<String, String>> rows(Map<String, String> form, String status, String date) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> item : items.values()) {
            if (!item.get("User_Id").equals(form.get("User_Id"))) continue;
            if (status != null && !status.equals(item.get("Meet_Status"))) continue;
            if (date != null && !date.equals(item.get("Date"))) continue;
            Date when = parse(day(), item.get("Date"));
            Map<String, String> row = new LinkedHashMap<>(item);
            row.put("DateNew", item.get("Date"));
            row.put("Date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(when));
            row.put("Day", new SimpleDateFormat("dd", Locale.US).format(when));
            row.put("Month", new SimpleDateFormat("MMM", Locale.US).format(when));
            row.put("Year", new SimpleDateFormat("yyyy", Locale.US).format(when));
            rows.add(row);
        }
        return rows;
    }

    private String export(Map<String, String> form) {
        StringBuilder html = new StringBuilder("<html><body><table border=\"1\"><tr><th>Date</th><th>Time</th>"
                + "<th>Type</th><th>Title</th><th>Who</th><th>Status</th></tr>");
        if (user(form) != null) {
            for (Map<String, String> row : rows(form, null, null)) {
                html.append("<tr>");
                for (String key : new String[]{"Date", "Time", "Meeting_Type", "Title", "Who", "Meet_Status"}) {
                    html.append("<td>").append(escape(row.get(key))).append("</td>");
                }
                html.append("</tr>");
            }
        }
        return html.append("</table></body></html>").toString();
    }

    private Date when(Map<String, String> item) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.US).parse(item.get("Date") + " " + item.get("Time"));
        } catch (ParseException e) {
            return parse(day(), item.get("Date"));
        }
    }

    private Map<String, String> ownItem(Map<String, String> form) {
        Map<String, String> item = items.get(form.get("Meet_Id"));
        return user(form) != null && item != null && item.get("User_Id").equals(form.get("User_Id")) ? item : null;
    }

    private JsonObject user(Map<String, String> form) {
        for (JsonObject user : users()) {
            if (user.get("User_Id").getAsString().equals(form.get("User_Id"))) return user;
        }
        return null;
    }

    private List<JsonObject> users() {
        List<JsonObject> users = new ArrayList<>();
        data.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
        return users;
    }

    private static String required(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("missing " + name);
        return value;
    }

    private static String checkedDate(String date) {
        return day().format(parse(day(), date));
    }

    private static Date parse(SimpleDateFormat format, String text) {
        try {
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date " + text);
        }
    }

    private static SimpleDateFormat day() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    private static SimpleDateFormat clock() {
        return new SimpleDateFormat("hh:mm aa", Locale.US);
    }

    private static Map<String, String> row(String key, String value) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put(key, value);
        return row;
    }

    private static Map<String, Object> result(boolean done) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", done ? "100" : "101");
        answer.put("success", done ? "1" : "0");
        return answer;
    }

    private static Map<String, Object> list(boolean done, String key, List<Map<String, String>> rows) {
        Map<String, Object> answer = result(done);
        answer.put(key, rows);
        return answer;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void parseForm(String body, Map<String, String> form) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Puts each text part in form, and the file part's name under "filename"; returns its bytes. */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> form) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                form.put("filename", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
