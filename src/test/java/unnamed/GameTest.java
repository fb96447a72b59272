/*
 * start() launches the MIDlet once for the whole class and keeps what it first showed, and reset()
 * returns the shared statics and record stores to a fresh start before every test. The helpers
 * chain: play() reaches level 0's field stage, walkRight() runs frames until the state changes,
 * and pay() answers the open prompt as paid.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import sms.payment.core.api.SmsSender;

/**
 * Runs GameMain in MicroEmulator headless and plays it through its screen, one frame at a time.
 */
public class GameTest
{
    /**
     * These are shared by every test because the MIDlet starts only once; the next three hold what
     * startApp produced before any test ran.
     */
    static GameMain game;
    static PurchaseScreen startShop;
    static Displayable shownAtStart;
    static int stateAtStart;
    static Graphics g;
    /**
     * This is the shop reset() installs, and sentText is written on the stub sender's thread when
     * a send answers.
     */
    PurchaseScreen shop;
    String sentText;

    @BeforeClass
    public static void start() throws Exception
    {
        Headless.main(new String[]{"--appclassloader","system","unnamed.GameMain"});
        game=(GameMain)MIDletBridge.getCurrentMIDlet();
        final Display display=Display.getDisplay(game);
        // startApp runs on the emulator's thread, so this polls until it has made the screen
        // current.
        await(() -> display.getCurrent()!=null);
        shownAtStart=display.getCurrent();
        stateAtStart=game.gameState;
        startShop=game.shop;
        // From here on the test paints the frames: the game's own loop no longer reaches its screen.
        display.setCurrent(new Form(""));
        // callSerially counts the latch down on the display's event thread, so start() returns
        // only once that thread is past the switch to the form.
        CountDownLatch shown=new CountDownLatch(1);
        display.callSerially(shown::countDown);
        shown.await();
        // Frames are drawn into an off-screen image of the screen's size.
        g=Image.createImage(game.screen.width,game.screen.height).getGraphics();
    }

    @Before
    public void reset() throws Exception
    {
        SmsSender.answerSent(false);
        // These statics and the record stores below outlive a test, so a purchase or save in one
        // test would otherwise carry into the next.
        PurchaseScreen.levelsUnlocked=PurchaseScreen.transformUnlocked=PurchaseScreen.gameUnlocked=false;
        Arrays.fill(PurchaseScreen.sentCounts,0);
        String[] stores=RecordStore.listRecordStores();
        for(int i=0;stores!=null&&i<stores.length;i++)
        {
            RecordStore.deleteRecordStore(stores[i]);
        }
        // play() relies on the main menu with both cursors on the first item.
        Progress.form=0;
        game.player.lives=3;
        game.gameState=3;
        game.menuIndex=game.menuCursor=0;
        // Assigning game.shop makes GameScreen route frames and keys to this shop.
        game.shop=shop=new PurchaseScreen(game)
        {
            public void onSendResult(String dest,String text,String key,boolean sent)
            {
                sentText=text;
                super.onSendResult(dest,text,key,sent);
            }
        };
    }

    static void await(BooleanSupplier condition) throws InterruptedException
    {
        // It polls every 5 ms for up to 1000 tries, about five seconds, and then fails the test if
        // the condition still does not hold.
        for(int i=0;i<1000&&!condition.getAsBoolean();i++)
        {
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    void keys(int... codes)
    {
        for(int key: codes)
        {
            game.screen.keyPressed(key);
            game.screen.keyReleased(key);
        }
    }

    void frames(int count)
    {
        for(int i=0;i<count;i++)
        {
            // One paint is one frame: a shop step, or else one paintFrame step.
            game.screen.paint(g);
        }
    }

    /** -6 on the open prompt, answered "sent", and the frames until the grant. */
    void pay() throws Exception
    {
        SmsSender.answerSent(true);
        keys(-6);
        await(() -> !shop.idle);
        // job5 shows the grant lands between the 20th and 22nd frame.
        frames(22);
    }

    /** Main menu to level 0's field stage. */
    void play()
    {
        // The first -5 opens level select, the second picks level 0 (menuCursor 0), and one frame
        // turns state 21 into 13.
        keys(-5,-5);
        frames(1);
        assertEquals(13,game.gameState);
    }

    /** Holds right, jumping the gap when asked, until the game leaves the current state. */
    void walkRight(boolean jump)
    {
        int state=game.gameState;
        game.screen.keyPressed(-4);
        // The cap ends the loop if the state never changes; a 420-pixel stage takes 105 frames at
        // speed 4.
        for(int i=0;i<300&&game.gameState==state;i++)
        {
            int centre=game.player.x+8;
            // A jump rises 12, 10, …, 2, pauses, then falls 2, …, 12 pixels a frame, landing on
            // its 13th frame about 52 pixels on at speed 4, clear of the 24-pixel gap.
            if(jump&&game.player.action==0&&centre>=game.gapX-12&&centre<game.gapX)
            {
                keys(-5);
            }
            frames(1);
        }
        game.screen.keyReleased(-4);
    }

    @Test
    public void job1StartShowsMainMenu()
    {
        assertSame(game.screen,shownAtStart);
        assertEquals(3,stateAtStart);
        assertEquals("0001",startShop.smsText);
    }

    @Test
    public void job2MainMenuItemsSetLivesReadOldStoreAndOpenLevelSelect() throws Exception
    {
        game.player.lives=5;
        keys(-5);
        assertEquals(15,game.gameState);
        assertEquals(5,game.player.lives);
        // The -5 left the game on level select, so each check first puts it back on the main menu.
        game.gameState=3;
        game.player.lives=1;
        keys(-5);
        assertEquals(3,game.player.lives);
        game.gameState=3;
        game.player.lives=5;
        // -2 toggles menuIndex to 1 before choosing.
        keys(-2,-5);
        assertEquals(1,game.menuIndex);
        assertEquals(3,game.player.lives);
        // the old store: two booleans, four send counts, then lives
        RecordStore old=RecordStore.openRecordStore("ttttttttsms",true);
        // Read as big-endian ints, the first send count is 1 and the lives 7, as the asserts below
        // expect.
        byte[] record={1,0, 0,0,0,1, 0,0,0,0, 0,0,0,0, 0,0,0,0, 0,0,0,7};
        old.addRecord(record,0,record.length);
        old.closeRecordStore();
        game.gameState=3;
        keys(-5);
        assertTrue(PurchaseScreen.levelsUnlocked);
        assertEquals(1,PurchaseScreen.sentCounts[0]);
        assertEquals(7,game.player.lives);
    }

    @Test
    public void job3LevelZeroStartsLockedLevelAsksAndPaidUnlockOpensIt() throws Exception
    {
        play();
        assertEquals(0,game.level);
        game.gameState=3;
        // Choosing level 1 leaves the game in state 21 while the shop's prompt (state 3) holds it
        // for five frames.
        keys(-5,-2,-5);
        frames(5);
        assertEquals(3,shop.state);
        assertEquals(21,game.gameState);
        keys(-7);
        frames(1);
        assertEquals(15,game.gameState);
        keys(-2,-5);
        frames(1);
        pay();
        assertTrue(PurchaseScreen.levelsUnlocked);
        assertEquals(15,game.gameState);
        keys(-5);
        frames(1);
        assertEquals(13,game.gameState);
        assertEquals(1,game.level);
    }

    @Test
    public void job4ShopMenuCursorWrapsPicksAndCloses()
    {
        play();
        keys('#');
        assertEquals(1,shop.state);
        keys(-1);
        assertEquals(1,shop.cursor);
        keys(-1);
        assertEquals(0,shop.cursor);
        keys(-2);
        assertEquals(1,shop.cursor);
        keys(-5);
        assertEquals(5,shop.state);
        keys(-7,'#',-5);
        assertEquals(4,shop.state);
        keys(-7,'#','#');
        assertEquals(0,shop.state);
        // Once the transformation is bought, picking it only flags alreadyBought, and 21 frames
        // later the shop is closed and the flag cleared.
        PurchaseScreen.transformUnlocked=true;
        keys('#',-1,-5);
        assertTrue(shop.alreadyBought);
        frames(21);
        assertEquals(0,shop.state);
        assertFalse(shop.alreadyBought);
    }

    @Test
    public void job5ExtraLivesCountOnlyAfterTheSuccessPopup() throws Exception
    {
        play();
        keys('#',-5);
        SmsSender.answerSent(true);
        keys(-6);
        await(() -> !shop.idle);
        // -7 after the paid answer does not stop the grant: lives go from 3 to 6 only after frame
        // 22, and sentCounts[2] stays 0.
        keys(-7);
        frames(20);
        assertEquals(4,shop.state);
        assertEquals(0,PurchaseScreen.sentCounts[2]);
        frames(2);
        assertEquals(6,game.player.lives);
        assertEquals(0,PurchaseScreen.sentCounts[2]);
        assertEquals(13,game.gameState);
    }

    @Test
    public void job6TransformationCyclesFormsOnlyOnceUnlocked() throws Exception
    {
        play();
        keys('*');
        assertEquals(0,Progress.form);
        keys('#',-1,-5);
        pay();
        assertTrue(PurchaseScreen.transformUnlocked);
        assertEquals(13,game.gameState);
        // Once unlocked, '*' cycles the form 0, 1, 2, 0, with speed 4 plus the form.
        keys('*');
        assertEquals(1,Progress.form);
        assertEquals(5,game.player.speed);
        keys('*','*');
        assertEquals(0,Progress.form);
        assertEquals(4,game.player.speed);
    }

    @Test
    public void job7ReviveInFieldStageRestoresCheckpoint() throws Exception
    {
        play();
        // Without a jump the player falls below the screen, giving state 20, and one frame later
        // the shop shows its revive prompt (state 2).
        walkRight(false);
        assertEquals(20,game.gameState);
        frames(1);
        assertEquals(2,shop.state);
        pay();
        assertEquals(13,game.gameState);
        assertEquals(shop.savedX,game.player.x);
        // A paid revive puts the player past gapX-16, near the gap rather than at x 0, with no
        // life spent.
        assertTrue(game.player.x>game.gapX-16);
        assertEquals(3,game.player.lives);
    }

    @Test
    public void job7ReviveInLastStageRestoresCheckpoint() throws Exception
    {
        play();
        // Clearing the gap ends the field stage and starts the last one (240 pixels,
        // stages[0][1]), whose fall is revived there.
        walkRight(true);
        assertEquals(17,game.gameState);
        walkRight(false);
        frames(1);
        pay();
        assertEquals(17,game.gameState);
        assertEquals(240,game.stageLength);
        assertEquals(shop.savedX,game.player.x);
        assertTrue(game.player.x>game.gapX-16);
    }

    @Test
    public void job7CancelLosesALifeAndNoLivesEndTheGame() throws Exception
    {
        play();
        walkRight(false);
        frames(1);
        // Cancelling costs a life, from 3 to 2, and restarts the field stage at x 0; with no lives
        // left, a fall ends at the main menu.
        keys(-7);
        frames(1);
        assertEquals(2,game.player.lives);
        assertEquals(13,game.gameState);
        assertEquals(0,game.player.x);
        game.player.lives=0;
        walkRight(false);
        frames(1);
        assertEquals(0,shop.state);
        assertEquals(3,game.gameState);
    }

    @Test
    public void job8TrialEndsAfterLevelZeroUntilTheGameIsUnlocked() throws Exception
    {
        play();
        // Clearing both of level 0's stages while the game is locked gives state 1.
        walkRight(true);
        walkRight(true);
        assertEquals(1,game.gameState);
        keys('0');
        assertEquals(6,shop.state);
        keys(-7);
        frames(3);
        assertEquals(1,game.gameState);
        keys('0');
        pay();
        assertTrue(PurchaseScreen.gameUnlocked);
        assertEquals(3,game.gameState);
    }

    @Test
    public void job9UnpaidSendCountsNothingAndPagesWrap() throws Exception
    {
        play();
        keys('#',-5);
        frames(1);
        // The prompt's two pages wrap both ways under -4 and -3.
        assertEquals(2,shop.pageCount);
        keys(-4);
        frames(1);
        assertEquals(1,shop.scrollPos);
        keys(-4);
        frames(1);
        assertEquals(0,shop.scrollPos);
        keys(-3);
        frames(1);
        assertEquals(1,shop.scrollPos);
        // The send is unpaid by reset()'s default, so 25 frames later nothing is counted or
        // granted.
        keys(-6);
        await(() -> !shop.idle);
        assertEquals(shop.smsCode+"0001",sentText);
        frames(25);
        assertEquals(4,shop.state);
        assertEquals(0,PurchaseScreen.sentCounts[2]);
        assertEquals(3,game.player.lives);
        keys(-7);
        assertEquals(0,shop.state);
    }

    @Test
    public void job10SavedPurchasesAreReadBackOnStart()
    {
        PurchaseScreen.levelsUnlocked=PurchaseScreen.gameUnlocked=true;
        PurchaseScreen.sentCounts[4]=2;
        game.player.lives=9;
        // The second save, with sentCounts[3] added, is what a new PurchaseScreen reads back into
        // the statics and the lives.
        shop.saveState();
        PurchaseScreen.sentCounts[3]=1;
        shop.saveState();
        PurchaseScreen.levelsUnlocked=PurchaseScreen.gameUnlocked=false;
        Arrays.fill(PurchaseScreen.sentCounts,0);
        game.player.lives=0;
        new PurchaseScreen(game);
        assertTrue(PurchaseScreen.levelsUnlocked);
        assertFalse(PurchaseScreen.transformUnlocked);
        assertTrue(PurchaseScreen.gameUnlocked);
        assertEquals(1,PurchaseScreen.sentCounts[3]);
        assertEquals(2,PurchaseScreen.sentCounts[4]);
        assertEquals(9,game.player.lives);
    }
}
