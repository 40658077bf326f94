package nortania;

import java.io.File;

/**
 * Formats file paths for display and provides the search options
 * of text settings.
 *
 */
public class PathFormatter implements  SearchOptionsHolder {

    /**
     * Compresses a path with ellipses.
     * This cosmetic renderer shortens the parent path and doesn't
     * alter the name of the formatted path.
     * @return a shortened path string that is ready to be displayed
     */
    public static String shortPath(File file){
        String path = file.getParent();
        if (path == null) {
            // no parent directory
            path = file.getAbsolutePath();
            return Strings.abbreviateMiddle(path, 30);
        } else {
            // insert ellipses in path
            return Strings.abbreviateMiddle(path, 25) + File.separator + file.getName();
        }
    }


    private TextSettings settings;


    /**
     * Creates a new formatter without settings.
     */
    PathFormatter(){}

    /**
     * Creates a new formatter for the specified settings.
     * @param settings provides the search options
     * @throws NullPointerException if <tt>settings</tt> is <tt>null</tt>
     */
    public PathFormatter(TextSettings settings){
        this.settings = (TextSettings) Log2.checkNotNull(settings);
    }


    /**
     * Gets the search options of the action settings.
     */
    public SearchOptions getSearchOptions(){
        return settings.getActionSettings().getSearchOptions();
    }


    /**
     * Gets the flags of the action settings.
     * @return the flags
     */
    public int getFlags(){
        return settings.getActionSettings().getFlags();
    }


}
