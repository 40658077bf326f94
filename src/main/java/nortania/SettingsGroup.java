/*
 * Owns one instance of each of the five settings pages and moves ProfileSettings values into and
 * out of them. applyAll hands each page to the subclass's applySettings. loadSettings fills the
 * pages from a ProfileSettings, and storeSettings writes them back in the same page order. Two
 * pages work on the same filter object of the directory comparison settings, so both read it and
 * both write to it.
 */
package nortania;

public abstract class SettingsGroup
{
    private final CompareOptionsPage directoryGroup;
    private final CompareGroupPage compareGroup;
    private final ExcludePatternsPage viewGroup;
    private final DirectoryPatternsPage fileGroup;
    private final CheckPointPage checkPointGroup;

    /**
     * Subclasses decide where a page goes; applyAll calls this once for each page, in a fixed
     * order.
     */
    protected abstract void applySettings( PageInfo link );

    protected SettingsGroup()
    {
        directoryGroup = new CompareOptionsPage();
        compareGroup = new CompareGroupPage();
        viewGroup = new ExcludePatternsPage();
        fileGroup = new DirectoryPatternsPage();
        checkPointGroup = new CheckPointPage();
    }


    public final void loadSettings( ProfileSettings xmlSource )
    {
        compareGroup.loadSettings( xmlSource );
        directoryGroup.loadSettings( xmlSource.getDirectoryComparisonSettings() );
        // Both this page and the next read the same filters of the directory comparison settings.
        viewGroup.loadOptions( xmlSource.getDirectoryComparisonSettings().getFilter() );
        fileGroup.loadSettings( xmlSource.getDirectoryComparisonSettings().getFilter() );
        checkPointGroup.loadSettings( xmlSource.getEncodingSettings() );
    }

    public final void applyAll()
    {
        applySettings( directoryGroup );
        applySettings( compareGroup );
        applySettings( viewGroup );
        applySettings( fileGroup );
        applySettings( checkPointGroup );
    }


    /**
     * If a page's save throws ActionException, the pages after it are not stored.
     */
    public final void storeSettings( ProfileSettings xmlSource )
        throws ActionException
    {
        compareGroup.saveSettings( xmlSource );
        directoryGroup.saveSettings( xmlSource.getDirectoryComparisonSettings() );
        viewGroup.saveOptions( xmlSource.getDirectoryComparisonSettings().getFilter() );
        fileGroup.saveSettings( xmlSource.getDirectoryComparisonSettings().getFilter() );
        checkPointGroup.saveSettings( xmlSource.getEncodingSettings() );
    }
}
