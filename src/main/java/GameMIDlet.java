/*
 * Runs the map canvas: it is built with its repaint thread on first start, shown on each start and
 * stopped on destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
   private MapCanvas canvas;

   protected void startApp() {
      // startApp can run again after a pause, so only the first call builds the canvas and starts
      // a thread.
      if(this.canvas == null) {
         this.canvas = new MapCanvas();
         new Thread(this.canvas).start();
      }

      Display.getDisplay(this).setCurrent(this.canvas);
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
      if(this.canvas != null) {
         this.canvas.running = false;
      }
   }
}
