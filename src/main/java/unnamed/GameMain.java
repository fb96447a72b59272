package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game: main menu, level select and the play of each level's stages. The shop
 * (PurchaseScreen) sees every frame and key before the game does.
 */
public class GameMain extends MIDlet
{
    public Player player;
    public GameScreen screen;
    public PurchaseScreen shop;
    // 1 trial over, 3 main menu, 13 field stage, 15 level select, 17 last stage, 20 dead,
    // 21 entering a level
    public int gameState=3,returnState=3;
    public int selectedLevel=0,level=0,menuCursor=0,menuIndex=0;
    public int score=0,coins=0;
    // Per level, the length in pixels of each stage. The last one is the level's last stage.
    public int[][] stages={{300,240},{360,240},{420,240}};
    // the current stage's length and the left edge of its one gap
    public int stageLength,gapX;
    public int scroll=0,groundY,walk=0;
    public static final int GAP=24;
    Image scene,formImage;

    protected void startApp()
    {
        if(player!=null)
        {
            return;
        }
        // The shop reads saved lives into player.lives, so the player comes first.
        player=new Player();
        screen=new GameScreen(this);
        shop=new PurchaseScreen(this);
        groundY=screen.height-40;
        scene=Image.createImage(screen.width,screen.height);
        Display.getDisplay(this).setCurrent(screen);
        new Thread(screen).start();
    }
    protected void pauseApp()
    {
    }
    protected void destroyApp(boolean unconditional)
    {
    }
    /**
     * Draws s centred on x with its top at y, in color with an outline.
     */
    public static void drawOutlinedString(Graphics g,String s,int x,int y,int color,int outlineColor)
    {
        g.setColor(outlineColor);
        g.drawString(s,x-1,y,Graphics.HCENTER|Graphics.TOP);
        g.drawString(s,x+1,y,Graphics.HCENTER|Graphics.TOP);
        g.drawString(s,x,y-1,Graphics.HCENTER|Graphics.TOP);
        g.drawString(s,x,y+1,Graphics.HCENTER|Graphics.TOP);
        g.setColor(color);
        g.drawString(s,x,y,Graphics.HCENTER|Graphics.TOP);
    }
    /**
     * A frame the shop did not claim: runs the game one step and draws it.
     */
    public void paintFrame(Graphics g)
    {
        if(gameState==13||gameState==17)
        {
            play();
        }
        else if(gameState==20)
        {
            // The revive prompt was cancelled, or no lives were left.
            if(player.lives<=0)
            {
                gameState=3;
            }
            else
            {
                player.lives--;
                if(shop.reviveMode==17)
                {
                    startLastStage(level);
                }
                else
                {
                    loadStage(level,0);
                    resetPlayer();
                    startStage();
                }
            }
        }
        else if(gameState==21)
        {
            level=selectedLevel;
            loadStage(level,0);
            resetPlayer();
            startStage();
        }
        g.setClip(0,0,screen.width,screen.height);
        g.setColor(0);
        g.fillRect(0,0,screen.width,screen.height);
        if(gameState==3)
        {
            drawMenu(g,new String[]{"\u7ee7\u7eed\u6e38\u620f","\u65b0\u6e38\u620f"},menuIndex);
        }
        else if(gameState==15)
        {
            String[] lines=new String[stages.length];
            for(int i=0;i<lines.length;i++)
            {
                lines[i]="\u7b2c"+(i+1)+"\u5173";
            }
            drawMenu(g,lines,menuCursor);
        }
        else if(gameState==1)
        {
            drawMenu(g,new String[]{"\u8bd5\u7528\u5df2\u7ed3\u675f","\u6309\u4efb\u610f\u952e\u5f00\u542f\u6e38\u620f"},-1);
        }
        else
        {
            setScroll(player.x-screen.width/3);
            refreshScene();
            g.drawImage(scene,0,0,Graphics.LEFT|Graphics.TOP);
            g.setColor(0xffffff);
            g.drawString("\u751f\u547d"+player.lives+" \u5206\u6570"+score+" \u91d1\u5e01"+coins,0,0,Graphics.LEFT|Graphics.TOP);
        }
        // where a grant of the shop sends the game back
        returnState=gameState;
    }
    void drawMenu(Graphics g,String[] lines,int cursor)
    {
        for(int i=0;i<lines.length;i++)
        {
            drawOutlinedString(g,lines[i],screen.width/2,screen.height/2-lines.length*11+i*22,i==cursor?0xff0000:0xffffff,0x996600);
        }
    }
    /**
     * One step of play: walk, jump or fall, then death or the stage's end.
     */
    void play()
    {
        if(walk!=0&&player.y<=groundY)
        {
            player.x=Math.max(0,player.x+walk*player.speed);
        }
        int centre=player.x+8;
        boolean overGap=centre>=gapX&&centre<gapX+GAP;
        if(player.action==0&&overGap)
        {
            // walked off the edge: fall as from the top of a jump
            player.action=1;
            player.actionFrame=6;
        }
        if(player.action==1)
        {
            player.y+=player.actionFrame*2-12;
            player.actionFrame++;
            if(player.y>=groundY&&!overGap)
            {
                player.y=groundY;
                player.action=0;
                player.actionFrame=0;
            }
        }
        player.checkpoint=player.action==0?1:0;
        if(player.y>screen.height)
        {
            shop.reviveMode=gameState;
            gameState=20;
        }
        else if(player.x>=stageLength)
        {
            if(gameState==13)
            {
                startLastStage(level);
                return;
            }
            score+=100;
            coins+=10;
            if(level==0&&!PurchaseScreen.gameUnlocked)
            {
                gameState=1;
            }
            else if(level<stages.length-1)
            {
                // through gameState 21, where the shop asks for a locked level
                selectedLevel=level+1;
                gameState=21;
            }
            else
            {
                gameState=3;
            }
        }
    }
    public void keyPressed(int key)
    {
        if(gameState==3)
        {
            if(key==-1||key==-2||key==50||key==56)
            {
                menuIndex=1-menuIndex;
            }
            else if(key==-5||key==53)
            {
                score=0;
                coins=0;
                menuCursor=0;
                gameState=15;
            }
        }
        else if(gameState==15)
        {
            if(key==-1||key==50)
            {
                menuCursor=(menuCursor+stages.length-1)%stages.length;
            }
            else if(key==-2||key==56)
            {
                menuCursor=(menuCursor+1)%stages.length;
            }
            else if(key==-5||key==53)
            {
                selectedLevel=menuCursor;
                gameState=21;
            }
            else if(key==-7)
            {
                gameState=3;
            }
        }
        else if(gameState==13||gameState==17)
        {
            if(key==-3||key==52)
            {
                walk=-1;
                player.facing=1;
            }
            else if(key==-4||key==54)
            {
                walk=1;
                player.facing=0;
            }
            else if((key==-5||key==53||key==-1||key==50)&&player.action==0)
            {
                player.action=1;
                player.actionFrame=0;
            }
        }
    }
    public void keyReleased(int key)
    {
        if(key==-3||key==52||key==-4||key==54)
        {
            walk=0;
        }
    }
    /**
     * Makes stages[level][stage] the current stage. Its gap lies halfway.
     */
    public void loadStage(int level,int stage)
    {
        stageLength=stages[level][stage];
        gapX=stageLength/2;
    }
    /**
     * The player stands still at the stage's start, facing right, in the current form.
     */
    public void resetPlayer()
    {
        player.x=0;
        player.y=groundY;
        player.facing=0;
        player.action=0;
        player.actionFrame=0;
        walk=0;
        applyForm();
        loadFormImages();
    }
    /**
     * The camera's left edge in the stage.
     */
    public void setScroll(int x)
    {
        scroll=Math.max(0,x);
    }
    /**
     * Draws the stage and the player at the current scroll into the scene image.
     */
    public void refreshScene()
    {
        Graphics g=scene.getGraphics();
        g.setColor(0x88ccff);
        g.fillRect(0,0,screen.width,screen.height);
        g.setColor(0x996600);
        g.fillRect(-scroll,groundY,gapX,screen.height-groundY);
        g.fillRect(gapX+GAP-scroll,groundY,stageLength+screen.width,screen.height-groundY);
        g.setColor(0xffffff);
        g.fillRect(stageLength-scroll,groundY-40,3,40);
        g.drawImage(formImage,player.x-scroll,player.y,Graphics.LEFT|Graphics.BOTTOM);
    }
    public void startStage()
    {
        gameState=13;
    }
    /**
     * Plays the level's last stage from its start.
     */
    public void startLastStage(int level)
    {
        loadStage(level,stages[level].length-1);
        resetPlayer();
        gameState=17;
    }
    /**
     * Each form walks a little faster.
     */
    public void applyForm()
    {
        player.speed=4+Progress.form;
    }
    public void loadFormImages()
    {
        try{
            formImage=Image.createImage("/form"+Progress.form+".png");
        }catch(IOException e){
        }
    }
}
