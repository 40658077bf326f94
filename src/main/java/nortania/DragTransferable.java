/*
 * Transferable that carries a non-empty item list for drag and drop inside this JVM, plus any
 * caller-supplied flavour data. Each instance also registers itself under a private JVM-local
 * flavour. fromTransferable or fromDropEvent use that flavour to recover the original object and
 * its items from a Transferable or a drop-target drag event. isStale lets receivers ignore data
 * older than 250 ms.
 */
package nortania;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DragTransferable implements Transferable, DragData {
    /**
     * The MIME type application/x-java-jvm-local-objectref means the object is handed over by
     * reference within this JVM rather than serialised.
     */
    private static DataFlavor LOCAL_FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref; class=" + DragTransferable.class.getName(), "OwnTransferable");
    private final Map flavorData;
    private final List items;
    private final long createdAt;

    public static DragData fromTransferable(Transferable transferable) {
        // Transferables not built by this class lack the local flavour and yield null rather than
        // an exception.
        if (!transferable.isDataFlavorSupported(LOCAL_FLAVOR)) {
            return null;
        }
        try {
            Object data;
            // Null is also returned when the local flavour's data is not a DragData.
            if (!((data = transferable.getTransferData(LOCAL_FLAVOR)) instanceof DragData)) {
                return null;
            }
            return (DragData) data;
        } catch (UnsupportedFlavorException e) {
            // Both checked exceptions are rethrown wrapped in SyncException.
            throw new SyncException(e);
        } catch (IOException e2) {
            throw new SyncException(e2);
        }
    }

    public static DragData fromDropEvent(DropTargetDragEvent event) {
        DropTargetDragEvent dragEvent = event;
        // Obtains the event's transferable through DualErrorSink.invokeGetter with the method name
        // getTransferable, then delegates to fromTransferable.
        return fromTransferable((Transferable) DualErrorSink.invokeGetter(event, "getTransferable", null));
    }

    public DragTransferable(List items, Map flavors) {
        // A null or empty item list fails the Log2 check.
        Log2.check(items != null && items.size() > 0);
        this.items = items;
        // isStale measures elapsed time from this timestamp.
        this.createdAt = System.currentTimeMillis();
        this.flavorData = buildFlavorMap(flavors);
    }

    public final DataFlavor[] getTransferDataFlavors() {
        // The flavours come out in HashMap iteration order, so their order is unspecified.
        return (DataFlavor[]) this.flavorData.keySet().toArray(new DataFlavor[this.flavorData.size()]);
    }

    public final boolean isDataFlavorSupported(DataFlavor dataFlavor) {
        return this.flavorData.containsKey(dataFlavor);
    }

    public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        Object result;
        // A flavour missing from the map, or mapped to null, raises UnsupportedFlavorException.
        if ((result = this.flavorData.get(flavor)) != null) {
            return result;
        }
        throw new UnsupportedFlavorException(flavor);
    }

    public final List getItems() {
        return this.items;
    }

    // True once more than 250 ms have passed since this transferable was created.
    public final boolean isStale() {
        // Example: created at t=1000 ms, a call at t=1250 returns false and one at t=1251 returns
        // true, because the difference must exceed 250.
        if (System.currentTimeMillis() - this.createdAt > 250) {
            return true;
        }
        return false;
    }

    private Map buildFlavorMap(Map flavors) {
        Map result = new HashMap();
        if (flavors != null) {
            // Each caller key and its value go through Log2.checkNotNull before the entries are
            // copied.
            Iterator it = flavors.keySet().iterator();
            while (it.hasNext()) {
                Object flavorObject;
                DataFlavor flavor;
                Log2.checkNotNull(flavor = (DataFlavor) (flavorObject = it.next()));
                Log2.checkNotNull(flavors.get(flavor));
            }
            // The entries are copied into a new map, so later changes to the caller's map are not
            // seen.
            result.putAll(flavors);
        }
        // The local flavor always resolves to this instance.
        result.put(LOCAL_FLAVOR, this);
        return result;
    }

}
