/*
 * A thread repaints the canvas and waits for each paint to finish before sleeping 50 ms, so the
 * shop and the game move one step per frame, at most about 20 frames a second; a paint, press or
 * release reaches GameMain only when the matching shop call returns false.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's full-screen canvas. The shop sees every frame and key first.
 */
public class GameScreen extends Canvas implements Runnable
{
    public GameMain game;
    public int width,height;

    public GameScreen(GameMain main)
    {
        game=main;
        // Set before the size is read, so width and height span the whole screen that the scene
        // image is built from.
        setFullScreenMode(true);
        width=getWidth();
        height=getHeight();
    }
    protected void paint(Graphics g)
    {
        if(!game.shop.paintScreen(g))
        {
            game.paintFrame(g);
        }
    }
    protected void keyPressed(int key)
    {
        if(!game.shop.handleKey(key))
        {
            game.keyPressed(key);
        }
    }
    protected void keyReleased(int key)
    {
        if(!game.shop.isShopOpen(key))
        {
            game.keyReleased(key);
        }
    }
    public void run()
    {
        while(true)
        {
            repaint();
            serviceRepaints();
            try{
                Thread.sleep(50);
            }catch(InterruptedException e){
            }
        }
    }
}
