// Stand-in for the app's content server, which can't be had here. It serves the sync endpoints
// (XML and JSON) under /english/ and /urdu/, and the word audio files, computed from the data file
// stubs/contentserver/content.json and the placeholder stubs/contentserver/word.mp3.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {
    /** Directory of content.json and word.mp3; relative to the working directory (project root). */
    public static final String DIR = System.getProperty("contentserver.dir", "stubs/contentserver");

    private static final Pattern SYNC = Pattern.compile("^/(english|urdu)/sync/([A-Za-z]+)$");
    private static final Pattern AUDIO = Pattern.compile("^/~audioapp/medfiles/(\\d+)-(\\d+)\\.mp3$");

    /**
     * XML records as the app's SAX handler reads them: record element, data table, then
     * wireField=column pairs. Every field name is unique across all records (case-insensitively).
     */
    private static final String[][] XML = {
        {"excercise", "exercises", "idexercise=idExercise", "exidlesson=idLesson", "type=Type"},
        {"exercisedoubleword", "exercisedoublewords", "idExerciseDoubleWord=idExerciseDoubleWord",
            "exerciseid=idExercise", "idWord1=idWord1", "idWord2=idWord2"},
        {"exercisephrase", "exercisephrases", "idExercisePhrase=idExercisePhrase", "exidphrase=idPhrase",
            "pexerciseid=idExercise"},
        {"exerciseverse", "exerciseverses", "idExerciseVerse=idExerciseVerse", "vexerciseid=idExercise",
            "exverseid=idVerse"},
        {"language", "languages", "idLanguage=idLanguage", "LangTitle=LangTitle", "FontName=FontName",
            "FontDefaultSize=FontDefaultSize", "LanguageDirection=LanguageDirection"},
        {"phrase", "phrases", "idPhrase=idPhrase", "Phrasetext=Phrasetext", "MeaningText=MeaningText",
            "WrongMeaningText=WrongMeaningText", "idPhraseLang=idPhraseLang", "idMeaningLang=idMeaningLang"},
        {"word", "words", "idWord=idWord", "WordText=WordText", "wMeaningText=MeaningText",
            "idWordLang=idWordLang", "widMeaningLang=idMeaningLang", "widLesson=idLesson",
            "widExercise=idExercise"},
        {"wordverseref", "wordverserefs", "idWordVerseRef=idWordVerseRef", "wvidWord=idWord",
            "wvidVerse=idVerse"},
    };
    private static final String[] LESSON_KEYS = {"idLesson=idLesson", "Title=Title", "Sequence=Sequence",
        "IsEnabled=IsEnabled", "updatetime=updatetime", "grammer=grammer", "youtubelink=youtubelink"};
    private static final String[] HELP_KEYS = {"idHelp=idHelp", "Title=Title", "RichText=RichText", "Image=Image"};
    private static final String[] VERSE_KEYS = {"idVerse=idVerse", "VerseText=VerseText",
        "vMeaningText=MeaningText", "idVerseLang=idVerseLang", "vidMeaningLang=idMeaningLang",
        "verseHint=verseHint"};

    private final JSONObject data;
    private final byte[] mp3;
    private final HttpServer server;
    private final ExecutorService executor;

    private ContentServer(int port) throws IOException {
        Path dir = Paths.get(DIR);
        try {
            data = new JSONObject(new String(Files.readAllBytes(dir.resolve("content.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad content.json: " + e.getMessage(), e);
        }
        mp3 = Files.readAllBytes(dir.resolve("word.mp3"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "contentserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static ContentServer start(int port) throws IOException {
        ContentServer cs = new ContentServer(port);
        cs.server.start();
        return cs;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("content server on http://127.0.0.1:" + cs.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            // A proxy request carries an absolute URI; getPath() is then still just the path.
            String path = ex.getRequestURI().getPath();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = SYNC.matcher(path == null ? "" : path);
            Matcher a = AUDIO.matcher(path == null ? "" : path);
            if (m.matches()) {
                String lang = m.group(1);
                Map<String, String> form = parseForm(body.isEmpty() ? ex.getRequestURI().getRawQuery() : body);
                String lessonId = form.get("lessonid");
                switch (m.group(2)) {
                    case "getAllData": send(ex, 200, "text/xml; charset=utf-8", xml(lang, null)); return;
                    case "getAllLessonData": send(ex, 200, "text/xml; charset=utf-8", xml(lang, lessonId == null ? "" : lessonId)); return;
                    case "getjsonresponse": send(ex, 200, "application/json; charset=utf-8", json(lang, null)); return;
                    case "getLessonjsonresponse": send(ex, 200, "application/json; charset=utf-8", json(lang, lessonId == null ? "" : lessonId)); return;
                    default: break;
                }
            } else if (a.matches() && !rows("words", "idLesson", a.group(1), "idWord", a.group(2)).isEmpty()) {
                send(ex, 200, "audio/mpeg", mp3);
                return;
            }
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : bytes.length);  // never 0: bodies are non-empty
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null) return map;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8).trim());
        }
        return map;
    }

    /** Rows of a table whose columns equal the given values (pairs column, value). */
    private List<JSONObject> rows(String table, String... where) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray arr = data.optJSONArray(table);
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject r = arr.optJSONObject(i);
            boolean ok = r != null;
            for (int w = 0; ok && w + 1 < where.length; w += 2) ok = where[w + 1].equals(r.optString(where[w]));
            if (ok) out.add(r);
        }
        return out;
    }

    /** The value of a column in the reply's language; idMeaningLang and Word.idExercise are derived. */
    private String value(JSONObject row, String table, String column, String lang) {
        if (column.equals("idMeaningLang")) {
            for (JSONObject r : rows("languages")) if (r.optString("LangTitle").equalsIgnoreCase(lang)) return r.optString("idLanguage");
            return "";
        }
        if (table.equals("words") && column.equals("idExercise")) {
            List<JSONObject> ex = rows("exercises", "idLesson", row.optString("idLesson"), "Type", "1");
            return ex.isEmpty() ? "" : ex.get(0).optString("idExercise");
        }
        Object v = row.opt(column);
        if (v instanceof JSONObject) return ((JSONObject) v).optString(lang);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
    }

    /** Ids of the exercises of lesson N. */
    private List<String> exerciseIds(String lessonId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject r : rows("exercises", "idLesson", lessonId)) ids.add(r.optString("idExercise"));
        return ids;
    }

    /** lessonId null: all content. Lesson N: exercise and word records of lesson N, full Language/Phrase/WordVerseRef. */
    private byte[] xml(String lang, String lessonId) {
        boolean found = lessonId == null || !rows("lessons", "idLesson", lessonId).isEmpty();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><xml><result>")
            .append(found ? 1 : 0).append("</result>");
        if (!found) sb.append("<message>Lesson is not available at the moment. Please check later.</message>");
        List<String> exIds = lessonId == null ? null : exerciseIds(lessonId);
        for (String[] rec : found ? XML : new String[0][]) {
            String table = rec[1];
            for (JSONObject row : rows(table)) {
                if (lessonId != null) {
                    if ((table.equals("exercises") || table.equals("words")) && !lessonId.equals(row.optString("idLesson"))) continue;
                    if (table.startsWith("exercise") && !table.equals("exercises") && !exIds.contains(row.optString("idExercise"))) continue;
                }
                sb.append('<').append(rec[0]).append('>');
                for (int i = 2; i < rec.length; i++) {
                    String[] kv = rec[i].split("=");
                    sb.append('<').append(kv[0]).append('>').append(value(row, table, kv[1], lang))
                        .append("</").append(kv[0]).append('>');
                }
                sb.append("</").append(rec[0]).append('>');
            }
        }
        return sb.append("</xml>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONArray array(List<JSONObject> src, String table, String[] keys, String lang) throws JSONException {
        JSONArray arr = new JSONArray();
        for (JSONObject row : src) {
            JSONObject o = new JSONObject();
            for (String k : keys) {
                String[] kv = k.split("=");
                o.put(kv[0], value(row, table, kv[1], lang));
            }
            arr.put(o);
        }
        return arr;
    }

    /** lessonId null: all lessons, help and verses. Lesson N: lesson N and all verses, or both empty. */
    private byte[] json(String lang, String lessonId) throws JSONException {
        JSONObject o = new JSONObject();
        List<JSONObject> lessons = lessonId == null ? rows("lessons") : rows("lessons", "idLesson", lessonId);
        o.put("mylessons", array(lessons, "lessons", LESSON_KEYS, lang));
        if (lessonId == null) o.put("help", array(rows("help"), "help", HELP_KEYS, lang));
        o.put("verses", lessons.isEmpty() ? new JSONArray() : array(rows("verses"), "verses", VERSE_KEYS, lang));
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
