package nortania;

/**
 * Decides which elements without counterparts on the other side are removed.
 */
public class DiscardPolicy
{
    private boolean enabled;

    public boolean isDiscardable(int numberOfMatchesAvailable)
    {
        // Discards elements that never occur on the other side.
        return enabled && numberOfMatchesAvailable == 0;
    }

    public DiscardPolicy(boolean enabled)
    {
        super();
        // The argument is ignored, so the policy is always enabled.
        this.enabled = true;
    }

    public DiscardPolicy()
    {
        super();
    }
}
