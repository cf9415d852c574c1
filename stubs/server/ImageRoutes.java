/*
 * Serves an invite page for a referral code, HTML pages for seed headlines and hot words matched
 * by url or mobileUrl, member uploads typed by their leading bytes, and PNG images generated in
 * code. Each generated image goes through png(width, height, Pixels), which writes 8-bit RGB rows,
 * each led by filter byte 0, deflates them into a single IDAT chunk, and frames every chunk with
 * its length and CRC32. Named images get one mid-tone colour derived from the name's hash. QR
 * images load zxing by reflection, and any failure there yields a grey square instead.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Images: /img/<name>.png is a plain solid-colour PNG made in code, its colour taken from the
 * name; /img/qr.png?text=... a QR code of the text; /img/up/<name> an image a member uploaded
 * (avatar, review photo, licence ...); /app/data/logo.jpg the sample earnings rows' image, made
 * like /img/logo.png. Also /share/register.html?rcode=..., the page an invite QR code leads to,
 * and /page/<name>.html, a page the seed links by name (a headline's url, a hot word's
 * mobileUrl): its title and text.
 */
final class ImageRoutes {

    private ImageRoutes() {
    }

    static void register(AppServer s) {
        s.get("/share/register.html", req -> {
            State.Member m = req.state().memberByRcode(req.p("rcode"));
            String who = m == null ? "" : escape(m.nickName) + "邀请您注册。";
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>注册邀请</title></head><body>"
                    + "<h3>注册邀请</h3><p>" + who + "推荐码：" + escape(req.s("rcode")) + "</p></body></html>";
            return new Res.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.prefix("/page/", req -> {
            String name = req.path().substring("/page/".length());
            for (String list : new String[] {"headlines", "hotWords"}) {
                for (JsonElement e : req.state().seedArray(list)) {
                    JsonObject o = e.getAsJsonObject();
                    if (name.equals(State.str(o, "url")) || name.equals(State.str(o, "mobileUrl"))) {
                        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(State.str(o, "title"))
                                + "</title></head><body><h3>" + escape(State.str(o, "title")) + "</h3><p>"
                                + escape(State.str(o, "content")) + "</p></body></html>";
                        return new Res.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            return Res.Raw.text(404, "not found");
        });
        s.get("/app/data/logo.jpg", req -> new Res.Raw(200, "image/png", png("logo", 240, 160)));
        s.prefix("/img/", req -> {
            String path = req.path();
            if (path.startsWith("/img/up/")) {
                byte[] data = req.state().uploads.get(path.substring("/img/up/".length()));
                return data == null ? Res.Raw.text(404, "not found") : new Res.Raw(200, sniff(data), data);
            }
            String name = path.substring("/img/".length());
            if (name.endsWith(".png")) {
                name = name.substring(0, name.length() - 4);
            }
            if (name.isEmpty()) {
                return Res.Raw.text(404, "not found");
            }
            if (name.equals("qr") && req.has("text")) {
                return new Res.Raw(200, "image/png", qr(req.p("text"), 300));
            }
            return new Res.Raw(200, "image/png", png(name, 240, 160));
        });
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String sniff(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            return "image/png";
        }
        return "application/octet-stream";
    }

    /** The URL of a QR code image of the text, on this server. */
    static String qrUrl(AppServer s, String text) {
        try {
            return s.getBaseUrl() + "/img/qr.png?text=" + java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A black-on-white QR code PNG of the text, drawn with zxing core when it is on the class path
     * (it is in the app's build); without it, a plain grey square.
     */
    static byte[] qr(String text, int size) {
        try {
            Class<?> writerClass = Class.forName("com.google.zxing.qrcode.QRCodeWriter");
            Class<?> formatClass = Class.forName("com.google.zxing.BarcodeFormat");
            Object format = formatClass.getField("QR_CODE").get(null);
            Object writer = writerClass.getConstructor().newInstance();
            final Object matrix = writerClass.getMethod("encode", String.class, formatClass, int.class, int.class)
                    .invoke(writer, text, format, size, size);
            final java.lang.reflect.Method get = matrix.getClass().getMethod("get", int.class, int.class);
            int w = (Integer) matrix.getClass().getMethod("getWidth").invoke(matrix);
            int h = (Integer) matrix.getClass().getMethod("getHeight").invoke(matrix);
            boolean[] dark = new boolean[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    dark[y * w + x] = (Boolean) get.invoke(matrix, x, y);
                }
            }
            return png(w, h, (x, y) -> dark[y * w + x] ? 0x000000 : 0xffffff);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return png(size, size, (x, y) -> 0xc0c0c0);
        }
    }

    /** The colour (0xRRGGBB) of a pixel. */
    interface Pixels {
        int rgb(int x, int y);
    }

    /** A solid-colour RGB PNG; the colour comes from the name's hash (mid-tones, never white). */
    static byte[] png(String name, int width, int height) {
        int h = name.hashCode();
        int r = 60 + ((h >>> 16) & 0xff) % 160;
        int g = 60 + ((h >>> 8) & 0xff) % 160;
        int b = 60 + (h & 0xff) % 160;
        int rgb = (r << 16) | (g << 8) | b;
        return png(width, height, (x, y) -> rgb);
    }

    static byte[] png(int width, int height, Pixels pixels) {
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                int rgb = pixels.rgb(x, y);
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(width);
            hd.writeInt(height);
            hd.writeByte(8);
            hd.writeByte(2);
            hd.writeByte(0);
            hd.writeByte(0);
            hd.writeByte(0);
            chunk(data, "IHDR", ihdr.toByteArray());
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                int n = deflater.deflate(buf);
                z.write(buf, 0, n);
            }
            deflater.end();
            chunk(data, "IDAT", z.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
