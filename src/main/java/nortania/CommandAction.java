/*
 * Adapts a Command to an action on an ActionHost: applicability follows isEnabled and applying
 * runs execute.
 */
package nortania;

public final class CommandAction extends TriggerAction
{
    public CommandAction( ActionHost host, Command command )
    {
        super( host );

        this.command = Log2.checkNotNull( command );

        // Registration happens in the constructor, so creating the action is enough to add it to
        // the host.
        host.addAction( this );
    }


    @Override
    protected final void apply( ActionModelApi action )
    {
        // A null argument throws IllegalArgumentException; otherwise the argument is unused and
        // only the held command runs.
        if( ( (ActionHost) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        CommandAction w = this;

        w.command.execute();
    }


    @Override
    protected final boolean isApplicable( ActionModelApi action )
    {
        if( ( (ActionHost) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        return this.command.isEnabled();
    }

    private final Command command;
}
