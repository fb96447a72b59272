package unnamed;

/**
 * The player's state. x is the left edge in the stage, y the feet.
 */
public class Player
{
    public int lives=3;
    // 0 on the ground, 1 in the air; actionFrame counts the frames in the air
    public int action=0,actionFrame=0;
    // 1 while standing on solid ground, else 0
    public int checkpoint=0;
    public int x=0,y=0,speed=4;
    // 0 right, 1 left
    public byte facing=0;
}
