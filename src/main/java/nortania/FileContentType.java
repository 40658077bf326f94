package nortania;

/**
 * Content type of a compared file: text files can be compared line by line, binary files cannot.
 */
public final class FileContentType {
    /**
     * Compared by identity: only these two instances exist, because the constructor is private.
     */
    public static final FileContentType text = new FileContentType("text");
    public static final FileContentType binary = new FileContentType("binary");

    private final String name;

    private FileContentType(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
