/*
 * Walks a list of DiffBlock changes in order and maps positions on the second side (B) to the
 * first side (A). The constructor copies the list and loads the first change. advance consumes the
 * current change up to a B index, and mapIndexA and mapRange translate B indices that lie before
 * it. Once the list is used up, every bound becomes Integer.MAX_VALUE, which is what hasMore
 * tests.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

final class ChangeCursor {
    private final List pendingChanges;
    private int startA = -1;
    private int endA = -1;
    private int startB = -1;
    private int endB = -1;
    /**
     * End positions of the change loaded before the current one; -1 until a second change is
     * loaded, because the end fields start at -1.
     */
    private int previousEndA;
    private int previousEndB;

    public ChangeCursor(List changes) {
        this.pendingChanges = new ArrayList(changes);
        this.loadNextChange();
    }

    public final boolean hasMore() {
        return this.startB < Integer.MAX_VALUE;
    }

    public final int getStartA() {
        return this.startA;
    }

    public final int getStartB() {
        return this.startB;
    }

    public final int getEndB() {
        return this.endB;
    }

    public final int advance(int n) {
        Log2.check(n <= this.endB);

        int num;

        Log2.check((num = n - this.startB + 1) >= 0);

        // Lines the A range up with the tail of the B range. With A 10..12, B 20..25 and n=24,
        // num4 = 3 - 1 = 2 and the result is 11; with n=22, num4 = 0 and the result is 9, meaning
        // no A line has been reached yet.
        int num4 = this.endA - this.getStartA() + 1 - (this.endB - n);
        int num5 = Math.max(this.getStartA() + num4 - 1, this.getStartA() - 1);

        // If B rows remain after n, the change shrinks to start after n; otherwise the next change
        // is loaded.
        if (this.endB >= n + 1) {
            this.startA = num5 + 1;
            this.startB = n + 1;
        } else {
            this.loadNextChange();
        }

        return num5;
    }

    public final int mapIndexA(int n) {
        Log2.check(n <= this.startB);
        Log2.check(n > this.previousEndB);

        if (this.startA == Integer.MAX_VALUE || this.startB == Integer.MAX_VALUE) {
            return this.previousEndA + (n - this.previousEndB);
        }

        int num = this.startB - n;
        // Counts back from startA by the B distance, but never into the previous change: with
        // previousEndA 5, previousEndB 7, startA 10 and startB 14, n=12 maps to 8 and n=9 to 6.
        return Math.max(this.previousEndA + 1, this.startA - num);
    }

    public final int mapRange(int i, int num) {
        Log2.check(i + num - 1 < this.startB);

        int n = this.mapIndexA(i) + num - 1;

        if (this.startA == Integer.MAX_VALUE) {
            Log2.check(this.startB == Integer.MAX_VALUE);
            return n;
        }

        // Clamped so that the mapped range stops before the current change's A range.
        return Math.min(n, this.startA - 1);
    }

    private void loadNextChange() {
        this.previousEndA = this.endA;
        this.previousEndB = this.endB;

        if (this.pendingChanges.isEmpty()) {
            this.endB = Integer.MAX_VALUE;
            this.startB = Integer.MAX_VALUE;
            this.endA = Integer.MAX_VALUE;
            this.startA = Integer.MAX_VALUE;
        } else {
            DiffBlock block = (DiffBlock) this.pendingChanges.remove(0);
            this.startA = block.getStart1();
            this.endA = block.getEnd1();
            this.startB = block.getStart2();
            this.endB = block.getEnd2();
        }
    }
}
