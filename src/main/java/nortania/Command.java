/*
 * Enabled check and action body that CommandAction turns into applicability and apply.
 */
package nortania;

public interface Command
{
    public abstract boolean isEnabled();

    public abstract void execute();
}
