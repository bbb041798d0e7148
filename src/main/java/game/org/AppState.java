/*
 * Holds the game's shared static state and constant tables, plus a few helpers for screens,
 * timing, images and drawing. SP_TombRaider's constructor fills midlet, display and gameCanvas,
 * and its startApp creates adManager and audioPlayer, so these fields are null until then.
 * switchScreen runs a screen stored in GameCanvas.screens and records its index. setFrameDelay and
 * exitGame steer the frame loop in SP_TombRaider.run through frameDelay, where a negative value
 * ends it. The text tables run parallel to integer constants: each TITLE_*, ITEM_*, BUTTON_* and
 * SOUND_* value is an index into its matching array.
 */
package game.org;

import app.net.AdManager;
import app.net.AudioPlayer;
import app.ui.ButtonItem;
import app.ui.Container;
import app.ui.GameCanvas;
import app.ui.Layout;
import game.GameResources;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Central application state and constants for the Tomb Raider slot machine game.
 */
public class AppState {
    
    // MIDlet reference and core objects
    public static SP_TombRaider midlet;
    /**
     * Created once by SP_TombRaider.startApp on its first call, so it is null before the
     * application starts.
     */
    public static AdManager adManager;
    /**
     * Set in the SP_TombRaider constructor; it is used to switch between the game canvas and other
     * displayables, and each frame is scheduled through it with callSerially.
     */
    public static Display display;
    /** Main game canvas. */
    public static GameCanvas gameCanvas;
    
    public static String currentTitle;
    public static String currentText;
    public static String currentSubtitle;
    
    /**
     * Only 0 to 3 fit the screens array. SP_TombRaider fills slot SCREEN_SPLASH itself, and any
     * slot passed to switchScreen must already hold a screen.
     */
    public static final int SCREEN_NONE = 0;
    public static final int SCREEN_MENUS = 1;
    /**
     * Screen values are used as indices into GameCanvas.screens, which has four slots.
     */
    public static final int SCREEN_GAME = 2;
    public static final int SCREEN_SPLASH = 3;
    /**
     * SCREEN_LAST has the same value as SCREEN_GAME, so a comparison with either matches the game
     * slot.
     */
    public static final int SCREEN_LAST = 2;
    
    /** Default starting credits */
    public static String defaultCredits = "1000";
    
    /** Starting credits for session */
    public static String startingCredits = AppState.defaultCredits;
    
    /**
     * Starts false and is set false again in the SP_TombRaider constructor, so sound is off after
     * each launch until something changes it.
     */
    public static boolean soundEnabled = false;
    
    public static String currency;
    public static String errorText;
    
    public static String footerText = "";
    
    /** Session timeout in milliseconds */
    public static final long SESSION_TIMEOUT_MS = 175000L;
    
    /** Session start time (for timeout detection) */
    public static long sessionStartTime = 0L;
    
    /** Last frame time for frame rate control */
    public static long lastFrameTime = 0L;
    
    public static int labelOffset = 0;
    
    public static boolean loginRequired = false;
    
    public static int selectedIndex = 0;
    
    public static int[] stopPositions = null;
    
    public static String[] menuLabels = null;
    
    public static int[] pageCounts = null;
    
    public static int[] frameIndices = null;
    
    public static int[] pixelBuffer = null;
    
    public static int fadeStep = 0;
    
    public static String lastError;
    
    public static String[] buttonLabels;
    
    public static String inputBuffer = "";
    
    /** Frame delay in milliseconds; a negative value stops the frame loop */
    public static int frameDelay = 0;
    
    /** App initialised flag */
    public static boolean started = false;
    
    public static String statusText;
    
    public static String hintText;
    
    public static int[] winLines = null;
    
    public static int[] reelCounts = null;
    
    
    // Title indices into TITLES
    public static final int TITLE_OPTIONS = 0;
    /**
     * Each TITLE_* value is a position in TITLES. Inserting a title means adding its string at the
     * same position and renumbering the constants after it.
     */
    public static final int TITLE_COINS_BET = 1;
    public static final int TITLE_DENOMINATION = 2;
    public static final int TITLE_SOUND = 3;
    public static final int TITLE_BANKING = 4;
    public static final int TITLE_LOGIN = 5;
    public static final int TITLE_HELP = 6;
    public static final int TITLE_NO_CARDS_FOUND = 7;
    public static final int TITLE_PAYTABLE = 8;
    public static final int TITLE_INPUT_ERROR = 9;
    public static final int TITLE_LOGIN_FAILURE = 10;
    public static final int TITLE_PLEASE_NOTE = 11;
    public static final int TITLE_DEPOSIT = 12;
    public static final int TITLE_WITHDRAW = 13;
    public static final int TITLE_CALLBACK = 14;
    public static final int TITLE_LINES = 15;
    public static final int TITLE_COPYRIGHT = 16;
    public static final int TITLE_OPERATION_FAILURE = 17;
    public static final int TITLE_THANK_YOU = 18;
    public static final int TITLE_ERROR = 19;
    public static final int TITLE_HELP_2 = 20;
    
    /**
     * Holds 21 entries, matching TITLE_OPTIONS at 0 to TITLE_HELP_2 at 20. TITLE_HELP and
     * TITLE_HELP_2 both yield the same HELP string.
     */
    public static final String[] TITLES = new String[] {
            "OPTIONS",
            "COINS BET",
            "DENOMINATION",
            "SOUND",
            "BANKING",
            "LOGIN",
            "HELP",
            "NO CARDS FOUND",
            "PAYTABLE",
            "INPUT ERROR",
            "LOGIN FAILURE",
            "PLEASE NOTE",
            "DEPOSIT",
            "WITHDRAW",
            "CALLBACK",
            "LINES",
            "COPYRIGHT",
            "OPERATION FAILURE",
            "THANK YOU",
            "ERROR",
            "HELP"
    };
    
    public static final int LANGUAGE_EN = 1;
    
    public static String SUPPORT_PHONE =
            "0800-555-0100 from within the UK or (+44) 200-555-0199 for customers outside the UK.";
    
    // 2D array: [currencyCode, symbol]
    private static final String[][] CURRENCIES = new String[][] {
            { "USD", "$" },
            { "EUR", "\u20ac" },
            { "GBP", "\u00a3" }
    };
    
    public static final String PASSWORD_HINT = "15 characters";
    
    // MENU ITEMS
    public static final int ITEM_RESUME_GAME = 0;
    /**
     * Each ITEM_* value is a position in ITEMS, which holds 48 labels for indices 0 to 47. The
     * constants and the array must be edited together, because a constant left behind would show a
     * neighbouring label or index past the end of the array.
     */
    public static final int ITEM_NEW_GAME = 1;
    public static final int ITEM_BANKING = 2;
    public static final int ITEM_OPTIONS = 3;
    public static final int ITEM_HELP = 4;
    public static final int ITEM_PAYTABLE = 5;
    public static final int ITEM_EXIT = 6;
    public static final int ITEM_COINS = 7;
    public static final int ITEM_DENOMINATION = 8;
    public static final int ITEM_SOUND = 9;
    public static final int ITEM_BACK = 10;
    public static final int ITEM_ONE_COIN = 11;
    public static final int ITEM_TWO_COINS = 12;
    public static final int ITEM_CREDIT_CARD = 13;
    public static final int ITEM_DEBIT_CARD = 14;
    public static final int ITEM_U_KASH = 15;
    public static final int ITEM_PASSWORD_PROMPT = 16;
    public static final int ITEM_LOGIN_FAILURE = 17;
    /**
     * ITEM_RESUME_GAME_2 labels its slot Resume Game, which differs from ITEM_RESUME_GAME only in
     * letter case. ITEM_HELP_2 repeats the Help label exactly, but each still has its own index.
     */
    public static final int ITEM_RESUME_GAME_2 = 18;
    public static final int ITEM_REGISTER = 19;
    public static final int ITEM_DEPOSIT = 20;
    public static final int ITEM_WITHDRAW = 21;
    public static final int ITEM_NEW_CARD = 22;
    public static final int ITEM_VISA = 23;
    public static final int ITEM_MASTERCARD = 24;
    public static final int ITEM_CALLBACK = 25;
    public static final int ITEM_WEB_SITE = 26;
    public static final int ITEM_PHONE_NUMBER = 27;
    public static final int ITEM_ABOUT_THE_GAME = 28;
    public static final int ITEM_GAME_OBJECTIVE = 29;
    public static final int ITEM_PAYOUT = 30;
    public static final int ITEM_PLAYING_THE_GAME = 31;
    public static final int ITEM_HELP_2 = 32;
    public static final int ITEM_LINES = 33;
    public static final int ITEM_THREE_COINS = 34;
    public static final int ITEM_FOUR_COINS = 35;
    public static final int ITEM_FIVE_COINS = 36;
    public static final int ITEM_USING_THE_KEYPAD = 37;
    public static final int ITEM_COPYRIGHT = 38;
    public static final int ITEM_MORE_INFO = 39;
    public static final int ITEM_WITHDRAWAL_OPTIONS = 40;
    public static final int ITEM_WITHDRAW_CALLBACK = 41;
    public static final int ITEM_WITHDRAW_WEB = 42;
    public static final int ITEM_WITHDRAW_SUPPORT = 43;
    public static final int ITEM_ACCOUNT_ID = 44;
    public static final int ITEM_PASSWORD = 45;
    public static final int ITEM_USE_HASH_BACKSPACE = 46;
    public static final int ITEM_TOGGLE_CAPS = 47;
    
    // Menu item labels (indexed by the ITEM_* constants above).
    public static String[] ITEMS = new String[] {
            "Resume game",
            "New Game",
            "Banking",
            "Options",
            "Help",
            "Paytable",
            "Exit",
            "Coins",
            "Denomination",
            "Sound",
            "Back",
            "One Coin",
            "Two Coins",
            "Credit Card",
            "Debit Card",
            "U-Kash",
            "Password:",
            "Login Failure!",
            "Resume Game",
            "Register",
            "Deposit",
            "Withdraw",
            "New Card",
            "Visa",
            "Mastercard",
            "Callback",
            "Web site",
            "Phone number",
            "About the game",
            "Game objective",
            "Payout",
            "Playing the game",
            "Help",
            "Lines",
            "Three coins",
            "Four coins",
            "Five coins",
            "Using the keypad",
            "Copyright",
            "More info",
            "Withdrawal options",
            "Withdraw: Callback",
            "Withdraw: Web",
            "Withdraw: Support",
            "Account ID",
            "Password",
            "Use # for Backspace",
            "* Toggle CAPS"
    };
    
    /**
     * Each BUTTON_* value indexes BUTTONS, whose 13 labels run from Menu at 0 to Call Me at 12, so
     * both must change together.
     */
    public static final int BUTTON_MENU = 0;      // Menu
    public static final int BUTTON_BACK = 1;      // Back
    public static final int BUTTON_OK = 2;    // OK
    public static final int BUTTON_PREV = 3;    // Prev
    public static final int BUTTON_NEXT = 4;    // Next
    public static final int BUTTON_PLAY = 5;    // Play
    public static final int BUTTON_LINE_PLUS = 6;    // Line +
    public static final int BUTTON_LINE_MINUS = 7;    // Line -
    public static final int BUTTON_EXIT = 8;    // Exit
    public static final int BUTTON_SPIN = 9;    // Spin
    public static final int BUTTON_GAME = 10;    // Game
    public static final int BUTTON_SHOW = 11;    // Show
    public static final int BUTTON_CALL_ME = 12;    // Call Me
    
    public static final String[] BUTTONS = new String[] {
            "Menu",
            "Back",
            "OK",
            "Prev",
            "Next",
            "Play",
            "Line+",
            "Line-",
            "Exit",
            "Spin",
            "Game",
            "Show",
            "Call Me"
    };
    
    /**
     * The spacing between letters is part of the string itself, unlike TEXT_PLEASE_WAIT.
     */
    public static final String TEXT_LOADING = "L O A D I N G";
    
    public static final String TEXT_PLEASE_WAIT = "PLEASE WAIT";
    
    /**
     * A one-entry array holding an empty string, so code that walks message lines gets one blank
     * line rather than an empty array.
     */
    public static final String[] BLANK_LINES = new String[] { "" };
    
    // two-line "request in progress" messages
    public static final String[] PROCESSING_LINES =
            new String[] { "Your request", "is being processed" };
    /**
     * Like PROCESSING_LINES, it is split into two entries, one per displayed line, and the two
     * differ only in the final word.
     */
    public static final String[] SENDING_LINES =
            new String[] { "Your request", "is being sent" };
    
    // phone / device compatibility error
    public static final String PHONE_COMPATIBILITY_ERROR =
            "Please check your phone compatibility and try to restart the game. " +
                    "If the problem is not solved, contact your game supplier.";
    
    // ON / OFF labels
    public static final String ON_LABEL = "0N";
    public static final String OFF_LABEL = "0FF";
    
    // --- Help section definitions ---
    // each sub-array: [sectionTitle, bodyText]
    public static String[][] HELP_SECTIONS = new String[][] {
            {
                    "ABOUT THE GAME",
                    "Tomb Raider is a five reel, fifteen payline and up to seventy-five coin slot " +
                            "machine.\nFor more information, see the Paytable in the main menu.\n" +
                            "This game is played for virtual credit and not for real money."
            },
            {
                    "GAME OBJECTIVE",
                    "The objective is to spin the reels so the symbols form a winning combination " +
                            "on the selected paylines."
            },
            {
                    "PAYOUTS",
                    "Tomb Raider has a wild, multiplier symbol and the maximum payout is 7,500 " +
                            "coins. Please see the Paytable information in the main menu options for " +
                            "more details on game payouts."
            },
            {
                    "USING THE KEYPAD",
                    "To operate the game's buttons, use joystick and/or numbers on the keypad. " +
                            "'Menu' - Phone's left upper button. 'LINE+' (increase bet) - " +
                            "Phone's numeric key 1. 'LINE-' (decrease bet) - Phone's numeric " +
                            "key 2. 'SPIN' - Phone's right upper button or numeric key 3."
            },
            {
                    "PLAYING THE GAME",
                    "Press Spin to start playing Tomb Raider. The reels start spinning.\n" +
                            "The multiple paylines increase your chances of winning. " +
                            "Press Line+ or Line- to change your bet."
            },
            {
                    "BANKING INFO",
                    "Register your Credit or Debit Card in the Banking section. Once registered, " +
                            "you can deposit in the Casino Lobby or games." +
                            "For more payment options and withdrawals contact Customer Support or " +
                            "visit the Banking section on our site www.casino.example"
            },
            {
                    "COPYRIGHT",
                    "Lara Croft, Tomb Raider, the Tomb Raider logo and Core are trademarks of " +
                            "Core Limited.\nAll rights reserved."
            }
    };
    
    // Session timeout message
    public static final String SESSION_TIMEOUT_MESSAGE =
            "Session timeout.\nPlease re-login.";
    
    // keypad help lines
    public static final String[] KEYPAD_HELP_LINES = new String[] {
            "To operate the", "game's buttons,",
            "use joystick", "and / or numbers", "on the keypad"
    };
    
    // Game messages
    public static final String GAME_OVER = "GAME OVER";
    /**
     * The same sentence ends NO_CREDITS_MESSAGE, which spells it out rather than concatenating
     * this constant, so changing one leaves the other as it was.
     */
    public static final String NEW_GAME_PROMPT = "Press OK to start a new game";
    public static final String CREDITS_EXCEED = "CREDITS EXCEED";
    public static final String BET_EXCEED = "BET EXCEED";
    public static final String NO_CREDITS_MESSAGE =
            "You do not have enough credits to place the minimum bet. " +
                    "Press OK to start a new game";
    public static final String BET_EXCEEDS_MESSAGE =
            "Your bet exceeds the amount of your credits.\n" +
                    "Press OK to decrease the bet to the minimal bet";
    public static final String OPERATION_FAILURE = "OPERATION FAILURE";
    public static final String LOADING = "LOADING";
    
    /**
     * Read in order, the three pieces leave two gaps: the installed version goes after the first
     * piece and the available version after the second, so the finished message ends with the
     * third piece.
     */
    public static final String[] UPDATE_MESSAGE_PARTS = {
            "A new version of the Tomb Raider is available to download. " +
                    "To exit and start downloading press 'OK'.\n\nYou have version ",
            "\nVersion ",
            " is available."
    };
    
    // Paytable Information
    
    public static final String[] BONUS_INFO = {
            "BONUS",
            "5", "4", "3",
            "60-2500", "48-2000", "36-1500",
            "3, 4 or 5 bonus idols on active payline trigger TOMB BONUS. " +
                    "Bonus wins are not multiplied by 3. Can be triggered during free spins. " +
                    "Bonus wins added to payline wins. Wins shown in bonus have already been " +
                    "multiplied by initiating line bet"
    };
    
    /**
     * Like BONUS_INFO, it is a positional table, here of 10 strings: a heading, numeric cells kept
     * as text, and the rule sentence last. The numbers are shown as written, not computed, so
     * anything reading the table by index needs this order and count.
     */
    public static final String[] FREE_SPINS_INFO = {
            "FREE SPINS",
            "5", "4", "400",
            "50", "3", "2",
            "4", "2",
            "Win 10 FREE SPINS with 3, 4 or 5 scatters. " +
                    "All wins tripled in free spins. Free spins can be retriggered. " +
                    "All bet and lines played are the same as the game that started the free spins."
    };
    
    /**
     * Holds 16 strings. Unlike FREE_SPINS_INFO, the rule sentence sits at index 9 with six more
     * numeric strings after it, so the two tables have different shapes and cannot be read with
     * one layout.
     */
    public static final String[] WILD_INFO = {
            "WILD",
            "5", "4", "7500",
            "2000", "3", "2",
            "200", "5", "Substitutes for all symbols except scatters and bonus idol.",
            "5", "4", "3",
            "500", "100", "50"
    };
    
    public static final String PAYOUT_RULES =
            "All wins multiplied by credits staked per line except scatters.\n" +
                    "All wins pay left to right except scatters which pay any.\n" +
                    "Only highest win paid per line.\n" +
                    "Scatters wins are multiplied by the total number of " +
                    "credits staked and are added to the payline wins.";
    
    
    public static final String CHOOSE_IDOLS = "CHOOSE     IDOLS";
    public static final String CHOOSE_IDOL = "CHOOSE     IDOL";
    public static final String TOTAL_BONUS_WIN = "TOTAL BONUS WIN";
    public static final String FREE_SPINS_LABEL = "Free spins";
    
    public static int activeIndex = 0;
    
    
    /**
     * Every image field starts null. When filled through loadImage, a field stays null if the
     * resource could not be created, so drawing code has to allow for that.
     */
    public static Image logoImage;
    public static Image reelImage;
    public static Image panelImage;
    public static Image buttonImage;
    public static Image backgroundImage;
    public static Image iconImage;
    public static Image overlayImage;
    public static Image cornerImage;
    public static Image rightBackground;
    public static Image gameBackground;
    public static Image windowImage;
    
    public static int layoutOffset = 0;
    
    /**
     * MAPPING_* values 0 to 4 are the mapped values found in MAPPINGS: entries 9 to 13 map to 1,
     * 0, 4, 3 and 2, and every other entry holds -1, meaning no mapping.
     */
    public static final int MAPPING_FIRST = 0;
    public static final int MAPPING_SECOND = 1;
    public static final int MAPPING_THIRD = 2;
    public static final int MAPPING_FOURTH = 3;
    public static final int MAPPING_FIFTH = 4;
    
    // pairs of [index, mapped value]; -1 = no mapping
    public static final int[][] MAPPINGS = new int[][] {
            { 0, -1 }, { 1, -1 }, { 2, -1 }, { 3, -1 }, { 4, -1 }, { 5, -1 }, { 6, -1 }, { 7, -1 }, { 8, -1 },
            { 9, 1 }, { 10, 0 }, { 11, 4 }, { 12, 3 }, { 13, 2 }, { 14, -1 }, { 15, -1 }, { 16, -1 }
    };
    
    public static final String HIDE_KEYPAD_MESSAGE =
            "In order to play Tomb Raider, you must hide your keypad.\n" +
                    "To hide, go to menu option 'View' and select 'Hide keypad'.";
    
    public static String[] keypadWarningLines = null;
    
    /**
     * Created in SP_TombRaider.startApp after AdManager and the resource tables, and null before
     * that.
     */
    public static AudioPlayer audioPlayer = null;
    
    /**
     * Each SOUND_* value indexes SOUND_FILES. SOUND_S selects the only MIDI file and the others
     * select WAV files, so changing a constant needs its array entry changed too.
     */
    public static final int SOUND_R = 0;
    public static final int SOUND_S = 1;
    public static final int SOUND_W = 2;
    public static final int SOUND_B = 3;
    
    public static final String[] SOUND_FILES = new String[] { "/r.wav", "/s.mid", "/w.wav", "/b.wav" };
    
    /**
     * Canned responses whose fields are separated by '~'. Each begins with a response kind such as
     * refresh-ok, spin-ok, bonuspick-ok or freespin-ok, and the last one, demo-over, carries
     * closing message text instead of numbers. The entries form one ordered sequence, so inserting
     * or removing one shifts the index of every later response.
     */
    public static final String[] DEMO_RESPONSES = new String[] {
            "refresh-ok~5~5~10~20~25~50~77135~0~1~5~14~0~1~5~8~3~8~7~2~2~6~1~8~8~7~9~3~0~0~",
            "spin-ok~77060~0~7~9~7~3~4~8~1~1~5~5~3~6~9~7~3~0~0~0~",
            "spin-ok~76470~110~8~4~9~2~5~3~0~3~6~7~9~1~2~4~3~2~0~5~6~7~-1~-1~4~0~6~12~-1~-1~0~0~",
            "spin-ok~75490~10~1~9~1~4~0~9~1~9~3~9~7~6~3~7~1~2~10~5~11~7~-1~-1~13~10~6~12~-1~-1~2~3~",
            "bonuspick-ok~75490~2~2~90~3~1~0~18~",
            "bonuspick-ok~75490~2~2~265~3~2~0~18~5~35~",
            "bonuspick-ok~75815~2~2~325~3~3~0~18~5~35~1~12~",
            "spin-ok~75515~200~0~5~5~2~6~10~4~7~6~10~6~9~1~4~9~2~-1~5~9~-1~-1~-1~1~10~11~12~-1~-1~0~0~",
            "spin-ok~73425~3750~10~10~10~7~8~6~6~9~3~6~5~5~6~5~10~1~-1~4~10~11~12~-1~0~1~10~",
            "freespin-ok~73425~3750~0~2~9~2~5~7~2~2~4~2~1~9~1~1~8~9~10~5~0~",
            "freespin-ok~73425~3750~0~2~8~1~4~6~4~6~4~9~7~7~2~3~1~3~2~1~0~",
            "freespin-ok~73425~3750~0~2~7~1~9~3~5~1~7~1~2~7~3~8~6~8~2~5~0~",
            "freespin-ok~73425~3750~0~2~6~7~8~8~1~9~5~4~7~7~1~1~0~1~6~8~0~",
            "freespin-ok~73425~3750~0~2~5~6~3~9~6~8~2~5~3~5~6~4~9~2~1~10~0~",
            "freespin-ok~73425~3750~0~2~4~1~7~4~4~7~9~9~8~9~6~7~5~2~8~2~0~",
            "freespin-ok~73575~3900~0~2~3~10~8~9~8~7~6~4~5~7~6~5~0~4~3~2~1~8~0~1~7~-1~-1~",
            "freespin-ok~73575~3900~0~2~2~9~9~2~5~6~7~10~7~4~2~0~6~5~6~4~0~",
            "freespin-ok~73575~3900~0~2~1~1~6~8~5~5~6~3~5~4~9~2~7~7~6~4~0~",
            "freespin-ok~73575~3900~0~2~0~5~7~10~2~3~1~8~9~4~7~4~4~6~3~6~0~",
            "spin-ok~70830~375~9~9~8~7~7~7~7~0~2~3~0~2~9~9~2~4~0~5~6~7~-1~-1~7~10~11~7~3~-1~8~0~1~7~-1~-1~12~0~6~7~-1~-1~0~0~",
            "demo-over~Thank you for taking our game tour. We hope you enjoyed it.\n\nTo play for real, press the OK button."
    };
    
    
    // Loads an image; returns null if it cannot be created.
    public static final Image loadImage(String path, boolean refpoint) {
        // Starts null so that a failed load returns null instead of throwing.
        Image img = null;
        // Any exception from Image.createImage, such as one for a missing resource path, is
        // printed to the console and swallowed, which leaves img null.
        try { img = Image.createImage(path); } catch (Exception err) {System.out.println("no image:"+path+" err="+err);}
        // Requests a garbage collection after every attempt, whether or not the image was created.
        System.gc();
        return img;
    }
    
    /**
     * Returns the display symbol for a 3-letter currency code, or ""
     * if the code is not found.
     */
    public static final String getCurrencySymbol(String currencyCode) {
        // Runs a linear search of the three code and symbol pairs, comparing by value. For
        // example, EUR matches at index 1 and returns the euro sign. An unknown code, or null,
        // matches nothing because String.equals returns false for both, so the method falls
        // through to the empty string.
        for (int i = 0; i < CURRENCIES.length; i++) {
            if (CURRENCIES[i][0].equals(currencyCode)) {
                return CURRENCIES[i][1];
            }
        }
        return "";
    }
    
    /**
     * Exit the game.
     * Stops the frame loop and destroys the application.
     */
    public static void exitGame() {
        // The negative delay comes first so that the next queued run of the frame loop returns at
        // once instead of repainting. setFrameDelay keeps -1 as given, because only 0 is replaced.
        setFrameDelay(-1);
        // destroyApp in SP_TombRaider has an empty body, so what ends the MIDlet is
        // notifyDestroyed telling the platform it has finished.
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }
    
    public static void switchScreen(int screenIndex) {
        // Resets the delay to the 150 ms default before running the screen, so a screen that sets
        // its own delay inside execute keeps that delay.
        setFrameDelay(0);
        // Throws NullPointerException if the slot is empty and ArrayIndexOutOfBoundsException for
        // an index outside 0 to 3.
        GameCanvas.screens[screenIndex].execute();
        // currentScreen is updated only after execute returns, so during execute it still names
        // the screen being left.
        GameCanvas.currentScreen = screenIndex;
    }
    
    public static void setFrameDelay(int delay) {
        // A value of 0 selects the default of 150 ms, and any other value is stored as given. A
        // negative value makes SP_TombRaider.run return without rescheduling. With 150, run waits
        // until more than 150 ms have passed since the previous frame, giving about six to seven
        // frames per second.
        if (delay == 0) {
            frameDelay = 150;
        } else {
            frameDelay = delay;
        }
    }
    
    public static void drawMenuLines() {
        // Draws one full-width horizontal line per entry of GameResources.colors in the bottom
        // rows, in array order. With three colours and a height of 320, the lines land on rows
        // 317, 318 and 319, with the last colour on the bottom row. It draws into Layout.graphics,
        // which is the offscreen buffer when the canvas is not double-buffered.
        for (int i = 0; i < GameResources.colors.length; i++) {
            Layout.graphics.setColor(GameResources.colors[i]);
            Layout.graphics.drawLine(0, Layout.height - GameResources.colors.length + i, Layout.width, Layout.height - GameResources.colors.length + i);
        }
    }
    
    /**
     * The change is additive and unchecked. Calling it again with the negated offset restores the
     * previous indices, and the caller has to keep the results in a valid range.
     */
    public static void shiftLabels(Container container, int offset) {
        // Only the first count items are checked, and only ButtonItem entries are shifted.
        for (int i = 0; i < container.count; i++) {
            if (container.items[i] instanceof ButtonItem) {
                ((ButtonItem) container.items[i]).index += offset;
            }
        }
    }

}
