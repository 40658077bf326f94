package nortania;

import java.util.List;

/**
 * Gives the session's current profile and the full list of saved profiles.
 */
final class CompareSessionSource implements ProfileProvider
{
    CompareSessionSource( DirectoryCompareFrame session )
    {
        this.session = session;
    }


    public final Profile getProfile()
    {
        return session.profile;
    }


    public final List getProfiles()
    {
        return session.getProfiles().getProfiles();
    }

    private DirectoryCompareFrame session;
}
