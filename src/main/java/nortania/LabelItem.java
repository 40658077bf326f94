/*
 * Displayable whose shown text is replaced through setText.
 */
package nortania;

public interface LabelItem extends Displayable {

    public void setText(String text);
}
