package eyes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Images drawn for the tests: a face (a light oval with two dark ellipses), a face with a second
 * pair of ellipses, a faceless plain image, and gray images for the filters.
 */
public class Drawings {

    /**
     * At scale 1 the image is 240x200 and the eyes, 30x12 and 70 pixels apart, have their centres
     * at (85,86) and (155,86).
     */
    public static BufferedImage face(double scale) {
        BufferedImage image = new BufferedImage((int) (240 * scale), (int) (200 * scale),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.scale(scale, scale);
        g.setColor(Color.white);
        g.fillRect(0, 0, 240, 200);
        g.setColor(new Color(220, 190, 160));
        g.fillOval(50, 20, 140, 170);
        g.setColor(new Color(30, 30, 30));
        g.fillOval(70, 80, 30, 12);
        g.fillOval(140, 80, 30, 12);
        return image;
    }

    /**
     * The face of scale 1 in a 400x200 image, and a second pair of ellipses low on the right with
     * centres (245,176) and (315,176).
     */
    public static BufferedImage faceAndLowPair() {
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 400, 200);
        g.drawImage(face(1), 0, 0, null);
        g.setColor(new Color(30, 30, 30));
        g.fillOval(230, 170, 30, 12);
        g.fillOval(300, 170, 30, 12);
        return image;
    }

    public static BufferedImage plain() {
        BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(120, 160, 200));
        g.fillRect(0, 0, 200, 150);
        return image;
    }

    /**
     * A one-band 8-bit image, all of the given value.
     */
    public static BufferedImage gray(int width, int height, int value) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        fill(image, 0, 0, width, height, value);
        return image;
    }

    public static void fill(BufferedImage image, int x, int y, int width, int height, int value) {
        for (int i = y; i < y + height; i++)
            for (int j = x; j < x + width; j++)
                image.getRaster().setSample(j, i, 0, value);
    }

    /**
     * Writes the image to a temporary PNG file and returns its path.
     */
    public static String save(BufferedImage image) throws IOException {
        File file = File.createTempFile("eyes", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
