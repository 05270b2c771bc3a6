// Stand-in for Nokia's UI API (com.nokia.mid.ui) on MicroEmulator, which has none: only the
// members TileMap calls, written from those calls.
package com.nokia.mid.ui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

public class DirectUtils {
   /**
    * A mutable image with every pixel set to argb, alpha included. MicroEmulator's own mutable
    * image is opaque, so this one keeps an ARGB buffer that its Graphics draws on and that the
    * host draws from.
    */
   public static Image createImage(int width, int height, int argb) {
      return new ArgbImage(width, height, argb);
   }

   public static DirectGraphics getDirectGraphics(Graphics graphics) {
      return new DirectGraphics(graphics);
   }

   private static class ArgbImage extends J2SEMutableImage {
      private BufferedImage image;

      ArgbImage(int width, int height, int argb) {
         super(width, height);
         this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
         for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
               this.image.setRGB(x, y, argb);
            }
         }
      }

      public java.awt.Image getImage() {
         return this.image;
      }

      public Graphics getGraphics() {
         Graphics2D awtGraphics = this.image.createGraphics();
         awtGraphics.setClip(0, 0, this.getWidth(), this.getHeight());
         return new J2SEDisplayGraphics(awtGraphics, this);
      }

      public int getWidth() {
         return this.image.getWidth();
      }

      public int getHeight() {
         return this.image.getHeight();
      }

      public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
         this.image.getRGB(x, y, width, height, rgbData, offset, scanlength);
      }
   }
}
