package stubs.dongle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the MediaLink HD dongle's own HTTP settings server (the device can't be had here).
 * It listens on loopback, answers the requests the app sends with the XML the app parses, and keeps
 * what is posted. A run starts it and hands its {@link #getAddress()} ("127.0.0.1:port") to the
 * app as the dongle's address.
 *
 * Its settings come from the system property {@code stubs.dongleserver}, read at start:
 * {@code key=value} pairs separated by ';', keys
 * name, password, languages (comma list of ll or ll_CC, the current one marked with '*'),
 * formats (comma list, current marked with '*'), firmware (what the firmware check answers,
 * "yes" when an update is available), pin (the PIN the pattern check accepts),
 * playspeed (F, M or S), startscreen (1, 5, 10, 30 or -1).
 * Example: {@code name=MLHD_1;password=12345678;languages=en_US*,de_DE;formats=1080p,720p*;firmware=no;pin=1234;playspeed=M;startscreen=10}
 */
public class DongleServer {

    public String name;
    public String password;
    public List<String> languages = new ArrayList<String>();
    public String language;
    public List<String> formats = new ArrayList<String>();
    public String format;
    public String firmwareAvailable;
    public String pin;
    public String playSpeed;
    public String startScreen;
    /** Photos posted, part name to bytes, in order. */
    public final Map<String, byte[]> photos = new LinkedHashMap<String, byte[]>();
    /** Text fields of every upload POST, in order. */
    public final List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();
    public int firmwareUpdates;
    /** Every request line received, e.g. "GET /security/security.cgi". */
    public final List<String> requests = new ArrayList<String>();

    private HttpServer server;

    public DongleServer() {
        Map<String, String> s = new LinkedHashMap<String, String>();
        String prop = System.getProperty("stubs.dongleserver", "");
        for (String pair : prop.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                s.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        name = s.get("name");
        password = s.get("password");
        language = readList(s.get("languages"), languages);
        format = readList(s.get("formats"), formats);
        firmwareAvailable = s.get("firmware");
        pin = s.get("pin");
        playSpeed = s.get("playspeed");
        startScreen = s.get("startscreen");
    }

    private static String readList(String value, List<String> into) {
        String current = null;
        if (value != null) {
            for (String item : value.split(",")) {
                item = item.trim();
                if (item.endsWith("*")) {
                    item = item.substring(0, item.length() - 1);
                    current = item;
                }
                if (!item.isEmpty()) {
                    into.add(item);
                }
            }
        }
        return current;
    }

    public DongleServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** "127.0.0.1:port", what the app puts after "http://". */
    public String getAddress() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String reply;
        synchronized (this) {
            requests.add(ex.getRequestMethod() + " " + path);
            reply = answer(path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
        }
        byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
        }
        ex.close();
    }

    private String answer(String path, String query, String contentType, byte[] body) {
        switch (path) {
        case "/security/security.cgi":
            return "<security name=\"" + xml(name) + "\" password=\"" + xml(password) + "\"></security>";
        case "/security/set_security.cgi": {
            String x = formValue(body);
            name = attr(x, "name");
            password = attr(x, "password");
            return "<security/>";
        }
        case "/language/language.cgi": {
            StringBuilder sb = new StringBuilder("<languages>");
            for (String l : languages) {
                sb.append(l.equals(language) ? "<lang current=\"yes\">" : "<lang>").append(l).append("</lang>");
            }
            return sb.append("</languages>").toString();
        }
        case "/language/set_language.cgi":
            language = text(formValue(body), "lang");
            return "<languages/>";
        case "/video/video.cgi": {
            StringBuilder sb = new StringBuilder("<video>");
            for (String f : formats) {
                sb.append(f.equals(format) ? "<format current=\"yes\">" : "<format>").append(f).append("</format>");
            }
            return sb.append("</video>").toString();
        }
        case "/video/set_video.cgi":
            format = text(formValue(body), "format");
            return "<video/>";
        case "/firmware/firmware.cgi":
            return "<firmware available=\"" + xml(firmwareAvailable) + "\"/>";
        case "/firmware/update_firmware.cgi":
            firmwareUpdates++;
            return "<firmware_update/>";
        case "/getsetting.cgi":
            return "<ScreenSaverSettings playspeed=\"" + xml(playSpeed) + "\" startscreen=\"" + xml(startScreen) + "\"/>";
        case "/handleFileUploading.cgi":
            return upload(contentType, body) ? "<upload/>" : null;
        case "/patternUploading.cgi": {
            String given = query != null && query.startsWith("pattern=") ? query.substring(8) : null;
            return "<GetPattern pattern=\"" + (pin != null && pin.equals(given)) + "\"/>";
        }
        default:
            return null;
        }
    }

    /** Multipart form data: text fields are applied, file parts are kept as photos. */
    private boolean upload(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!m.find()) {
            return false;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            String part = new String(body, start, next - start, StandardCharsets.ISO_8859_1);
            int headerEnd = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, headerEnd);
            byte[] content = Arrays.copyOfRange(body, start + headerEnd + 4, next - 2);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            String field = n.find() ? n.group(1) : "";
            if (headers.contains("filename=")) {
                photos.put(field, content);
            } else {
                fields.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        uploads.add(fields);
        if ("Y".equals(fields.get("delphoto"))) {
            photos.clear();
        }
        if ("Y".equals(fields.get("delsetting"))) {
            playSpeed = null;
            startScreen = null;
        }
        if ("Y".equals(fields.get("saveconfirm"))) {
            playSpeed = fields.get("playspeed");
            startScreen = fields.get("startscreen");
        }
        return true;
    }

    /** The app posts its XML as the one field of a url-encoded form. */
    private static String formValue(byte[] body) {
        String form = new String(body, StandardCharsets.US_ASCII);
        int eq = form.indexOf('=');
        try {
            return URLDecoder.decode(form.substring(eq + 1), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String attr(String x, String attribute) {
        Matcher m = Pattern.compile(attribute + "=\"([^\"]*)\"").matcher(x);
        return m.find() ? m.group(1) : null;
    }

    private static String text(String x, String element) {
        Matcher m = Pattern.compile("<" + element + "[^>]*>([^<]*)</" + element + ">").matcher(x);
        return m.find() ? m.group(1) : null;
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
