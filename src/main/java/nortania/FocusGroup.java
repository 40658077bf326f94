package nortania;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A named group of user interface components used to track focus. {@link #getAllComponents()} also contains the
 * components of {@link #getComponents()}.
 */
public final class FocusGroup
{

    // Instance creation..............................................................

    public FocusGroup(
            @NotNull final String name,
            @NotNull final Set<JComponent> components,
            @NotNull final Set<JComponent> subComponents )
    {
        // The name is what toString returns, so it appears in focus debug logs.
        this.name = name;

        // A clone has to be made so to not make hard links to the original set.

        this.components = new HashSet<>( components );
        // allComponents is the union of both sets, so every direct component is also in it. Later
        // changes to the argument sets have no effect.
        allComponents = new HashSet<>( subComponents );
        allComponents.addAll( components );
    }


    // Instance variables.............................................................

    private final String name;
    private final Set<JComponent> components;
    private final Set<JComponent> allComponents;


    // UI Identification..............................................................

    @Override
    public final String toString()
    {
        return name;
    }


    // Public API.....................................................................

    /**
     * Direct components of the group.
     */
    @NotNull
    public final Set<JComponent> getComponents()
    {
        // Read-only views: membership is fixed at construction.
        return Collections.unmodifiableSet( components );
    }


    /**
     * All UI components.
     */
    @NotNull
    public final Set<JComponent> getAllComponents()
    {
        return Collections.unmodifiableSet( allComponents );
    }
}
