package nortania;

public interface LineListener
{
    /** Gets called after the line onto was inserted or the line from was removed. */
    void onChange(TextLine onto, TextLine from, LineEdit edit);
}
