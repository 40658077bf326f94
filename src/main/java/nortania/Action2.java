/*
 * A callback with no arguments or result, invoked through perform.
 */
package nortania;

public interface Action2
{
    void perform();
}
