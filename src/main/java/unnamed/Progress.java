package unnamed;

/**
 * Progress kept across stages.
 */
public class Progress
{
    // the transformation form, 0 to 2
    public static int form=0;
}
