package nortania;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class HistoryList implements Persistable {

    /** A logging object to add entries to. */
    private static final Log log = LogManager.getLog("nortania.history");


    /**
     * Loads the history from the specified file.
     * If the file can't be read, an empty history is returned.
     * @param source the file to read
     * @param fails passed to the error handler for unreadable files
     * @return the loaded or an empty history
     */
    public static HistoryList load(File source, Set fails){
        try {
            XmlDocument reader = XmlFiles.readTreeFile(source);
            return (HistoryList) XmlFiles.toSource(reader, createXmlMapping(), DescriptionErrorHandler.getInstance());
        } catch (SettingsException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (XmlException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (FileNotFoundException e) {
            IoErrorHandler.logMissingFile(e, source, log);
        }
        return new HistoryList();
    }






    /**
     * Writes an entry into an atomic field in a persistence
     * object.
     * @param name the name of the entry to write to
     * @param file the file or <tt>null</tt> to reset the entry
     * @param writer the section to write into
     * @throws NullPointerException if <tt>writer</tt> is <tt>null</tt>
     */
    public static void writeFileEntry(String name, File file, SettingsWriter writer){
        String filename = (file == null ? null : file.getAbsolutePath());
        writer.setString(name, filename);
    }


    /**
     * Gets a file entry from a persisted settings object.
     * @param name the name of the entry to lookup
     * @param reader the section to read from
     * @throws NullPointerException if <tt>reader</tt> is <tt>null</tt>
     */
    public static File readFileEntry(String name, Settings reader) throws SettingsException {
        // A missing entry reads as a null file.
        String filename = reader.getString(name, null);
        return (filename == null ? null : new File(filename));
    }






    /** remembered compare entries, most recent first */
    private final List compareEntries;

    /** remembered merge entries, most recent first */
    private final List mergeEntries;




    /** @see #load(File, Set) */
    HistoryList(){
        this.compareEntries = new ArrayList();
        this.mergeEntries = new ArrayList();
    }






    /**
     * Gets all the previously saved merge entries.
     * @return the merge entries of this history
     */
    public List getMergeEntries(){ return Collections.unmodifiableList(mergeEntries); }


    /**
     * Gets a filtered list of compare entries.
     * @param includeFiles <tt>true</tt> to include file compare entries
     * @param includeDirectories <tt>true</tt> to include directory compare entries
     */
    public List getCompareEntries(boolean includeFiles, boolean includeDirectories){
        List compares = new ArrayList(compareEntries.size());
        for (Iterator it = compareEntries.iterator(); it.hasNext();) {
            CompareEntry entry = (CompareEntry) it.next();
            if (entry.isDirectory()){
                if (includeDirectories) compares.add(entry);
            } else {
                if (includeFiles) compares.add(entry);
            }
        }
        return Collections.unmodifiableList(compares);
    }



    /**
     * Makes sure that a compare entry is remembered.
     * If the specified history entry is already in the history,
     * it is moved to the front.
     * Otherwise a new entry is added at the front.
     * @param left The first file argument to compare.
     * @param right The second file argument to compare.
     * @param historyEntries Number of history entries, incl. the added one.
     */
    public void addCompareEntry(File left, File right, int historyEntries){
        this.addEntry(left, right, false);
        this.compareEntries.removeAll(limitEntries(getCompareEntries(true, false), historyEntries));
    }


    /**
     * Makes sure that a directory compare entry is remembered.
     *
     * If the specified history entry is already in the history,
     * it is moved to the front.
     * Otherwise a new entry is added at the front.
     *
     * @param leftDir The first directory to compare.
     * @param rightDir The directory to compare with.
     * @param maxEntries number of entries to keep in the directory history
     */
    public void addDirectoryCompareEntry(File leftDir, File rightDir, int maxEntries){
        this.addEntry(leftDir, rightDir, true);
        this.compareEntries.removeAll(limitEntries(getCompareEntries(false, true), maxEntries));
    }



    /**
     * Remembers a merge entry.
     * @param left the first input file
     * @param right the second input file
     * @param output the output merge document
     * @param maxHistoryEntries the maximum number of merge entires
     *        to remember.
     */
    public void addMergeEntry(File left, File right, File output, int maxHistoryEntries){
        MergeEntry entry = new MergeEntry(left, right, output);
        mergeEntries.remove(entry);
        mergeEntries.add(0, entry);
        mergeEntries.removeAll(limitEntries(mergeEntries, maxHistoryEntries));
    }





    /**
     * Removes the specified compare entries from the history.
     */
    public void removeCompareEntries(Collection remedies){
        compareEntries.removeAll(remedies);
    }


    /**
     * Removes the specified merge entries from the history.
     */
    public void removeMergeEntries(Collection remedies) {
        mergeEntries.removeAll(remedies);
    }






    /** Writes this history to the specified file. */
    public void save(File target){
        try {
            XmlDocument writer = XmlFiles.readTree(this, "History", createXmlMapping());
            XmlFiles.writeTree(writer, target, "UTF-8");
        } catch (IOException e) {
            Log2.logException(e);
        } catch (SettingsException e) {
            Log2.logException(e);
        }
    }






    /**
     * Limits the entries to a specified number.
     * @return the collection of entries to be removed
     */
    private static Collection limitEntries(List entries, int max){
        List removals = new ArrayList();
        int n = max;
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Object entry = it.next();
            if (n <= 0) {
                removals.add(entry);
            } else {
                n--;
            }
        }
        return removals;
    }



    /**
     * Puts the specified compare entry at the front of the history,
     * removing an equal entry first.
     * @param leftFile the left file of a compare entry
     * @param rightFile the right file of a compare entry
     * @param directory flag determining whether a directory will
     *        be compared.
     */
    private void addEntry(File leftFile, File rightFile, boolean directory){
        CompareEntry entry = new CompareEntry(leftFile, rightFile, directory);
        this.compareEntries.remove(entry);
        this.compareEntries.add(0, entry);
    }






    /**
     * These element names must match the names in existing history files.
     */
    private static ConfigurationNode createXmlMapping(){
        ClassRegistry mappings = new ClassRegistry();
        mappings.register("History", HistoryList.class, new HistoryFactory());
        mappings.register("CompareEntry", CompareEntry.class, new CompareEntryFactory());
        mappings.register("MergeEntry", MergeEntry.class, new MergeEntryFactory());
        return mappings;
    }






    /** @see Persistable#save */
    public void save(SettingsWriter settings){
        settings.setCollectionOrDefault("compareEntries", compareEntries);
        settings.setCollectionOrDefault("mergeEntries", mergeEntries);
    }


    /** @see Persistable#load */
    public void load(Settings settings) throws SettingsException {
        settings.getCollectionOrDefault("compareEntries", compareEntries);
        settings.getCollectionOrDefault("mergeEntries", mergeEntries);
    }


}
