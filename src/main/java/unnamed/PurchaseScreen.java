/*
 * Shows in-game SMS purchase prompts and keeps the unlocks they grant. The game calls paintScreen
 * each frame and handleKey on each key, and both switch on state: 1 is an item menu and 2 to 6 are
 * purchase prompts, where state minus 2 indexes unitCosts and sentCounts. A confirm key calls
 * sendMessage, SmsSender reports back through onSendResult, and drawResultPopup credits a success
 * once its message has shown for 21 frames. When a prompt's count reaches its cost, paintScreen
 * grants the item and saveState writes the static flags, counts and lives to a record store that
 * the constructor reads back.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import sms.payment.core.api.SmsCallback;
import sms.payment.core.api.SmsSender;

/**
 * Implements SmsCallback so the SmsSender created in the constructor can report each send through
 * onSendResult.
 */
public class PurchaseScreen implements SmsCallback
{
    /**
     * cancelled stops paintScreen from reopening the revive prompt while gameState stays 20, and
     * is cleared once gameState changes; alreadyBought shows the item menu's notice for about 20
     * frames.
     */
    boolean cancelled=false,alreadyBought=false;
    /**
     * Outcome of the last send, read by drawResultPopup only after onSendResult has cleared idle.
     */
    boolean sendSucceeded;
    /**
     * scrollPos is the page of prompt text on screen; paintScreen wraps it into 0..pageCount-1
     * before drawing.
     */
    int scrollPos=0,pageCount=0;
    public GameMain game;
    private SmsSender smsSender;
    /**
     * sendMessage sends smsCode followed by smsText to this number.
     */
    public String destNumber="10600000000";
    public String smsCode="SMS_CODE_PLACEHOLDER";
    public String smsText;
    /**
     * Messages needed for each prompt, indexed by state-2; the price shown is
     * unitCosts[i]*pricePerSms, so 1 message at 2 shows 2.
     */
    public int[] unitCosts={1,1,1,1,1};
    public byte pricePerSms=2;
    /**
     * Stays true before and during a send; onSendResult sets it false and drawResultPopup sets it
     * back after the result has shown, and the prompts' confirm and cancel keys act only while it
     * is true.
     */
    public boolean idle=true;
    /**
     * Frame count shared by the send result popup and the already-bought notice; each closes once
     * it passes 20.
     */
    public int frameCounter=0;
    public boolean showPopup=false;
    // 0 nothing shown, 1 item menu, 2-6 purchase prompts
    public int state=0;
    public int cursor=0;
    /**
     * Pixel height of each item menu row.
     */
    public int lh=22;

    /**
     * Static, so the unlocks outlive this instance; saveState persists them with sentCounts and
     * the player's lives.
     */
    public static boolean levelsUnlocked=false;
    public static boolean transformUnlocked=false;
    public static boolean gameUnlocked=false;
    /**
     * Confirmed sends per prompt: index 0 revive, 1 levels, 2 lives, 3 transformation, 4 game.
     */
    public static int[] sentCounts=new int[]{0,0,0,0,0};
    public String[] menuItems={"\u589e\u52a0\u751f\u547d(X3)","\u5f00\u542f\u76f4\u63a5\u53d8\u8eab"};

    /**
     * Snapshot of the player taken at a checkpoint and restored by a revive; reviveMode 13 or 17
     * picks which of the two restore paths paintScreen runs.
     */
    public int savedScore=0,reviveMode=13,savedCoins=0,savedX=0,savedY=0,savedLevel=0;
    public byte savedFacing=0;

    /**
     * Loads smsText from the resource first, then restores the saved record; game must be set
     * before the read because its last int goes into game.player.lives. Any exception, such as a
     * store that does not exist yet, leaves the field defaults.
     */
    public PurchaseScreen(GameMain main)
    {
        this.smsSender = new SmsSender(this);
        this.smsSender.setProtocol("sms://");
        smsText=loadWords()[0];
        game=main;
        try{
            // Opened without create, so a first run throws here and skips the read.
            RecordStore r = RecordStore.openRecordStore("Messagesms", false);
            byte[] b = r.getRecord(1);
            ByteArrayInputStream is = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(is);
            // Read order must match saveState: three booleans, five counts, then lives.
            levelsUnlocked=dis.readBoolean();
            transformUnlocked=dis.readBoolean();
            gameUnlocked=dis.readBoolean();
            sentCounts[0]=dis.readInt();
            sentCounts[1]=dis.readInt();
            sentCounts[2]=dis.readInt();
            sentCounts[3]=dis.readInt();
            sentCounts[4]=dis.readInt();
            game.player.lives=dis.readInt();
            r.closeRecordStore();
            }catch(Exception e){
            }
    }
/**
 * Draws a 99x49 box centred on screen; while idle it shows the pending text, and after a result it
 * shows success or failure for 21 calls before hiding the popup and setting idle again.
 */
public void drawResultPopup(Graphics g,int stateIndex)
{
	g.setColor(0);
	g.fillRect(game.screen.width/2-50,game.screen.height/2-25,99,49);
	g.setColor(0xffffff);
	g.drawRect(game.screen.width/2-50,game.screen.height/2-25,99,49);
	if(idle==false)
	{
		if(sendSucceeded)
		{
			g.drawString("\u53d1\u9001\u6210\u529f!",game.screen.width/2,game.screen.height/2-25+8,Graphics.HCENTER|Graphics.TOP);
			frameCounter++;
			if(frameCounter>20){
				// The purchase is credited here, after the success text has shown, not in
				// onSendResult; state-2 picks the prompt's counter and the new count is saved at
				// once.
				sentCounts[state-2]++;
				frameCounter=0;
				showPopup=false;
				idle=true;
				saveState();
			}
		}
		else
		{
			g.drawString("\u53d1\u9001\u5931\u8d25!",game.screen.width/2,game.screen.height/2-25+8,Graphics.HCENTER|Graphics.TOP);
			frameCounter++;
			if(frameCounter>20){
				frameCounter=0;
				showPopup=false;
				idle=true;
			}
		}
	}
	else
	{
		g.drawString("\u53d1\u9001\u4e2d...",game.screen.width/2,game.screen.height/2-25+8,Graphics.HCENTER|Graphics.TOP);
	}
}
/**
 * Only records the outcome and clears idle, so the next drawResultPopup call shows the result; the
 * other arguments are not read.
 */
public void onSendResult(String dest, String text, String key, boolean sent)
{
    sendSucceeded=sent;
    idle=false;
}
/**
 * Tries to overwrite record 1 of an existing store; if that throws, as when the store or record
 * does not exist, it reopens with create and adds the record, which becomes record 1 in a new
 * store. Failures of the second try are dropped.
 */
public void saveState()
{
	try {
	RecordStore r = RecordStore.openRecordStore("Messagesms", false);
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	DataOutputStream ds = new DataOutputStream(bos);
	// 27 bytes in all: three booleans, five counts and lives, in the order the constructor reads
	// them.
	ds.writeBoolean(levelsUnlocked);
	ds.writeBoolean(transformUnlocked);
	ds.writeBoolean(gameUnlocked);
	ds.writeInt(sentCounts[0]);
	ds.writeInt(sentCounts[1]);
	ds.writeInt(sentCounts[2]);
	ds.writeInt(sentCounts[3]);
	ds.writeInt(sentCounts[4]);
	ds.writeInt(game.player.lives);
	r.setRecord(1, bos.toByteArray(), 0, bos.size());
	r.closeRecordStore();
	}
	catch(Exception pe)
	{
		// no record yet: create the store and add it
	try {
	RecordStore r = RecordStore.openRecordStore("Messagesms", true);
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	DataOutputStream ds = new DataOutputStream(bos);
	ds.writeBoolean(levelsUnlocked);
	ds.writeBoolean(transformUnlocked);
	ds.writeBoolean(gameUnlocked);
	ds.writeInt(sentCounts[0]);
	ds.writeInt(sentCounts[1]);
	ds.writeInt(sentCounts[2]);
	ds.writeInt(sentCounts[3]);
	ds.writeInt(sentCounts[4]);
	ds.writeInt(game.player.lives);

	r.addRecord(bos.toByteArray(), 0, bos.size());
	r.closeRecordStore();
	r.closeRecordStore();
	}catch(Exception pe2){
        }
	}
}
/**
 * Returns true when state is 1 to 6 and a shop screen was drawn; otherwise it only refreshes the
 * checkpoint snapshot and returns false. Because it runs each frame, the triggers below reopen a
 * prompt on every frame until their conditions stop holding.
 */
public boolean paintScreen(Graphics g)
{
	// On gameState 21 with levels locked and a level other than 0 selected, the unlock-levels
	// prompt opens.
	if(game.gameState==21&&!levelsUnlocked&&game.selectedLevel!=0)
	{
		state=3;
	}
	// On gameState 20 with lives left, the revive prompt opens unless the player cancelled it.
	if(game.gameState==20&&!cancelled&&game.player.lives>0)
	{
		state=2;
	}
	if(game.gameState!=20)
	{
		cancelled=false;
	}
	switch(state)
	{
		case 1:
		{
			g.setColor(0);
			g.setClip(0,0,game.screen.width,game.screen.height);
			g.fillRect(0,0,game.screen.width,game.screen.height);
			g.setColor(255,255,255);
			for(int i=0;i<menuItems.length;i++)
			{
				// Rows are centred as a block: with two items and lh 22, the first starts at
				// height/2-22 and the second at height/2.
				g.drawString(menuItems[i],game.screen.width/2,game.screen.height/2-menuItems.length*lh/2+i*lh,Graphics.HCENTER|Graphics.TOP);
			}
			g.setColor(255,0,0);
			// The selected row is drawn again in red over its white copy.
			g.drawString(menuItems[cursor],game.screen.width/2,game.screen.height/2-menuItems.length*lh/2+cursor*lh,Graphics.HCENTER|Graphics.TOP);
			
			if(alreadyBought)
			{
				g.setColor(0);
				g.fillRect(game.screen.width/2-50,game.screen.height/2-25,99,49);
				g.setColor(0xffffff);
				g.drawRect(game.screen.width/2-50,game.screen.height/2-25,99,49);
				g.drawString("\u5df2\u7ecf\u8d2d\u4e70",game.screen.width/2,game.screen.height/2-25+8,Graphics.HCENTER|Graphics.TOP);
				// The notice stays for 21 frames, then the shop closes to state 0.
				frameCounter++;
				if(frameCounter>20){
					frameCounter=0;
					alreadyBought=false;
					state=0;
				}
			}
			return true;
		}
		case 2: // revive on the spot
		case 4: // extra lives
		case 5: // unlock transformation
		case 6: // unlock the game
		case 3: // unlock all levels
		{
			// Twelve lines of prompt text; the price line uses unitCosts*pricePerSms and the
			// remaining count is unitCosts minus sentCounts.
			String[] lines={
			state==2?"\u662f\u5426\u539f\u5730\u590d\u6d3b":state==3?"\u662f\u5426\u6253\u5f00\u5173\u5361":state==4?"\u662f\u5426\u589e\u52a0\u751f\u547d":state==5?"\u662f\u5426\u5f00\u542f\u53d8\u8eab":"\u662f\u5426\u5f00\u542f\u6e38\u620f",
			"",
			"\u6536\u8d39"+(unitCosts[state-2]*pricePerSms)+"\u5143",
			"\u6bcf\u6761"+pricePerSms+"\u5143",
			"\u60a8\u53ea\u9700\u53d1\u9001"+unitCosts[state-2]+"\u6761",
			"(\u4e0d\u542b\u901a\u4fe1\u8d39)",
			state==2?"\u5c31\u53ef\u4fdd\u7559\u5f53\u524d\u8fdb\u5ea6":state==3?"\u5c31\u53ef\u6253\u5f00\u6240\u6709\u5173\u5361":state==4?"\u5c31\u53ef\u8d60\u9001\u751f\u547d3\u6761,":state==5?"\u5c31\u53ef\u4f53\u9a8c\u5404\u79cd\u53d8\u8eab":"\u5c31\u53ef\u7545\u73a9\u6e38\u620f",
			state==5?"\u7cbe\u5f69\u7b49\u4f60\u53d1\u73b0":"\u540e\u9762\u7684\u6e38\u620f\u66f4\u7cbe\u5f69!",
			"\u5df2\u53d1\u9001"+sentCounts[state-2]+"\u6761",
			"\u8fd8\u9700\u53d1\u9001"+(unitCosts[state-2]-sentCounts[state-2])+"\u6761",
			"\u5ba2\u670d\u7535\u8bdd:",
			"010-55550100"
			};
			// Once enough sends are counted the item is granted and state becomes -1, so the next
			// call matches no case and returns false.
			if(sentCounts[state-2]>=unitCosts[state-2])
			{
				if(state==2)
				{
					// Mode 13 restarts the saved level from stage 0 in gameState 13; the revive
					// counter is reset so each revive needs new sends.
					if(reviveMode==13)
					{
						game.level=savedLevel;
						sentCounts[state-2]=0;
						state=-1;
						game.gameState=13;
						game.player.action=0;
						game.player.actionFrame=0;
						Progress.form=0;
						game.player.checkpoint=0;
						game.resetPlayer();
						game.loadStage(game.level,0);
						game.setScroll(0);
						game.refreshScene();
						game.startStage();
						// The snapshot is applied after the stage is rebuilt, so these are the
						// last values written to score, coins and position here.
						game.score=savedScore;
						game.coins=savedCoins;
						game.player.x=savedX;
						game.player.y=savedY;
						game.player.facing=savedFacing;
					}
					else if(reviveMode==17)
					{
						game.level=savedLevel;
						sentCounts[state-2]=0;
						state=-1;
						game.gameState=17;
						game.player.action=0;
						game.player.actionFrame=0;
						Progress.form=0;
						game.player.checkpoint=0;
						game.resetPlayer();
						// Mode 17 reloads the last entry of game.stages for the level and enters
						// gameState 17.
						game.loadStage(game.level,game.stages[game.level].length-1);
						game.refreshScene();
						game.setScroll(0);
						game.startLastStage(game.level);
						game.score=savedScore;
						game.coins=savedCoins;
						game.player.x=savedX;
						game.player.y=savedY;
						game.player.facing=savedFacing;
					}
				}
				else if(state==3)
				{
					// Unlocks keep their counter, so the condition stays met.
					state=-1;
					levelsUnlocked=true;
					game.gameState=game.returnState;
				}
				else if(state==4)
				{
					// Extra lives reset their counter, so each batch of three needs new sends.
					game.player.lives+=3;
					sentCounts[state-2]=0;
					state=-1;
					game.gameState=game.returnState;
				}
				else if(state==5)
				{
					state=-1;
					game.gameState=game.returnState;
					transformUnlocked=true;
				}
				else if(state==6)
				{
					state=-1;
					// Unlocking the game moves gameState to 3 rather than to returnState.
					game.gameState=3;
					gameUnlocked=true;
				}
				// Every grant path reaches this save.
				saveState();
			}
			else
			{
				g.setColor(0);
				g.setClip(0,0,game.screen.width,game.screen.height);
				g.fillRect(0,0,game.screen.width,game.screen.height);
				g.setColor(255,255,255);
				
				g.setColor(0xffffff);

				int screenTopY = 35;
				int screenBottomY = game.screen.height;
				int pageHeight = screenBottomY-screenTopY-20;
				// Lines per page, each 25 pixels tall, between y=35 and 20 pixels above the
				// bottom. For example, height 320 gives 265/25 = 10 lines, so 13 lines make
				// (13-1)/10+1 = 2 pages. A height below 80 makes linesPerPage 0, and the division on
				// the next line throws.
				int linesPerPage=pageHeight/25;
				pageCount=(lines.length-1)/linesPerPage+1;
				// Wraps one step past either end: with 2 pages, -1 becomes (-1+2)%2 = 1 and 2
				// becomes 4%2 = 0.
				if(scrollPos>=pageCount||scrollPos<0)
				{
					scrollPos=(scrollPos+pageCount)%pageCount;
				}
				int offset=scrollPos*linesPerPage;
				g.setColor(0xffffff);
				// Stops early on the last page once the text runs out.
				for(int i=0;i<linesPerPage&&(offset+i)<lines.length;i++)
				{
					int yy = i*25;
					GameMain.drawOutlinedString(g,lines[offset + i],game.screen.width>>>1, screenTopY + yy, 0xffffff, 0x996600);
				}
				// Arrows show only where another page exists in that direction.
				if(scrollPos!=0)
				{
					g.drawString("<<",(game.screen.width>>>1)-15,game.screen.height-20,Graphics.HCENTER|Graphics.TOP);
				}
				if(scrollPos!=pageCount-1)
				{
					g.drawString(">>",(game.screen.width>>>1)+10,game.screen.height-20,Graphics.HCENTER|Graphics.TOP);
				}
				// Left and right softkey labels, matching the -6 confirm and -7 cancel keys in
				// handleKey.
				g.drawString("\u53d1\u9001",0,game.screen.height,Graphics.LEFT|Graphics.BOTTOM);
				g.drawString("\u53d6\u6d88",game.screen.width,game.screen.height,Graphics.RIGHT|Graphics.BOTTOM);
				if(showPopup)
				{
					drawResultPopup(g,state);
				}
			}
			return true;
		}
	}
	// remember the checkpoint so a revive can restore it
	if(game.player.checkpoint==1)
	{
		// Copied on every frame that checkpoint is 1 and no shop screen is drawn, so it holds the
		// latest position at the checkpoint.
		savedLevel=game.level;
		savedScore=game.score;
		savedCoins=game.coins;
		savedX=game.player.x;
		savedY=game.player.y;
		savedFacing=game.player.facing;
	}
	return false;
        }
    /**
     * Returns true when the shop consumed the key. In states 2 to 6 right and left keys (or '6'
     * and '4') first change the page, then the second switch handles keys for the current state;
     * outside the shop, keys go to the handlers for gameState 3, 1 and 13.
     */
    public boolean handleKey(int key){
        switch(state)
        {
        case 0: // idle
            break;
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            switch(key)
            {
                case -4: // right
                case 54:
                    // paintScreen wraps a page past either end
                    scrollPos++;
                    break;
                case -3: // left
                case 52:
                    scrollPos--;
                    break;
            }
            break;
        }
        switch(state)
        {
        case 0: // idle
            break;
        case 1:
            switch(key)
            {
            // Moves the cursor to the previous item, wrapping from the first to the last.
            case -2:
            case 56:
                if(cursor>0)
                {
                    cursor--;
                }
                else
                {
                    cursor=menuItems.length-1;
                }
                break;
            // Moves to the next item, wrapping from the last to the first.
            case -1:
            case 50:
                if(cursor<menuItems.length-1)
                {
                    cursor++;
                }
                else
                {
                    cursor=0;
                }
                break;
            case 53:
            case -5: // fire
                switch(cursor)
                {
                case 0:
                    state=4;
                    cursor=0;
                    return true;
                case 1:
                    // A transformation that is already unlocked shows the notice instead of
                    // opening its prompt.
                    if(transformUnlocked)
                    {
                        alreadyBought=true;
                        return true;
                    }
                    state=5;
                    cursor=0;
                    return true;
                }
                break;
            // '#' or the right softkey closes the menu.
            case '#':
            case -7: // softkey-R
                state=0;
                cursor=0;
                break;
            default:
                break;
            }
            return true;
        case 2:
            switch(key)
            {
            case -7: // key-R
                if(idle)
                {
                    state=0;
                    cursor=0;
                    // Marks the revive as declined so the gameState 20 trigger in paintScreen does
                    // not reopen it.
                    cancelled=true;
                }
                break;
            case -6: // key-L
                if(idle)
                {
                    showPopup=true;
                    sendMessage();
            }
                break;
            default:
                break;
            }
            return true;
        case 3:
            switch(key)
            {
            case -7: // key-R
                if(idle)
                {
                    state=0;
                    cursor=0;
                    // Moving gameState to 15 stops the gameState 21 trigger that opened this
                    // prompt.
                    game.gameState=15;
                    game.selectedLevel=-1;
                    game.menuCursor=0;
                }
                break;
            case -6: // key-L
                if(idle)
                {
                    showPopup=true;
                    sendMessage();
                }
                break;
            default:
                break;
            }
            return true;
        case 4:
            switch(key)
            {
            case -7: // key-R
                if(idle)
                {
                    state=0;
                    cursor=0;
                }
                break;
            case -6: // key-L
                if(idle)
                {
                    showPopup=true;
                    sendMessage();
                }
                break;
            default:
                break;
            }
            return true;
        case 5:
            switch(key)
            {
            case -7: // key-R
                if(idle)
                {
                    state=0;
                    cursor=0;
                }
                break;
            case -6: // key-L
                if(idle)
                {
                    showPopup=true;
                    sendMessage();
                }
                break;
            default:
                break;
            }
            return true;
        case 6:
            switch(key)
            {
            case -7: // key-R
                if(idle)
                {
                    state=0;
                    cursor=0;
                }
                break;
            case -6: // key-L
                if(idle)
                {
                    showPopup=true;
                    sendMessage();
                }
                break;
            default:
                break;
            }
            return true;
        }
        if(game.gameState==3)
        {
            switch(key)
            {
            case -5: // fire
            case 53:
                // Both entries read record 1 of a separate store (two booleans, four counts,
                // lives) and return false so the caller still handles the key.
                switch(game.menuIndex){
                case 0:
                    try
                    {
                        RecordStore r = RecordStore.openRecordStore("ttttttttsms", false);
                        byte[] b = r.getRecord(1);
                        ByteArrayInputStream is = new ByteArrayInputStream(b);
                        DataInputStream dis = new DataInputStream(is);
                        levelsUnlocked=dis.readBoolean();
                        transformUnlocked=dis.readBoolean();
                        sentCounts[0]=dis.readInt();
                        sentCounts[1]=dis.readInt();
                        sentCounts[2]=dis.readInt();
                        sentCounts[3]=dis.readInt();
                        game.player.lives=dis.readInt();
                        r.closeRecordStore();
                    }
                    catch (Exception e)
                    {
                    }
                    // Entry 0 keeps at least 3 lives: a saved 1 becomes 3.
                    if(game.player.lives<3)
                    {
                        game.player.lives=3;
                    }
                    return false;
                case  1:
                    // Entry 1 sets 3 lives first, which the read below overwrites when the record
                    // exists.
                    game.player.lives=3;
                    try
                    {
                        RecordStore r = RecordStore.openRecordStore("ttttttttsms", false);
                        byte[] b = r.getRecord(1);
                        ByteArrayInputStream is = new ByteArrayInputStream(b);
                        DataInputStream dis = new DataInputStream(is);
                        levelsUnlocked=dis.readBoolean();
                        transformUnlocked=dis.readBoolean();
                        sentCounts[0]=dis.readInt();
                        sentCounts[1]=dis.readInt();
                        sentCounts[2]=dis.readInt();
                        sentCounts[3]=dis.readInt();
                        game.player.lives=dis.readInt();
                        r.closeRecordStore();
                    }
                    catch (Exception e)
                    {
                    }
                    return false;
                default:
                    return false;
                }
            }
        }
        else if(game.gameState==1)
        {
            // In gameState 1 any key opens the unlock-game prompt.
            state=6;
            return true;
        }
        else if(game.gameState==13)
        {
            switch(key)
            {
            case '*':
                // cycle through the transformation forms
                if(transformUnlocked)
                {
                    // Cycles the form 0, 1, 2, 0; each change reapplies the form, reloads its
                    // images and refreshes the scene.
                    if(Progress.form>=2)
                    {
                        Progress.form=0;
                        game.applyForm();
                        game.loadFormImages();
                        game.refreshScene();
                    }
                    else
                    {
                        Progress.form++;
                        if(Progress.form==2)
                        {
                            // Entering form 2 clears the checkpoint flag, which stops paintScreen
                            // from updating the revive snapshot.
                            game.player.checkpoint=0;
                        }
                        game.applyForm();
                        game.loadFormImages();
                        game.refreshScene();
                    }
                }
                return false;
            case '#':
                // '#' opens the item menu.
                state=1;
                return true;
            }
        }
        return false;
    }
    public void sendMessage()
    {
        // The result comes back later through onSendResult.
        this.smsSender.send(destNumber,smsCode + smsText,null);
    }
    /**
     * True for states 1 to 6; state 0 and the -1 set after a grant both give false.
     */
    public boolean isShopOpen(int key)
    {
        switch(state)
        {
        case 0: // idle
            {
                return false;
            }
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            return true;
        default:
            return false;
        }
    }
    /**
     * Reads /sms.txt as UTF-8 and splits it at '|'; the constructor uses the first piece as
     * smsText.
     */
    private String[] loadWords() {
        String words = readResource("/sms.txt");
        System.out.println("words = " + words);
        String[] temp = splitWords(words);
        System.out.println("temp lenth = " + temp.length);
        for (int i = 0; i < temp.length; i++) {
            System.out.println("temp = " + temp[i]);
        }
        return temp;
    }
    // splits the text at '|' separators
    private String[] splitWords(String words) {
        // Each separator adds the text since the previous one, and the last character adds the
        // final piece. For "a|b" the '|' adds "a", then the last character skips back over the '|'
        // and adds "b".
        Vector v = new Vector(1, 1);
        int num = 0;
        int j = 0;
        int wordLength = 0;
        int y = 0;
        while (num < words.length()) {
            if (words.charAt(num) == '|') {
                j = num;
                // wordLength counts characters since the last cut, so the piece runs from
                // num-wordLength up to the separator.
                y = num - wordLength;
                wordLength = 0;
                v.addElement(words.substring(y, j));
            }
            // At the last character j steps back over trailing '|' and y forward over leading
            // ones, clamped to the last index, before the tail is added.
            if (num >= words.length() - 1) {
                j = num;
                while (words.charAt(j) == '|') {
                    j--;
                    wordLength--;
                }

                y = j - wordLength;
                while (words.charAt(y) == '|') {
                    y++;
                    if (y > words.length() - 1) {
                        y = words.length() - 1;
                        break;
                    }
                }
                wordLength = 0;
                v.addElement(words.substring(y, words.length()));
            }
            num++;
            wordLength++;
        }
        // Copies the Vector into a String array in the order the pieces were found.
        String[] temp = new String[v.size()];
        for (int x = 0; x < temp.length; x++) {
            temp[x] = (String) v.elementAt(x);
        }
        return temp;
    }

    /**
     * Reads the resource one byte at a time and decodes it as UTF-8; a missing resource or an
     * exception before decoding gives null.
     */
    public static final String readResource(String resName) {
        ByteArrayOutputStream baos = null;
        String s = null;
        try {
            InputStream stream = PurchaseScreen.class.getResourceAsStream(resName);
            if (stream != null) {
                baos = new ByteArrayOutputStream();
                int nextByte;
                while ( (nextByte = stream.read()) != -1) {
                    baos.write(nextByte);
                }
                byte[] b = baos.toByteArray();

                baos.close();
                s = new String(b, "UTF-8");
                stream.close();
            }
            return s;
        }
        catch (Exception e) {
            return s;
        }
    }
}
