// Stand-in for the web pages' picture host (issue "Web container, JS bridges, AIDL services and games": a page's
// saveResource has PictureSaveHelper download a picture): h5/pictures/{name} answers a PNG of the size and colour that
// the Store's section "h5Pictures" gives for the name ({width, height, color}); an unknown name is not found.
// Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class Web19bHandlers {
    private Web19bHandlers() {
    }

    public static void register(StandInServer s) {
        s.fileRoute("h5/pictures/{name}", Web19bHandlers::picture);
    }

    static Object picture(Api.Request r) throws Api.ApiError {
        JsonElement found = r.store.section("h5Pictures").get(r.query.get("name"));
        if (found == null || !found.isJsonObject()) {
            throw new Api.ApiError(Api.NOT_FOUND, "文件不存在");
        }
        JsonObject p = found.getAsJsonObject();
        BufferedImage image = new BufferedImage(p.get("width").getAsInt(), p.get("height").getAsInt(),
                BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(p.get("color").getAsString()).getRGB();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new Api.ApiError(500, String.valueOf(e));
        }
        return new Api.Bytes("image/png", out.toByteArray());
    }
}
