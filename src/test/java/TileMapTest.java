/*
 * Tests TileMap against resource maps, under a headless MicroEmulator that runs GameMIDlet once
 * for the whole class. TileMap reads GameData's static save slot, camera and quest stage, so each
 * test starts from the same values and sets its own. Expected colours come from sheet, which
 * rebuilds the colour the test sheet gives a cell half, and pixel, which reads one opaque pixel.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * The test map.png gives each 16 by 16 cell its own colour, with a left half and a right half,
 * and /2.map holds the tiles checked here.
 */
public class TileMapTest {
   private static final int WHITE = 0xffffff;
   private static final int NPC = 0xe03030;

   @BeforeClass
   public static void startGame() throws Exception {
      Headless.main(new String[]{"--appclassloader", "system", "GameMIDlet"});
      // Polls up to 100 times at 50 ms, about 5 seconds, until the emulator has made GameMIDlet
      // current.
      for(int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet); ++i) {
         Thread.sleep(50);
      }
   }

   @Before
   public void reset() {
      // Camera (256, 345) is column 16 at x 0 and row 21 at y -9, since 345 = 21 * 16 + 9.
      GameData.saveSlot = 1;
      GameData.cameraX = 256;
      GameData.cameraY = 345;
      GameData.questStage = 0;
   }

   // The colour of sheet cell tile - 1 at dx pixels from the cell's left edge.
   private static int sheet(int tile, int dx) {
      // Red is the cell's column times 32 and green its row times 32, with 8 cells per row. Blue
      // is 0x80 for the left half and 0x10 for the right. For sheet(9, 2), cell 8 is column 0, row
      // 1, so 0x002080.
      return (tile - 1) % 8 * 32 << 16 | (tile - 1) / 8 * 32 << 8 | (dx < 8 ? 0x80 : 0x10);
   }

   private static int pixel(Image image, int x, int y) {
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      // The mask drops alpha so results compare with the 24-bit constants.
      return rgb[0] & 0xffffff;
   }

   private static TileMap slotTwo() {
      GameData.saveSlot = 2;
      // A negative camera shifts the map right by 8 and down by 4.
      GameData.cameraX = -8;
      GameData.cameraY = -4;
      return new TileMap();
   }

   @Test
   public void startShowsTheMap() throws Exception {
      assertTrue(Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof MapCanvas);
      // Column 16, row 21 of /1.map holds ground 9 and starts at y -9; the default device's
      // status bar takes the display's top 13 rows.
      int shown = 0;
      // The canvas thread repaints every 100 ms and its first frame only builds images, so this
      // polls.
      for(int i = 0; i < 100 && shown != sheet(9, 2); ++i) {
         Thread.sleep(50);
         shown = pixel(DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage(), 2, 15);
      }
      assertEquals(sheet(9, 2), shown);
   }

   @Test
   public void loadsTheMapOfTheSaveSlot() {
      GameData.questStage = 11;
      TileMap map = slotTwo();
      assertEquals(10, map.mapColumns);
      assertEquals(9, map.mapRows);
      assertEquals(16, map.unitWidth);
      assertEquals(20, map.unitHeight);
      assertEquals(160, map.pixelWidth);
      assertEquals(180, map.pixelHeight);
      assertEquals(-20, map.signedTiles[1][1]);
      assertEquals(5, map.overlayTiles[1][3]);
      // The grids are larger than the 10 by 9 map, and extra entries such as [9][10] hold 0.
      assertEquals(11, map.signedTiles.length);
      assertEquals(12, map.overlayTiles[0].length);
      assertEquals(0, map.signedTiles[9][10]);
      assertEquals(119, map.overlayTiles[3][6]);
      // loadMap reads questStage again, so on the same object stage 12 removes the 119 and places
      // a 120.
      GameData.questStage = 12;
      map.loadMap();
      assertEquals(0, map.overlayTiles[3][6]);
      assertEquals(120, map.overlayTiles[2][4]);
   }

   @Test
   public void loadsAMapWhoseStreamGivesFewBytesAtATime() throws Exception {
      GameData.saveSlot = 2;
      URL classes = TileMap.class.getProtectionDomain().getCodeSource().getLocation();
      // Only TileMap is defined here, so its resource reads pass the wrapped stream; GameData
      // comes from the parent and keeps slot 2.
      ClassLoader loader = new URLClassLoader(new URL[]{classes}, TileMap.class.getClassLoader()) {
         protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            return name.equals("TileMap") ? this.findClass(name) : super.loadClass(name, resolve);
         }

         public InputStream getResourceAsStream(String name) {
            return new FilterInputStream(super.getResourceAsStream(name)) {
               public int read(byte[] buffer, int offset, int length) throws IOException {
                  // Each read returns at most 16 bytes, so the map loads only if TileMap keeps
                  // reading until it has what it needs.
                  return super.read(buffer, offset, Math.min(length, 16));
               }
            };
         }
      };
      // This TileMap is a different class from the compiled one, so a cast would fail and
      // reflection is used.
      Object map = loader.loadClass("TileMap").getConstructor().newInstance();
      byte[][] overlayTiles = (byte[][])map.getClass().getField("overlayTiles").get(map);
      assertEquals(119, overlayTiles[3][6]);
   }

   @Test
   public void aSlotWithNoMapLeavesTheGridsNull() {
      GameData.saveSlot = 99;
      TileMap map = new TileMap();
      assertNull(map.signedTiles);
      assertNull(map.overlayTiles);
   }

   @Test
   public void paintsTheGroundAtTheCamera() {
      TileMap map = slotTwo();
      Image image = Image.createImage(160, 160);
      Graphics graphics = image.getGraphics();
      // A new MIDP mutable image is white, and the first paint only builds images.
      map.paintGround(graphics);
      assertEquals(WHITE, pixel(image, 11, 7));
      map.paintGround(graphics);
      // Column c, row r lands at x c * 16 + 8, y r * 16 + 4.
      assertEquals(sheet(8, 3), pixel(image, 11, 7));
      // x 36 is 12 pixels into column 1, the right half of cell 11: 0x602010.
      assertEquals(sheet(12, 12), pixel(image, 36, 7));
      assertEquals(sheet(20, 2), pixel(image, 26, 22));
      // Ground 70 is frame 6 of the left-right flipped sheet: cell 3 mirrored.
      assertEquals(sheet(3, 13), pixel(image, 42, 7));
      assertEquals(sheet(3, 2), pixel(image, 53, 7));
      // Column 8 starts at x 136, outside the 128 by 128 view.
      assertEquals(WHITE, pixel(image, 140, 7));
   }

   @Test
   public void paintsTheOverlayAndMarkers() {
      GameData.questStage = 12;
      TileMap map = slotTwo();
      Image image = Image.createImage(160, 160);
      Graphics graphics = image.getGraphics();
      map.paintOverlay(graphics);
      assertEquals(WHITE, pixel(image, 58, 22));
      map.paintGround(graphics);
      map.paintGround(graphics);
      map.paintOverlay(graphics);
      // (58, 22) is 2 pixels into column 3 and row 1, where overlayTiles[1][3] holds 5.
      assertEquals(sheet(5, 2), pixel(image, 58, 22));
      // Marker 120 at column 4, row 2 (x 72, y 36) shows its sprite from 10 pixels up.
      assertEquals(NPC, pixel(image, 74, 27));
      // The npc image is 25 pixels wide, so x 95 is its last column.
      assertEquals(NPC, pixel(image, 95, 55));
      // Column 6, row 3 held the 119 that stage 12 removes.
      assertEquals(sheet(1, 2), pixel(image, 106, 54));
   }

   @Test
   public void unloadsAndLoadsAnotherMap() {
      TileMap map = slotTwo();
      Graphics graphics = Image.createImage(160, 160).getGraphics();
      map.paintGround(graphics);
      map.unload();
      // Back to slot 1, so loadMap reads the 24 by 30 map.
      reset();
      map.loadMap();
      assertEquals(24, map.mapColumns);
      assertEquals(30, map.mapRows);
      Image image = Image.createImage(128, 128);
      map.paintGround(image.getGraphics());
      // unload drops the images, so the first paint after a reload draws nothing again.
      assertEquals(WHITE, pixel(image, 2, 2));
      map.paintGround(image.getGraphics());
      assertEquals(sheet(9, 2), pixel(image, 2, 2));
   }

   @Test
   public void loadImageGivesNullForAMissingName() {
      assertEquals(25, GameData.loadImage("npc").getWidth());
      assertNull(GameData.loadImage("missing"));
   }
}
