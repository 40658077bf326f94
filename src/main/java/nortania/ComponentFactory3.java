/*
 * Named factory that builds a Swing component from a list of entries and a header; toString
 * returns the name, so the factory displays by that name wherever it is rendered as text.
 */
package nortania;

import java.util.List;

import javax.swing.JComponent;

public abstract class ComponentFactory3 {
    private final String name;

    public abstract JComponent buildComponent(List list, ComponentHeader componentHeader);

    protected ComponentFactory3(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

}
