package nortania;

/** Cancel that can't be cancelled. */
public final class NoOpFlag implements CancelToken
{
    public static final CancelToken instance = new NoOpFlag();
    /**
     * The single shared instance is the only way to get one.
     */
    private NoOpFlag() {/* singleton */}

    public final boolean isCancelled()
    {
        return false;
    }

    /** Cannot be set. */
    public final void setCancelled(boolean flag)
    {
    }
}
