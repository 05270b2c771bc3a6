/*
 * Reads a two-layer tile map from a numbered resource and draws the part that overlaps a 128 by
 * 128 view shifted by GameData.cameraX and cameraY. The constructor calls loadMap, which reads a
 * four-byte header and then two bytes per cell, a ground value and an overlay value. The first
 * call to paintGround only builds the tile sheet and three transformed copies of it and draws
 * nothing. Later calls draw each visible ground cell through a 16 by 16 clip that exposes one cell
 * of a sheet. paintOverlay draws the second layer and a standing sprite, and it draws nothing
 * until paintGround has built the images. After unload, loadMap must run again before painting,
 * because the cell arrays are null.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap {
   /**
    * Opened by loadMap, then closed and set to null once the cell data has been read.
    */
   public InputStream mapStream;
   /**
    * Ground layer of mapRows by mapColumns, each holding the absolute value of the first byte of
    * its cell.
    */
   private byte[][] tiles;
   /**
    * The ground byte with its sign kept; two extra rows and columns stay zero. It is not read in
    * this class.
    */
   public byte[][] signedTiles;
   /**
    * Absolute value of each cell's second byte, padded like signedTiles; the painters only visit
    * the first mapRows by mapColumns entries.
    */
   public byte[][] overlayTiles;
   public int mapColumns;
   public int mapRows;
   public int unitWidth;
   public int unitHeight;
   public int pixelWidth;
   public int pixelHeight;
   private Image mapImage;
   private Image flipHorizontalImage;
   private Image flipVerticalImage;
   private Image rotate180Image;
   /**
    * One image shared by every 119 and 120 marker; the last such cell loaded in row-major order
    * decides which sprite it is.
    */
   private Image actorImage;
   /**
    * Ground values up to this number come straight from mapImage; each transformed copy holds 16
    * more.
    */
   private int mapImageTiles = 64;
   /**
    * Tile values are 1-based and laid out eight per sheet row.
    */
   private int columnsPerSheet = 8;

   /**
    * loadMap catches its own failures, so on bad data this leaves null arrays rather than
    * throwing.
    */
   public TileMap() {
      try {
         this.loadMap();
      } catch (Exception e) {
         System.out.println("aadad");
      }

   }

   /**
    * Cells are placed on a fixed 16-pixel grid whatever unitWidth and unitHeight the file
    * declares.
    */
   public void paintGround(Graphics graphics) {
      if(this.mapImage == null) {
         this.createImages(graphics);
      } else {
         try {
            for(int row = 0; row < this.mapRows; ++row) {
               for(int col = 0; col < this.mapColumns; ++col) {
                  // Example: column 20 with cameraX 256 gives 320 - 256 = 64.
                  int screenX = col * '\u0010' - GameData.cameraX;
                  int screenY = row * '\u0010' - GameData.cameraY;
                  // A cell counts as visible when any of its pixels overlap the 128 by 128 view,
                  // that is when its origin is from -15 to 127 on both axes.
                  if(screenX > -16 && screenX < 128 && screenY > -16 && screenY < 128) {
                     graphics.setClip(col * '\u0010' - GameData.cameraX, row * '\u0010' - GameData.cameraY, 16, 16);
                     // Values 1 to 64 come from mapImage. Values 65-80, 81-96 and 97-112 come from
                     // flipHorizontalImage, flipVerticalImage and rotate180Image as frames 1 to 16.
                     // Zero and anything from 113 up draw nothing here.
                     if(this.tiles[row][col] != 0 && this.tiles[row][col] < 113) {
                        if(this.tiles[row][col] <= this.mapImageTiles) {
                           int srcX;
                           int srcY;
                           // Offset the sheet so the tile's 16x16 cell falls inside the clip
                           if(this.tiles[row][col] % this.columnsPerSheet == 0) {
                              // A multiple of eight is the last column of the previous sheet row:
                              // value 8 gives srcX = screenX - 112 and srcY = screenY, exposing
                              // sheet pixels (112, 0).
                              srcX = screenX - '\u0010' * (this.columnsPerSheet - 1);
                              srcY = screenY - (this.tiles[row][col] / this.columnsPerSheet - 1) * '\u0010';
                           } else {
                              // Example: value 10 gives 10 % 8 = 2 and 10 / 8 = 1, so the sheet is
                              // drawn 16 pixels left and 16 up and its cell at (16, 16) fills the
                              // clip.
                              srcX = screenX - (this.tiles[row][col] % this.columnsPerSheet - 1) * '\u0010';
                              srcY = screenY - this.tiles[row][col] / this.columnsPerSheet * '\u0010';
                           }

                           // Anchor 0 is treated as TOP|LEFT, so srcX and srcY are where the
                           // sheet's top-left corner lands.
                           graphics.drawImage(this.mapImage, srcX, srcY, 0);
                        } else if(this.tiles[row][col] > this.mapImageTiles && this.tiles[row][col] <= this.mapImageTiles + 16) {
                           // Example: value 70 gives frame 6, so srcX = screenX - 80 in the first
                           // row of the copy.
                           int frame = this.tiles[row][col] - this.mapImageTiles;
                           int srcX;
                           int srcY;
                           if(frame % this.columnsPerSheet == 0) {
                              srcX = screenX - '\u0010' * (this.columnsPerSheet - 1);
                              srcY = screenY - (frame / this.columnsPerSheet - 1) * '\u0010';
                           } else {
                              srcX = screenX - (frame % this.columnsPerSheet - 1) * '\u0010';
                              srcY = screenY - frame / this.columnsPerSheet * '\u0010';
                           }

                           graphics.drawImage(this.flipHorizontalImage, srcX, srcY, 0);
                        } else if(this.tiles[row][col] > this.mapImageTiles + 16 && this.tiles[row][col] <= this.mapImageTiles + 32) {
                           // Example: value 90 gives frame 10, the second cell of the copy's
                           // second row.
                           int frame = this.tiles[row][col] - this.mapImageTiles - 16;
                           int srcX;
                           int srcY;
                           if(frame % this.columnsPerSheet == 0) {
                              srcX = screenX - '\u0010' * (this.columnsPerSheet - 1);
                              srcY = screenY - (frame / this.columnsPerSheet - 1) * '\u0010';
                           } else {
                              srcX = screenX - (frame % this.columnsPerSheet - 1) * '\u0010';
                              srcY = screenY - frame / this.columnsPerSheet * '\u0010';
                           }

                           graphics.drawImage(this.flipVerticalImage, srcX, srcY, 0);
                        } else if(this.tiles[row][col] > this.mapImageTiles + 32 && this.tiles[row][col] <= this.mapImageTiles + 48) {
                           // Example: value 112, the largest drawn, gives frame 16, the last cell
                           // of the copy's second row.
                           int frame = this.tiles[row][col] - this.mapImageTiles - 32;
                           int srcX;
                           int srcY;
                           if(frame % this.columnsPerSheet == 0) {
                              srcX = screenX - '\u0010' * (this.columnsPerSheet - 1);
                              srcY = screenY - (frame / this.columnsPerSheet - 1) * '\u0010';
                           } else {
                              srcX = screenX - (frame % this.columnsPerSheet - 1) * '\u0010';
                              srcY = screenY - frame / this.columnsPerSheet * '\u0010';
                           }

                           graphics.drawImage(this.rotate180Image, srcX, srcY, 0);
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            // Any failure, including null arrays after unload, stops the rest of this frame's
            // ground layer and is only printed.
            System.out.println(e.toString() + "error int drawmap");
            if(this.mapImage == null) {
               System.out.println(e.toString() + "mapImg");
            }
         }
      }
   }

   /**
    * Unlike paintGround this has no exception handler, so a failure here reaches the caller.
    */
   public void paintOverlay(Graphics graphics) {
      if(this.mapImage != null) {
         for(int row = 0; row < this.mapRows; ++row) {
            for(int col = 0; col < this.mapColumns; ++col) {
               int screenX = col * '\u0010' - GameData.cameraX;
               int screenY = row * '\u0010' - GameData.cameraY;
               // Uses the same value ranges as the ground layer; 119 and 120 fall outside them and
               // go to the sprite branch below.
               if(this.overlayTiles[row][col] != 0 && this.overlayTiles[row][col] < 113) {
                  if(this.overlayTiles[row][col] <= this.mapImageTiles) {
                     if(screenX > -16 && screenX < 128 && screenY > -16 && screenY < 128) {
                        graphics.setClip(col * '\u0010' - GameData.cameraX, row * '\u0010' - GameData.cameraY, 16, 16);
                        int srcX;
                        int srcY;
                        if(this.overlayTiles[row][col] % this.columnsPerSheet == 0) {
                           srcX = screenX - '\u0010' * (this.columnsPerSheet - 1);
                           srcY = screenY - (this.overlayTiles[row][col] / this.columnsPerSheet - 1) * '\u0010';
                        } else {
                           srcX = screenX - (this.overlayTiles[row][col] % this.columnsPerSheet - 1) * '\u0010';
                           srcY = screenY - this.overlayTiles[row][col] / this.columnsPerSheet * '\u0010';
                        }

                        graphics.drawImage(this.mapImage, srcX, srcY, 0);
                     }
                  } else if(this.overlayTiles[row][col] > this.mapImageTiles && this.overlayTiles[row][col] <= this.mapImageTiles + 16) {
                     if(screenX > -16 && screenX < 128 && screenY > -16 && screenY < 128) {
                        graphics.setClip(col * '\u0010' - GameData.cameraX, row * '\u0010' - GameData.cameraY, 16, 16);
                        int frame = this.overlayTiles[row][col] - this.mapImageTiles;
                        int srcX;
                        int srcY;
                        if(frame % this.columnsPerSheet == 0) {
                           srcX = screenX - '\u0010' * (this.columnsPerSheet - 1);
                           srcY = screenY - (frame / this.columnsPerSheet - 1) * '\u0010';
                        } else {
                           srcX = screenX - (frame % this.columnsPerSheet - 1) * '\u0010';
                           srcY = screenY - frame / this.columnsPerSheet * '\u0010';
                        }

                        graphics.drawImage(this.flipHorizontalImage, srcX, srcY, 0);
                     }
                  } else if(this.overlayTiles[row][col] > this.mapImageTiles + 16 && this.overlayTiles[row][col] <= this.mapImageTiles + 32) {
                     if(screenX > -16 && screenX < 128 && screenY > -16 && screenY < 128) {
                        graphics.setClip(col * '\u0010' - GameData.cameraX, row * '\u0010' - GameData.cameraY, 16, 16);
                        int frame = this.overlayTiles[row][col] - this.mapImageTiles - 16;
                        int srcX;
                        int srcY;
                        if(frame % this.columnsPerSheet == 0) {
                           srcX = screenX - '\u0010' * (this.columnsPerSheet - 1);
                           srcY = screenY - (frame / this.columnsPerSheet - 1) * '\u0010';
                        } else {
                           srcX = screenX - (frame % this.columnsPerSheet - 1) * '\u0010';
                           srcY = screenY - frame / this.columnsPerSheet * '\u0010';
                        }

                        graphics.drawImage(this.flipVerticalImage, srcX, srcY, 0);
                     }
                  } else if(this.overlayTiles[row][col] > this.mapImageTiles + 32 && this.overlayTiles[row][col] <= this.mapImageTiles + 48 && screenX > -16 && screenX < 128 && screenY > -16 && screenY < 128) {
                     graphics.setClip(col * '\u0010' - GameData.cameraX, row * '\u0010' - GameData.cameraY, 16, 16);
                     int frame = this.overlayTiles[row][col] - this.mapImageTiles - 32;
                     int srcX;
                     int srcY;
                     if(frame % this.columnsPerSheet == 0) {
                        srcX = screenX - '\u0010' * (this.columnsPerSheet - 1);
                        srcY = screenY - (frame / this.columnsPerSheet - 1) * '\u0010';
                     } else {
                        srcX = screenX - (frame % this.columnsPerSheet - 1) * '\u0010';
                        srcY = screenY - frame / this.columnsPerSheet * '\u0010';
                     }

                     graphics.drawImage(this.rotate180Image, srcX, srcY, 0);
                  }
               } else if((this.overlayTiles[row][col] == 120 || this.overlayTiles[row][col] == 119) && screenX > -16 && screenX < 128 && screenY > -16 && screenY < 128) {
                  // Tiles 120 and 119 mark a standing character sprite
                  graphics.setClip(col * '\u0010' - GameData.cameraX, row * '\u0010' - GameData.cameraY - 10, 25, 30);
                  // The clip set above starts 10 pixels above the cell and is 25 by 30, so only
                  // the image's top-left 25 by 30 pixels show, overhanging the cell upward and to
                  // the right.
                  graphics.drawImage(this.actorImage, col * '\u0010' - GameData.cameraX, row * '\u0010' - GameData.cameraY - 10, 0);
               }
            }
         }

      }
   }

   // Builds flipped and rotated copies of the tile sheet
   private void createImages(Graphics graphics) {
      // Runs only while mapImage is null, and after loadMap, because the copies below are offset
      // by unitHeight from the map header.
      this.mapImage = GameData.loadImage("map");
      this.flipHorizontalImage = DirectUtils.createImage(128, 32, 0);
      // Each canvas is 128 by 32 with a fully transparent fill, enough for sixteen
      // 16-pixel frames in two rows of eight.
      DirectUtils.getDirectGraphics(this.flipHorizontalImage.getGraphics()).drawImage(this.mapImage, 0, 0, 0, DirectGraphics.FLIP_HORIZONTAL);
      this.flipVerticalImage = DirectUtils.createImage(128, 32, 0);
      // The flipped sheet is shifted up by five map units, so with a unitHeight of 16 it sits 80
      // pixels higher and the band at its rows 80 to 111 is what fills the canvas.
      DirectUtils.getDirectGraphics(this.flipVerticalImage.getGraphics()).drawImage(this.mapImage, 0, -5 * this.unitHeight, 0, DirectGraphics.FLIP_VERTICAL);
      this.rotate180Image = DirectUtils.createImage(128, 32, 0);
      DirectUtils.getDirectGraphics(this.rotate180Image.getGraphics()).drawImage(this.mapImage, 0, -5 * this.unitHeight, 0, DirectGraphics.ROTATE_180);
   }

   /**
    * Rebuilds every map array from "/" + saveSlot + ".map"; on any read failure the arrays stay
    * null.
    */
   public void loadMap() {
      // Cleared so a map without markers keeps no sprite from the previous one.
      this.actorImage = null;

      try {
         // getResourceAsStream returns null for a missing resource, and the first readByte then
         // throws; the outer catch handles that.
         this.mapStream = this.getClass().getResourceAsStream("/" + Integer.toString(GameData.saveSlot) + ".map");
      } catch (Exception e) {
         System.out.println(e + "  " + "error in get map in CLASS loadmap");
      }

      // Nulled first so a failed read leaves no arrays from the previous map.
      this.tiles = null;
      this.signedTiles = null;
      this.overlayTiles = null;

      try {
         DataInputStream stream = new DataInputStream(this.mapStream);
         // Header bytes are signed, so a dimension above 127 reads as negative and the array
         // allocation below throws.
         this.mapColumns = stream.readByte();
         this.mapRows = stream.readByte();
         this.unitWidth = stream.readByte();
         this.unitHeight = stream.readByte();
         this.pixelWidth = this.mapColumns * this.unitWidth;
         this.pixelHeight = this.mapRows * this.unitHeight;
         this.tiles = new byte[this.mapRows][this.mapColumns];
         this.signedTiles = new byte[this.mapRows + 2][this.mapColumns + 2];
         this.overlayTiles = new byte[this.mapRows + 2][this.mapColumns + 2];
         // Cells are interleaved as ground byte then overlay byte; a 20 by 15 map reads 600 bytes,
         // and a shorter stream makes readFully throw EOFException.
         byte[] data = new byte[this.mapColumns * this.mapRows * 2];
         stream.readFully(data);

         try {
            this.mapStream.close();
            this.mapStream = null;
         } catch (IOException e) {
            System.out.println("error in close " + e);
         }

         int index = 0;

         for(int row = 0; row < this.mapRows; ++row) {
            int col = 0;

            while(col < this.mapColumns) {
               // Math.abs folds the sign away, so a stored -5 becomes tile 5 here and is kept as
               // -5 only in signedTiles.
               this.tiles[row][col] = (byte)Math.abs(data[2 * index]);
               this.overlayTiles[row][col] = (byte)Math.abs(data[2 * index + 1]);
               this.signedTiles[row][col] = data[2 * index];
               // Each matching cell loads the image again.
               if(this.overlayTiles[row][col] == 120) {
                  this.actorImage = GameData.loadImage("npc");
               } else if(this.overlayTiles[row][col] == 119) {
                  if(GameData.questStage < 12) {
                     this.actorImage = GameData.loadImage("zg");
                  } else {
                     // Clearing the marker makes paintOverlay skip this cell entirely.
                     this.overlayTiles[row][col] = 0;
                  }
               }

               ++col;
               // index counts cells in row-major order, so data[2 * index] is always the ground
               // byte of the current cell.
               ++index;
            }
         }
      } catch (Exception e) {
         System.out.println(e + "Error in create map");
      }

   }

   /**
    * actorImage and the map dimensions are kept. The next paintGround rebuilds the images, but the
    * cell arrays stay null until loadMap runs again.
    */
   public void unload() {
      this.mapImage = null;
      this.flipVerticalImage = null;
      this.flipHorizontalImage = null;
      this.rotate180Image = null;
      this.tiles = null;
      this.signedTiles = null;
      this.overlayTiles = null;
   }
}
