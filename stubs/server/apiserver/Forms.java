// Stand-in for the app's backend API server: reads the form fields and uploaded files of a
// request, from a url-encoded body (plus query string) or from a multipart/form-data body.
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Forms {
    record Upload(String field, String filename, byte[] data) {}

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    final Map<String, String> fields = new HashMap<>();
    final List<Upload> files = new ArrayList<>();

    static Forms read(HttpExchange ex) throws IOException {
        Forms f = new Forms();
        f.decode(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher m = BOUNDARY.matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && m.find()) {
            f.multipart(body, m.group(1));
        } else {
            f.decode(new String(body, UTF_8));
        }
        return f;
    }

    /** The field's value, "" when absent. */
    String get(String name) {
        return fields.getOrDefault(name, "");
    }

    private void decode(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                fields.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
            }
        }
    }

    /** Splits a multipart body; read as ISO-8859-1 so that each char is one byte. */
    private void multipart(byte[] raw, String boundary) {
        String b = "\r\n" + new String(raw, ISO_8859_1), delim = "\r\n--" + boundary;
        int pos = b.indexOf(delim);
        while (pos >= 0 && !b.startsWith("--", pos + delim.length())) {
            int headEnd = b.indexOf("\r\n\r\n", pos + delim.length());
            int next = headEnd < 0 ? -1 : b.indexOf(delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(b.substring(pos + delim.length(), headEnd).getBytes(ISO_8859_1), UTF_8);
            byte[] data = b.substring(headEnd + 4, next).getBytes(ISO_8859_1);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    files.add(new Upload(name.group(1), file.group(1), data));
                } else {
                    fields.put(name.group(1), new String(data, UTF_8));
                }
            }
            pos = next;
        }
    }
}
