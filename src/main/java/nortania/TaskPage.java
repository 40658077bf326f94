package nortania;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Navigation panel that runs a task on a cloned session.
 */
public abstract class TaskPage extends NavigationPanel {
    /**
     * The original error reporter.
     */
    private final ErrorReporter2 orig;

    /**
     * The original options config.
     */
    private final ConfigurationNode origNode;

    /**
     * The current cloning session.
     */
    private ObjectCloner session;

    /**
     * Mapping from "external" page info to navigation node.
     */
    private final Map nodeMap=new HashMap();

    /**
     * Constructor.
     *
     * @param title The wizard title.
     *
     * @param orig The original error reporter.
     *
     * @param origNode The original options config.
     */
    protected TaskPage(String title,
                       ErrorReporter2 orig,
                       ConfigurationNode origNode) {
        // A null title, reporter or config fails here, before any field is set.
        Log2.checkNotNull(title);
        Log2.checkNotNull(orig);
        Log2.checkNotNull(origNode);
        setTitle(title);
        this.orig=orig;
        this.origNode=origNode;
    }

    @Override
    protected final void okPerformed() {
        // If run throws, the error goes to the original reporter and the page stays open, with the
        // session not restored and complete not called.
        try {
            run(session.getResult());
        } catch (ActionException e) {
            orig.report(e);
            return;
        }
        // Restore happens only after run succeeds, so a failed task leaves the clone in place for
        // another try.
        session.restore();
        super.okPerformed();
    }

    /**
     * Template method for providing additional startup code.
     *
     * @param result The cloned object.
     */
    protected abstract void setup(Persistable result);

    /**
     * Template method for the actual task.
     *
     * @param result The cloned object.
     *
     * @throws ActionException If the task fails.
     */
    protected abstract void run(Persistable result)
    throws ActionException;

    /**
     * Create a new cloning session.
     *
     * @param source The object to clone.
     */
    public final void start(Persistable source) {
        // Each call replaces the previous session; complete uses whichever session was started
        // last, and fails if start was never called.
        session=new ObjectCloner(source, origNode, (byte) 0);
        setup(session.getResult());
    }

    /**
     * Add a node, associated with a page info.
     *
     * @param pageinfo The "external" page info.
     *
     * @param parent Not used; the node is always added to the root.
     */
    public final NavigationNode addNode(PageInfo pageinfo,
                                        NavigationNode parent) {
        // The parent argument is ignored: addPage gets null, so every node becomes a child of the
        // root.
        JComponent comp=pageinfo.getComponent();
        String title=pageinfo.getTitle();
        NavigationNode result=
            addPage(comp, title, null);
        // The page info is remembered as the key of the new node.
        nodeMap.put(pageinfo, result);
        return result;
    }
}
