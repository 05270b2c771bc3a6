import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Paints the map each frame. The first frame only builds the images, so a thread keeps
 * repainting until the MIDlet is destroyed.
 */
public class MapCanvas extends Canvas implements Runnable {
   public volatile boolean running = true;
   private TileMap tileMap = new TileMap();

   protected void paint(Graphics graphics) {
      this.tileMap.paintGround(graphics);
      this.tileMap.paintOverlay(graphics);
   }

   public void run() {
      while(this.running) {
         this.repaint();

         try {
            Thread.sleep(100);
         } catch (InterruptedException e) {
         }
      }
   }
}
