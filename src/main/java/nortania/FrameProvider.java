package nortania;

/** Capable of returning a parent window. */
interface FrameProvider
{
    /**
     * SubFrame declares this interface; its subclasses supply the frame.
     */
    public Alignment2 getFrame();
}
