package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * The server's own pictures, answered for a GET of their path: an uploaded picture
 * ("uploads/<n>.jpg", also "@2x") is the uploaded bytes; any other picture the data names (covers,
 * banners, icons, pages, stickers) is a plain placeholder, one solid block whose colour follows
 * its path, so that different pictures tell apart.
 */
final class Pictures {

    private Pictures() {
    }

    /** The picture at this path (no leading slash), or null when the path names no picture. */
    static byte[] picture(String path) {
        int dot = path.lastIndexOf('.');
        String extension = dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
        if (!extension.matches("jpe?g|png|gif|webp")) {
            return null;
        }
        byte[] uploaded = CartoonMethods.uploaded(path.substring(0, dot).replace("@2x", ""));
        return uploaded != null ? uploaded : placeholder(path);
    }

    private static byte[] placeholder(String path) {
        // A light colour, so that a title laid over the picture stays readable.
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.35f, 0.9f);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
