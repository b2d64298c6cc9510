package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The portal stand-in's GET pages: documents and news as plain HTML from the data file, the app's
 * help pages, and a small placeholder PNG for every image URL.
 */
class Pages {

    static class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static Page find(PortalServer portal, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("/common/image/") || path.startsWith("/common/thumbimage/")) {
            return new Page("image/png", png(path.hashCode()));
        }
        JsonObject doc = null;
        if (path.equals("/port.htm") && "13400".equals(query.get("action"))) {
            doc = Call.find(portal.list("documents"), "docId", query.get("docId"));
            JsonObject item = Call.find(portal.list("catalogue"), "docId", query.get("docId"));
            if (doc == null && item != null) {
                doc = new JsonObject();
                doc.addProperty("title", text(item, "miItemName"));
                doc.addProperty("content", text(item, "specDesc") + " " + text(item, "manufName"));
            }
        } else if (path.equals("/docss/detail.htm")) {
            doc = Call.find(portal.list("documents"), "docSsId", query.get("docSsId"));
        } else if (path.equals("/docssinfo/detail.htm")) {
            doc = Call.find(portal.list("news"), "infoId", query.get("infoId"));
        } else if (path.equals("/clmana/docdetail.htm")) {
            doc = Call.find(portal.list("documents"), "docId", query.get("docSplitId"));
        } else {
            doc = Call.find(portal.list("pages"), "path", path);
        }
        if (doc == null) {
            return null;
        }
        String title = text(doc, "title");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text(doc, "content") + "</p></body></html>";
        return new Page("text/html;charset=UTF-8", html.getBytes("UTF-8"));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null ? "" : e.getAsString();
    }

    /** A 64x64 image of one solid colour, picked from the image id. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x40 + (seed & 0x7f), 0x80 + ((seed >> 8) & 0x3f), 0xc0));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
