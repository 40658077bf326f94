/*
 * Repaints a table and its header later on the event thread. Clearing pendingRepaintTask at the
 * end lets the table queue the next one, so requests made in the meantime add up to a single run.
 */
package nortania;

final class HeaderRepaintTask implements Runnable {
    private ResizingTable table;

    HeaderRepaintTask(ResizingTable table) {
        this.table = table;
    }

    public final void run() {
        if (table.getTableHeader() != null) {
            table.getTableHeader().revalidate();
            table.getTableHeader().repaint();
            table.revalidate();
            table.repaint();
        }
        table.pendingRepaintTask = null;
    }
}
