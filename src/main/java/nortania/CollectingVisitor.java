package nortania;

import java.util.ArrayList;
import java.util.List;

/**
 * Write-only preferences storage for collecting children of a given node.<p>
 * 
 * Collects all objects whose content references the given parent.
 * This works by writing the content to this object. Throws
 * {@link RetryableException} on finding the parent, since the parent
 * itself is not to be written out.
 * <p>
 * The children are accessible using {@link #getCollected()}.
 */
final class CollectingVisitor extends AbstractPreferenceWriter {

    /** Already collected objects; may contain duplicates */
    private final List collected = new ArrayList();
    
    /** The parent that is to be found and skipped */
    private final Persistable root;

    /**
     * @see CollectingVisitor
     *
     * @param parent root for collection
     */
    CollectingVisitor(Persistable parent) {
    	// This writer is backed by the empty reader, so no settings are read during collection.
    	super(ForwardingReader.EMPTY);
        this.root = parent;
    }
	
	/* inherit javadoc */
	@Override
	protected final void writeNodeTo(
	        Persistable xmlRoot, ObjectType type) {
	    // Finding the parent by reference aborts writing of the current child, so that child is
	    // collected; the parent written in full (anyObjectType) is ignored.
	    if (xmlRoot == root && type != ObjectTypes.anyObjectType) {
            // sneakyThrow lets the checked exception pass through a method that declares none.
            throw sneakyThrow(new RetryableException());
	    }
	}

	/* inherit javadoc */
	@Override
	public final void putNodeWithMode(String key, Persistable xmlRoot, ObjectType type) {
	    try {
	        super.putNodeWithMode(key, xmlRoot, type);
	    } catch (Exception e) {
	        // A new RetryableException starts with two retries, so the first catch site rethrows
	        // it and the second collects. Which frame is the collector therefore depends on how
	        // deep the nesting is.
	        if (e instanceof RetryableException && !((RetryableException) e).hasRetriesLeft()) {
	            // The same object can be added more than once, so the result may contain
	            // duplicates.
	            collected.add(xmlRoot); // Object referencing the root found; collect it and continue
	        } else {
	        	throw e;
	        }
	    }
	}

	/* inherit javadoc */
	@Override
	public final void setPersistable(String key, Persistable xmlRoot) {
	    try {
	        // Written as anyObjectType; writeNodeTo ignores the root itself for this type.
	        super.putNodeWithMode(key, xmlRoot, ObjectTypes.anyObjectType);
	    } catch (Exception e) {
	        if (e instanceof RetryableException && !((RetryableException) e).hasRetriesLeft()) {
                collected.add(xmlRoot); // Object referencing the root found; collect it and continue
    	    } else {
    	    	throw e;
    	    }
	    }
	}

	/* inherit javadoc */
	@Override
	public final void setPersistableOrDefault(
            String key, Persistable xmlRoot) {
        try {
            // Written as referenceType, so a reference to the root counts as a child.
            super.putNodeWithMode(key, xmlRoot, ObjectTypes.referenceType);
        } catch (Exception e) {
            if (e instanceof RetryableException && !((RetryableException) e).hasRetriesLeft()) {
                collected.add(xmlRoot); // Object referencing the root found; collect it and continue
            } else {
                throw e;
            }
        }
    }

	/**
     * Returns array of collected children. Safe for modification.
     * 
     * @return collected children
     */
    public final Persistable[] getCollected() {
        // A new array is built on every call, so callers may modify it.
        Persistable[] ret = new Persistable[collected.size()];
        collected.toArray(ret);
        return ret;
    }

    /** Throws the given exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
