/*
 * Holds the game's shared state and lookup tables as public static fields, which other classes
 * read and assign directly with no accessors. TileMap, for example, reads the camera offset,
 * saveSlot and questStage from here and loads its images through loadImage. loadImage is the one
 * method: it turns a bare name into a PNG resource path and returns null instead of throwing when
 * that fails.
 */
import javax.microedition.lcdui.Image;

public class GameData {
   public static int maxLevel = 6;
   public static boolean paused;
   public static int currentScreen = 0;
   public static int selectedIndex = 0;
   /**
    * These evaluate to 54 and 52 when the class initialises.
    */
   public static int defaultHeight = 52 + 2;
   public static int defaultWidth = 48 + 4;
   /**
    * The mode constants are distinct values 0 to 7 but are not final, so assigning to one changes
    * what every comparison against it means.
    */
   public static int modeIdle = 0;
   public static int modeMove = 1;
   public static int modeAttack = 2;
   public static int modeSkill = 3;
   public static int modeItem = 4;
   public static int modeTalk = 5;
   public static int modeMenu = 6;
   public static int modeShop = 7;
   public static int playerHealth;
   public static int playerMana;
   public static int playerAttack;
   public static int playerExp;
   public static int playerLevel;
   public static int playerGold;
   /**
    * TileMap subtracts these from each cell's pixel position, so the tile in column 16 (16 * 16 =
    * 256) is drawn at screen x 0 at the start.
    */
   public static int cameraX = 256;
   public static int cameraY = 345;
   public static int animFrames = 4;
   public static int animSpeed = 8;
   public static boolean soundOn;
   public static boolean musicOn;
   public static boolean vibrateOn;
   public static boolean fullScreen;
   /**
    * TileMap.loadMap builds its resource name from this number, so the default 1 opens "/1.map".
    */
   public static int saveSlot = 1;
   public static int difficulty = 1;
   /**
    * Once this reaches 12, TileMap.loadMap clears overlay marker 119 instead of loading its
    * sprite.
    */
   public static int questStage = 0;
   public static int cashLimit = 1000;
   /**
    * For this and the other final arrays, final fixes only the reference; any element can still be
    * reassigned at run time.
    */
   public static final int[] directionOrder = new int[]{7, 3, 5, 4, 0, 2, 0, 1};
   public static final int[][] levelRanges = new int[][]{{0, 17, 0}, {17, 30, 3}, {30, 43, 0}, {44, 61, 6}, {61, 80, 0}, {80, 95, -2}, {95, 109, 0}, {109, 128, 2}, {128, 156, 0}};
   public static final int[][] damageRanges = new int[][]{{0, 14, 0}, {14, 30, 0}, {30, 43, 0}, {43, 58, 0}, {58, 70, 0}, {70, 86, 0}, {86, 100, 0}, {100, 115, 0}, {115, 140, 0}};
   public static final int[][] spawnRanges = new int[][]{{0, 26, 0}, {26, 49, 0}, {49, 77, 0}, {77, 104, 0}, {103, 120, 0}, {120, 137, 0}, {137, 160, 0}, {160, 181, 2}, {186, 219, 0}};
   public static int targetIndex = 0;
   public static final String[] textLines = new String[]{"以无上佛法威慑鬼怪!使其不能动弹", "道家密法,以天地混沌之力移取敌方体力至我方体力不支的人身上", "道家密藏剑法之重剑式,对单一的鬼怪产生超强攻击", "道家密藏剑法之分剑式,以剑雨攻击敌阵", "鬼族用来攻击世人的伎俩,可以对敌人产生超强的伤害", "通过伤害敌方全体,使其阳气大量外泄,从而补充我方的内力"};
   /**
    * Rows in the first group hold three ints but rows in the other three groups hold two, so
    * reading index 2 there throws ArrayIndexOutOfBoundsException.
    */
   public static final int[][][] pathData = new int[][][]{{{0, 11, 0}, {11, 29, 0}, {11, 29, 0}}, {{0, 13}, {13, 44}, {13, 44}}, {{0, 26}, {26, 50}, {50, 85}}, {{0, 17}, {17, 36}, {36, 65}}};
   public static final int[][] statTable = new int[][]{{105, 10, 2}, {100, 100, 6}, {50, 50, 0}, {100, 20, 0}, {100, 20, 0}, {50, 50, 0}, {50, 50, 0}, {100, 20, 0}, {100, 20, 0}, {40, 65, 0}, {80, 40, 0}, {40, 40, 0}, {0, 0, 0}, {0, 0, 0}};
   /**
    * Rows 2, 3 and 4 have only two entries while the rest have three, so index 2 is valid only
    * outside those rows.
    */
   public static final int[][] attackTable = new int[][]{{10, 108, 0}, {10, 108, 0}, {10, 20}, {10, 108}, {10, 108}, {10, 20, 0}, {10, 10, 0}, {10, 20, 0}, {10, 20, 0}, {10, 20, 0}, {15, 30, 0}, {15, 30, 0}, {15, 30, 0}, {10, 20, 0}};
   public static final int[][] defenseTable = new int[][]{{5, 100, 0}, {100, 20, 0}, {10, 100, 0}, {10, 100, 0}, {10, 100, 0}, {80, 60, 0}, {80, 60, 0}, {80, 60, 0}, {80, 60, 0}, {80, 50, 0}, {80, 60, 0}, {30, 35, 0}, {80, 60, 0}, {40, 40, 0}};
   /**
    * Twelve rows of six bytes, not final, so callers can change the layout in place.
    */
   public static byte[][] tileLayout = new byte[][]{{0, 1, 9, 116, 117, 0}, {113, 4, 7, 116, 117, 0}, {113, 114, 115, 116, 117, 0}, {113, 9, 115, 116, 117, 0}, {113, 114, 115, 116, 117, 0}, {113, 114, 115, 116, 117, 0}, {113, 114, 115, 116, 117, 0}, {113, 114, 115, 116, 117, 0}, {113, 12, 115, 116, 117, 0}, {10, 11, 13, 116, 117, 0}, {113, 114, 115, 116, 117, 0}, {113, 114, 115, 116, 117, 0}};
   /**
    * Twelve rows of sixteen bytes each.
    */
   public static final byte[][] mapTiles = new byte[][]{{2, 3, 0, 0, 1, 12, 22, 0, 0, 0, 0, 0, 0, 0, 0, 0}, {8, 1, 0, 0, 6, 22, 10, 4, 0, 0, 0, 0, 8, 0, 0, 0}, {1, 4, 0, 0, 14, 22, 17, 4, 0, 0, 0, 0, 0, 0, 0, 0}, {3, 0, 7, 5, 0, 16, 5, 0, 32, 2, 0, 0, 0, 0, 10, 5}, {3, 5, 4, 0, 0, 22, 3, 0, 0, 18, 0, 0, 0, 0, 0, 0}, {7, 5, 10, 0, 0, 4, 0, 0, 4, 52, 0, 0, 0, 0, 0, 0}, {3, 6, 4, 4, 0, 22, 20, 22, 0, 22, 0, 0, 0, 0, 0, 0}, {3, 2, 4, 9, 0, 22, 22, 4, 0, 22, 0, 0, 0, 0, 0, 0}, {3, 10, 8, 0, 0, 22, 4, 52, 22, 6, 0, 0, 0, 13, 0, 0}, {11, 5, 8, 6, 0, 0, 0, 0, 22, 6, 8, 0, 0, 0, 0, 0}, {11, 5, 10, 12, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0, 0}, {11, 5, 11, 12, 0, 0, 0, 0, 22, 22, 0, 5, 0, 0, 0, 0}};
   public static int roleNone = 0;
   public static int roleHero = 1;
   public static int roleAlly = 2;
   public static String[] characterNames = new String[]{"宁采臣", "燕赤侠", "聂小倩", "妖怪", "小青", "姥姥", "黑山老妖"};
   /**
    * Three rows of nine ints; equipStats below copies column 4 of these rows.
    */
   public static int[][] playerStats = new int[][]{{200, 80, 200, 80, 60, 20, 5, 0, 1}, {233, 90, 233, 90, 80, 20, 7, 0, 1}, {180, 120, 180, 120, 50, 20, 6, 0, 1}};
   public static final int[][] spriteRects = new int[][]{{0, 0, 17, 16}, {0, 0, 17, 16}, {17, 0, 24, 23}, {25, 0, 1, 16}};
   public static final String[][] skillNames = new String[][]{{"金刚伏魔咒", "混沌大法"}, {"乾坤剑法", "临兵剑阵"}, {"魅影重重", "采阳补阴"}};
   /**
    * Static initialisers run in textual order, so playerStats must stay declared above this line
    * or the class fails to initialise with a NullPointerException; the values are copied once, and
    * later changes to playerStats do not reach this table.
    */
   public static final int[][] equipStats = new int[][]{{3, 20, 0, 0, 0}, {0, 30, playerStats[0][4], 1, 0}, {0, 30, playerStats[2][4], 0, 0}, {0, 40, playerStats[2][4], 1, 0}, {0, 20, playerStats[1][4], 0, 0}, {2, 50, playerStats[1][4], 0, 0}};
   public static final String[] itemNames = new String[]{"包子", "大饼", "小仙丹", "九仙玉露", "回天丹", "还魂丹"};
   /**
    * Six rows of ten ints, one row for each entry of itemNames; the last column of each row equals
    * its row index.
    */
   public static int[][] shopItems = new int[][]{{0, 100, 0, 50, 100, 100, 100, 100, 2, 0}, {0, 200, 0, 100, 100, 100, 100, 100, 3, 1}, {0, 150, 1, 80, 100, 100, 100, 100, 1, 2}, {0, 150, 1, 150, 100, 100, 100, 100, 2, 3}, {0, 150, 0, 150, 100, 100, 100, 100, 3, 4}, {0, 150, 0, 250, 100, 100, 100, 100, 4, 5}};
   /**
    * Twelve rows of eight ints.
    */
   public static int[][] monsterTable = new int[][]{{200, 15, 4, 0, 0, 19, 19, 37}, {230, 20, 5, 0, 0, 11, 11, 30}, {250, 28, 4, 0, 0, 21, 21, 51}, {300, 32, 5, 0, 0, 15, 15, 36}, {380, 40, 6, 0, 0, 16, 16, 36}, {470, 45, 6, 0, 0, 44, 44, 90}, {550, 55, 6, 0, 0, 23, 23, 50}, {680, 70, 7, 0, 0, 21, 21, 51}, {250, 30, 5, 0, 0, 21, 21, 51}, {400, 40, 5, 0, 0, 21, 21, 51}, {500, 80, 5, 0, 0, 21, 21, 51}, {600, 150, 5, 0, 0, 21, 21, 51}};

   /**
    * Prepends "/" and appends ".png", so loadImage("map") reads "/map.png" from the root of the
    * resources; any exception is printed and null is returned, so every caller must be ready for
    * null.
    */
   public static Image loadImage(String name) {
      Image image = null;

      try {
         image = Image.createImage("/" + name + ".png");
      } catch (Exception e) {
         System.out.println(e + "  " + "error in   image creat " + name + ".png");
      }

      return image;
   }
}
