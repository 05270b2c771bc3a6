// Stand-in for Nokia's UI API (com.nokia.mid.ui) on MicroEmulator, which has none: only the
// members TileMap calls, written from those calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {
   private Graphics graphics;

   DirectGraphics(Graphics graphics) {
      this.graphics = graphics;
   }

   /**
    * Draws img flipped or turned by manipulation: 8192 flips it left to right, 16384 top to
    * bottom, 180 turns it half round, 0 leaves it. Anchor 0 is the top left corner.
    */
   public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
      int transform;
      switch(manipulation) {
      case 0:
         transform = Sprite.TRANS_NONE;
         break;
      case 8192:
         transform = Sprite.TRANS_MIRROR;
         break;
      case 16384:
         transform = Sprite.TRANS_MIRROR_ROT180;
         break;
      case 180:
         transform = Sprite.TRANS_ROT180;
         break;
      default:
         throw new IllegalArgumentException("manipulation " + manipulation);
      }

      this.graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
   }
}
