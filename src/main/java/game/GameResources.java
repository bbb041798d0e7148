/*
 * Fills the static tables that a 132x176 screen UI reads. configureTables sets sizes, colors and
 * font indexes on Layout, ButtonItem, Palette, TextEditor, ToggleItem and AdManager, and allocates
 * the three parallel font arrays. loadBackgrounds and loadSprites load images through
 * AppState.loadImage into AppState fields and into those font arrays. A font is one slot index,
 * given by the font* constants, used across the image, character-string and group arrays. Calling
 * configureTables again after loadSprites replaces the arrays and drops every slot loadSprites
 * filled. Everything after the methods is constant coordinates, colors and character sets.
 */
package game;

import app.net.AdManager;
import app.ui.ButtonItem;
import app.ui.Layout;
import app.ui.Palette;
import app.ui.TextEditor;
import app.ui.ToggleItem;

import game.org.AppState;

import javax.microedition.lcdui.Image;

public class GameResources
{
	/**
	 * Writes only AppState fields, so unlike loadSprites it needs none of the Layout arrays to
	 * exist yet.
	 */
	static public final void loadBackgrounds() 
	{
		AppState.layoutOffset = -10;
		AppState.backgroundImage = AppState.loadImage("/m_bg.r", false);
		AppState.rightBackground = AppState.loadImage("/bg_r.r", false);
		AppState.cornerImage = AppState.loadImage("/cr.r", false);
	}

	public static void configureTables()
	{
		//layout
		Layout.width = 132;
		Layout.height = 176;
		// 29 slots, one for each font constant from fontBw (0) to fontExtraFifth (28). Slot 2 and
		// slots 24 to 28 get no entry in this class and stay null.
		Layout. fontImages =  new Image[29];
		Layout. fontChars =  new String[29];
		Layout.  fontWidthGroups =  new String[29][];

		// Slot 11 is the only font set up here rather than in loadSprites. Its character string
		// equals symbolCharset and matches slot 10.
		Layout. fontChars[11] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$€£+#_%*<=>\"©™®¥";
		Layout. fontImages[11] = AppState.loadImage("/ws.r", true);
		Layout.  fontWidthGroups[11] = charSetsA;

		// Colors are plain 0xRRGGBB ints written in decimal. For example, 12941089 is 0xC57721.
		ButtonItem.highlightColor = 12941089;
		ButtonItem.iconWidth = 30;
		ButtonItem.iconHeight = 30;
		ButtonItem.listX = 42;
		ButtonItem.defaultWidth = 117;
		ButtonItem.listHeight = 142;
		ButtonItem.textOffsetY = -5;
		ButtonItem.defaultHeight = 14;
		ButtonItem.defaultCursorY = 2;
		ButtonItem.visibleHeight = 122;
		// These four are slot indexes into the Layout font tables. Slots 3 and 4 hold only the
		// digits "1234567890", and slots 0 and 1 hold the full alphabet.
		ButtonItem.numberFont = 3;
		ButtonItem.numberFontDisabled = 4;
		ButtonItem.labelFont = 0;
		ButtonItem.labelFontDisabled = 1;
		ButtonItem.defaultPadding = 5;
		ButtonItem.itemHeight = 18;
		ButtonItem.textHeight = 14;
		// The entries take their labels from this table, indexed by the ITEM_* constants.
		ButtonItem.labels = AppState.ITEMS;
		Palette.titleHeight = 17;
		Palette.textHeight = 15;
		// 16777215 is 0xFFFFFF, and the zeros below are black.
		Palette.textColor = 16777215;
		Palette.shadowColor = 0;
		Palette.frameColor = 13395456;
		Palette.lightColor = 15053181;
		Palette.selectedColor = 8011008;
		Palette.borderColor = 8011008;
		Palette.highlightColor = 15053181;
		Palette.darkColor = 5913856;
		Palette.backgroundColor = 0;
		// Font 13 is the fontBn slot, which loadSprites fills with extendedCharset, so text typed
		// in the editor can use the accented characters.
		TextEditor.font = 13;
		ToggleItem.iconIndex = 6;
		// Slots 7 to 9 share one character string and charSetsC. Only the glyph image differs
		// between them (b0, b1 and b2).
		ToggleItem.focusedFont = 8;
		ToggleItem.normalFont = 7;
		ToggleItem.disabledFont = 9;
		ToggleItem.captions = AppState.BUTTONS;
		AdManager.errorPrefix = "connection error:";
	}

	/**
	 * Returns true on every path. It assigns into the arrays that configureTables created, so
	 * configureTables must have run first.
	 */
	static public final boolean loadSprites() 
	{			
		// common
		AppState.gameBackground = AppState.loadImage("/g_bg.r", false);
		AppState.windowImage = AppState.loadImage("/w.r", true);
	

		ButtonItem.cursorImage = AppState.loadImage("/c.r", true);
		ButtonItem.  iconImage = AppState.loadImage("/v.r", true);
		
		Layout. fontImages[0] = AppState.loadImage("/bw.r", true);
		Layout. fontImages[1] = AppState.loadImage("/bg.r", true);
		Layout. fontImages[3] = AppState.loadImage("/e_n.r", true);
		Layout. fontImages[4] = AppState.loadImage("/d_n.r", true);
		Layout. fontImages[5] = AppState.loadImage("/by.r", true);
		Layout. fontImages[10] = AppState.loadImage("/ys.r", true);
		
		// Slot 6 covers only "1234" and has null groups. ToggleItem.iconIndex refers to the same
		// index.
		Layout. fontImages[ 6] = AppState.loadImage("/b.r",false);
		Layout. fontImages[ 7] = AppState.loadImage("/b0.r",false);
		Layout. fontImages[8] = AppState.loadImage("/b1.r", false);
		Layout. fontImages[ 9] = AppState.loadImage("/b2.r", false);
		Layout. fontImages[ 12] = AppState.loadImage("/pt.r", true);
		Layout. fontImages[13] = AppState.loadImage("/bn.r", false);
		Layout. fontImages[15] = AppState.loadImage("/ww.r", true);
		Layout. fontImages[16] = AppState.loadImage("/gn.r", true);
		Layout. fontImages[17] = AppState.loadImage("/b3.r", true);
		// Slot 18 reuses slot 0's Image object instead of loading it twice. Its characters and
		// groups also match slot 0, so the two slots draw identically.
		Layout. fontImages[18] = Layout. fontImages[0];
		Layout. fontImages[19] = AppState.loadImage("/rl.r", false);
		Layout. fontImages[20] = AppState.loadImage("/wild.r", true);
		Layout. fontImages[21] = AppState.loadImage("/wild_tr.r", true);
		
		Layout. fontImages[22] = AppState.loadImage("/bonus.r", true);
		
		// Slots 20 to 23 get images and short digit strings but no fontWidthGroups entry. They
		// keep the null set at allocation, the same as the explicit nulls below.
		Layout. fontImages[23] = AppState.loadImage("/ul.r", false);

		Layout. fontChars[0] =  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$€£*";
		Layout. fontChars[1] =  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$€£*";
		Layout. fontChars[3] =  "1234567890";
		Layout. fontChars[4] =  "1234567890";
		Layout. fontChars[5] =  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$€£*";
		Layout. fontChars[10] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$€£+#_%*<=>\"©™®¥";
		
		Layout. fontChars[ 6] = "1234";
		Layout. fontChars[7] =  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+-.@";
		Layout. fontChars[8] =  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+-.@";
		Layout. fontChars[9] =  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+-.@";
		Layout. fontChars[ 12] = "123";
		// The only slot whose characters come from a named constant rather than a literal.
		Layout. fontChars[ 13] = extendedCharset;
		Layout. fontChars[ 14] = "12345";
		Layout. fontChars[ 15] = "123";
		Layout. fontChars[ 16] = "1234567890GAMETUR.";
		Layout. fontChars[ 17] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$€£*";
		Layout. fontChars[ 18] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$€£*";
		Layout. fontChars[ 19] =  "0123456789a";
		Layout. fontChars[ 20] = "0123";
		Layout. fontChars[ 21] = "01";
		Layout. fontChars[ 22] = "012";
		Layout. fontChars[ 23] = "12";

		// A group array lists a font's characters split into groups. Digit-only slots get null,
		// and charSetsB is shared by slots 0, 1, 5, 17 and 18.
		Layout. fontWidthGroups[0] = charSetsB;
		Layout. fontWidthGroups[1] = charSetsB;
		Layout. fontWidthGroups[3] = null;
		Layout. fontWidthGroups[4] = null;
		Layout. fontWidthGroups[5] = charSetsB;
		Layout. fontWidthGroups[10] = charSetsA;
		Layout. fontWidthGroups[ 6] = null;
		Layout. fontWidthGroups[ 7] = charSetsC;
		Layout. fontWidthGroups[ 8] = charSetsC;
		Layout. fontWidthGroups[ 9] = charSetsC;
		Layout. fontWidthGroups[ 12] = null;
		Layout. fontWidthGroups[ 13] = null;
		Layout. fontWidthGroups[ 14] = null;
		Layout. fontWidthGroups[ 15] = null;
		Layout. fontWidthGroups[ 16] = charSetsD;
		Layout. fontWidthGroups[ 17] = charSetsB;
		Layout. fontWidthGroups[ 18] = charSetsB;
		Layout. fontWidthGroups[ 19] = null;

		return true;
	}

	/**
	 * Fixed pixel positions and sizes for the 132x176 layout that configureTables sets. The values
	 * are compile-time constants, so other classes get them inlined.
	 */
	static public final int marginLeft = 3;

	static public final int listTop = 62;
	static public final int listItemWidth = 45;
	static public final int listItemX = 72;

	static public final int scrollStep  =  
			10;
	static public final int listBottom = 
			104;

	static public final int rowHeight = 28;
	static public final int valueX = 81;
	static public final int 
			infoTop = 
			73;
	static public final int
			infoBottom = 
			109;

	static public final int catalogTop = 
			92;

	static public final int catalogBottom = 109;
	static public final int textPadding = 5;
	static public final int lineHeight = 13;
	static public final int iconSize = 10;
	static public final int detailsTop = 
			68;

	static public final int borderWidth = 3;


	static public final int innerPadding = 6;

	static public final int highlightColor = 0x00ffff00;
	static public final int dialogHeight = 89;
	static public final int dialogTop = 59;
	static public final boolean drawBorders = true;
	static public final boolean drawShadows = false;
	public static final int maxInputLength = 32;

	/**
	 * Each row is an {x, y} pair. Every coordinate stays inside the 132x176 screen.
	 */
	static public final int [][] 
			page1Positions = 
			{     				
				{6,34},
				{6,44},
				{55,38},			              
				{55,47},
				{55,58},			              
				{72,36},
				{72,47},
				{72,58},	
				{3,70}		              
			};

	static public final int [][]
			page2Positions =                {     				
				{6,   35},
				{6,   46},
				{37,  47},
				{37,  59},
				{52,  47},
				{52,  59},
				{78,  47},
				{78,  59},
				{97,  47},
				{97,  59},
				{6,   72}			            		              
			};

	/**
	 * 32 rows. The trailing comma in rows such as {38, 43,} is legal Java array syntax and adds no
	 * element, so every row still has length 2.
	 */
	static public final int [][]
			page3Positions =                {     				
				{6,  33},
				{6,  45},
				{38, 43,},
				{38, 57,},
				{49, 43,},
				{49,57},
				{83, 43,},
				{83, 57,},
				{95, 43,},
				{95, 57,},

				{6, 69,},
				{6, 97,},
				{44, 97,},
				{82, 97,},
				{6, 122,},
				{6, 132,},
				{6, 142,},
				{17, 122,},
				{17, 132,},
				{17, 142,},
				{44, 122,},
				{44, 132,},
				{44, 142,},
				{55, 122,},
				{55, 132,},
				{55, 142,},
				{81, 122,},
				{81, 132,},
				{81, 142,},
				{92, 122,},
				{92, 132,},
				{92, 142,}
			};

	/**
	 * Three entries share y 35 and two share y 89, on x columns 6, 44 and 81.
	 */
	static public final int [][]
			page4Positions =                {     				
				{6, 35},
				{44, 35},
				{81, 35},
				{6, 89},
				{44, 89}
			};

	static public final int menuColumns = 1;

	static public final int headerStyle  = 1;
	static public final int screenType  = 1;


	/**
	 * Offset sequences that start and end at 0. bounceLarge peaks at 4 over 13 steps, bounceSmall
	 * at 2 over 10 and bounceMedium at 3 over 9.
	 */
	static public final int[] 
			bounceLarge = {0,0,1 ,2 ,3 ,4 ,4 ,3 ,2 ,1 ,0, 0 , 0},
			bounceSmall = {0,0,1 ,1 ,2 ,2 ,1 ,1 ,0 ,0},
			bounceMedium = {0, 0, 1 ,2 ,3 ,2 ,1 ,0 ,0};

	/**
	 * Twelve {x, y} pairs in three rows of four, around y 65, 95 and 125.
	 */
	static public final int [][] symbolPositions = {
		{24, 65}, {53, 62}, {77, 70}, {101, 65},
		{30, 96}, {56, 93}, {81, 97}, {106, 95},
		{22, 123}, {48, 129}, {73, 123}, {98, 127}
	};


	public static final int startIndex = 0;


	public static final int iconWidth = 38;
	public static final int iconHeight = 38;
	static public final int footerY = 166;
	/**
	 * Evenly spaced 33 apart: 16, 49, 82, 115.
	 */
	static public final int[] frameOffsets = {16, 49, 82, 115};
	static public final int footerTop = 122;
	static public final int maxLines = 3;


	static public final int titleY = 67;
	static public final int subtitleY = 87;
	static public final int contentBottom = 123;
	static public final int contentTop = 73;
	static public final int labelX = 37;
	static public final int labelPadding = 5;
	static public final int labelWidth = 74;
	static public final int labelHeight = 14;
	static public final int fullPercent = 100;

	static public final int arrowY = 31;
	static public final int arrowX = 29;
	static public final int arrowRight = 61;
	static public final int scrollBarX  = 97;
	static public final int scrollBarBottom= 121;
	static public final int scrollBarTop = (82);
	static public final int scrollBarHeight = 32;
	static public final int thumbHeight = 29;
	static public final int thumbWidth = (21);
	static public final int thumbMinSize = 10;
	static public final int statusY = 147;
	static public final int  darkTextColor = 7033377;
	static public final int midTextColor = 11365636;
	static public final int  lightTextColor = 16777113;
	static public final int  errorColor = 0x00ff0000;


	static public final int darkRedColor = 6684672;
	/**
	 * 218069626 is 0x0CFF7A7A, the only color here with a non-zero top byte.
	 */
	static public final int overlayColor = 218069626;
	static public final int animationStep = 5;

	static public final int reelX = 81;
	static public final int reelWidth = 40;
	static public final int reelCount = 3;


	static public final int reelSpeed = 20;
	static public final int boxWidth = 55;
	static public final int boxHeight= 55;
	static public final int boxX = 25;
	static public final int boxY = 147;
	public static final int cellTop= 67;
	static public final int popupTop = 80;
	static public final int popupBottom = 145;
	static public final int popupRight = 127;
	static public final int percentScale= 100;
	static public final int cellWidth = 25;
	static public final int cellHeight = 25;
	static public final int cellGap = 24;
	static public final int popupWidth = 98;
	public static final int jackpotY = 28;

	static public final int spacing  = 2;

	static public final int lineSpacing = 1;
	static public final int panelMargin  = 3;

	static public final int panelWidth = 70;
	static public final int panelTop = 46;
	static public final int symbolSize = 18;
	static public final int symbolGap = 2;
	static public final int symbolRowHeight = 38;
	static public final int winLineWidth = 14;
	static public final int winLineHeight = 8;
	static public final int winLineTop = 46;
	static public final int winLineOffset = 0;
	static public final int winLineShift = -3;
	static public final int winLineThickness = 2;
		
	static public final int  shiftY   = 3;

	static public final int  textShiftY  = -3;

	static public final int  jackpotWidth = 70; 

	static public final int jackpotPadding = 10;
	static public final int frameDelay = 60;
	static public final int blinkCount = 3;

	static public final int panelHeight = 71;

	/**
	 * Four ints read together as one group.
	 */
	static public final int [] 
			softKeyBounds = 	{14, 156	, 149	,15};
	public static final int footerPadding = 9;


	public static final String  maskText = "********** ";
	public static final int maskLength = 15;

	/**
	 * Each string is one group of characters; charSetsA has 4 groups, charSetsB 7, charSetsC 4 and
	 * charSetsD 4. charSetsD holds only the characters of slot 16's string "1234567890GAMETUR."
	 * and a space, but not M or T.
	 */
	public static final String[] 

			charSetsA = 	{"ABCDEFGHKNOPQRSUZabdefghknopqu23567890?-\u00a3%", "IJLcjrstz1()+<>\"", ",;!", " il.:'"},
							
			charSetsB = 		
					{"CGMOQVWYmw@\u20ac", "ABDEFHJKNPRSUX4&$\u00a3", "LTZabcdeghknopquvxy23567890?", 
							"frsz-/*", "t1", ".,;:!()", " Iijl'"},
			charSetsC = 							{"ABCDEFGHJKNOPQRSUZabcdefghknopqsuvxyz@", "LTjrt+-", "i", " Il."},
			charSetsD = {"234567890GAEUR", "1", " ", "."};

	/**
	 * alphabet equals the literal given to slots 0, 1, 5, 17 and 18, and alphabetPlusMinus equals
	 * the one for slots 7 to 9. The loaders use string literals rather than these constants.
	 */
	static public final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$\u20ac\u00a3*";
	static public final String alphabetPlusMinus = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+-.@";
	static public final String extendedCharset = ".,?!1@'-_():;&/%*#+<=>\"$\u00a3\u00a7\u00a5\u00a4\u00a1\u00bfABC2\u00c4\u00c6\u00c5\u00c0\u00c1\u00c2\u00c3\u00c7abc2\u00e4\u00e6\u00e5\u00e0\u00e1\u00e2\u00e3\u00e7DEF3\u00c8\u00c9\u00ca\u00cb\u00d0def3\u00e8\u00e9\u00ea\u00eb\u00f0GHI4\u00cc\u00cd\u00ce\u00cfghi4\u00ec\u00ed\u00ee\u00efJKL5jkl5MNO6\u00d6\u00d8\u00d2\u00d3\u00d4\u00d5\u00d1mno6\u00f6\u00f8\u00f2\u00f3\u00f4\u00f5\u00f1PQRS7\u00dfpqrs7\u00dfTUV8\u00d9\u00da\u00db\u00dctuv8\u00f9\u00fa\u00fb\u00fcWXYZ9\u00ddwxyz9\u00fd0";
	/**
	 * Same characters as the literal for slots 10 and 11.
	 */
	static public final String symbolCharset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890.,;:?!-/&'()@$\u20ac\u00a3+#_%*<=>\"\u00a9\u2122\u00ae\u00a5";

	// slot indexes into the Layout font tables
	public static final int fontBw = 0;
	public static final int fontBg = 1;
	public static final int fontReserved = 2;
	public static final int fontDigitsE = 3;
	public static final int fontDigitsD = 4;
	public static final int fontBy = 5;
	public static final int fontB = 6;
	public static final int fontB0 = 7;
	public static final int fontB1 = 8;
	public static final int fontB2 = 9;
	public static final int fontYs = 10;
	public static final int fontWs = 11;
	public static final int  fontPt = 12;
	public static final int fontBn = 13;
	public static final int fontFiveDigits = 14;
	public static final int fontWw = 15;
	public static final int fontGn = 16;
	public static final int fontB3 = 17;
	public static final int fontBwCopy = 18;
	public static final int fontRl = 19;
	public static final int fontWild = 20;
	public static final int fontWildTr = 21;
	public static final int fontBonus = 22;
	public static final int fontUl = 23;
	/**
	 * Slots 24 to 28 are covered by the 29-element arrays but get no image, characters or groups
	 * in this class.
	 */
	public static final int fontExtraFirst = 24;
	public static final int fontExtraSecond = 25;
	public static final int fontExtraThird = 26;
	public static final int fontExtraFourth = 27;
	public static final int fontExtraFifth = 28;




	/**
	 * 19 colors as decimal 0xRRGGBB ints, in the same form as the Palette values.
	 */
	public static final int colors[] = 
	{
		14005864,
		14269556,
		14732691,
		15195054,
		14864542,
		13742701,
		12554555,
		11696403,
		12025627,
		12487724,
		12883771,
		13345868,
		13478487,
		12622671,
		11503941,
		10450748,
		9332274,
		8278824,
		7291679,
	};

}
