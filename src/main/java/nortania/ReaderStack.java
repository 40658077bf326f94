/*
 * A last-in, first-out stack of ChildTracker objects with the top at list index 0. peek returns
 * null on an empty stack, while pop then throws IndexOutOfBoundsException.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

final class ReaderStack {

    public final void push(final ChildTracker element) {
        this.elements.add(0, element);
    }

    public final ChildTracker peek() {
        if (this.elements.isEmpty()) return null;
        else return (ChildTracker)this.elements.get(0);
    }

    public final ChildTracker pop() {
        return (ChildTracker)this.elements.remove(0);
    }

    private final List elements = new ArrayList();

}
