// Stand-in for Nokia's UI API (com.nokia.mid.ui) on MicroEmulator, which has none: only the
// members TileMap calls, written from those calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {
   public static final int FLIP_HORIZONTAL = 8192;
   public static final int FLIP_VERTICAL = 16384;
   public static final int ROTATE_180 = 180;
   private Graphics graphics;

   DirectGraphics(Graphics graphics) {
      this.graphics = graphics;
   }

   /**
    * Draws img flipped or turned by manipulation, or as it is for 0. Anchor 0 is the top left
    * corner.
    */
   public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
      int transform;
      switch(manipulation) {
      case 0:
         transform = Sprite.TRANS_NONE;
         break;
      case FLIP_HORIZONTAL:
         transform = Sprite.TRANS_MIRROR;
         break;
      case FLIP_VERTICAL:
         transform = Sprite.TRANS_MIRROR_ROT180;
         break;
      case ROTATE_180:
         transform = Sprite.TRANS_ROT180;
         break;
      default:
         throw new IllegalArgumentException("manipulation " + manipulation);
      }

      this.graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
   }
}
