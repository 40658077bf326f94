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
        // The argument decides whether the policy is enabled.
        this.enabled = enabled;
    }

    public DiscardPolicy()
    {
        super();
    }
}
