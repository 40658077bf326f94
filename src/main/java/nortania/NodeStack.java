/*
 * A last-in, first-out stack of elements, kept in a list whose index 0 is the top.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

final class NodeStack {

    public final void push(final Element2 node) {
        this.nodes.add(0, node);
    }

    public final Element2 peek() {
        if (this.nodes.isEmpty()) {
            // The stack is empty
            return null;
        } else
            return (Element2)this.nodes.get(0);
    }

    public final Element2 pop() {
        // Unlike peek, popping an empty stack throws IndexOutOfBoundsException from the list.
        return (Element2)this.nodes.remove(0);
    }

    private final List nodes = new ArrayList();

}
