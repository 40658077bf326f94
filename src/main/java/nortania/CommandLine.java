/*
 * Turns the raw argument array into up to three resolved paths (left, right and an optional base)
 * plus flags that tell the caller what kind of comparison to run. parse consumes an optional
 * leading "--pwd:" argument that replaces the working directory. It resolves each remaining
 * positional argument against that directory and hands the results to the constructor. The
 * constructor joins a directory that is paired with a file onto that file's name, and drops one
 * path when two of them turn out to be the same file. The fields are assigned only in the
 * constructor and are read afterwards through the getters.
 */
package nortania;

import java.io.File;

/**
 * Parses arguments from the command line.
 */
public final class CommandLine {
    /**
     * Passed to every DigestUtil.isSameFile call the constructor makes.
     */
    private static final Log log = LogManager.getLog("nortania.interpreter");

    /**
     * True for a two-path run where at least one side was a file; false in every three-path run.
     */
    private boolean leftOnly;
    /**
     * True only for a two-path run where both sides are directories.
     */
    private boolean directoryPair;
    /**
     * Set only in the three-path case once the directory sides have been joined to file names, and
     * cleared again if two of the three paths match.
     */
    private boolean needsCheck;

    private File leftFile;
    /**
     * Null when no second argument was given, or when it was dropped because it is the same file
     * as the left one.
     */
    private File rightFile;
    /**
     * Null when no third argument was given, or when it was dropped because it matched the left or
     * right file.
     */
    private File baseFile;

    /**
     * Parses the arguments given to the application and returns them wrapped in
     * a new instance.
     *
     * @param args command line arguments
     * @return parsed arguments
     */
    public static CommandLine parse(String[] args) {
        // Index of the next unread argument; it becomes 1 when a "--pwd:" argument is present.
        int pos = 0;

        // Only the first argument is checked for the prefix; without it, the JVM's user.dir
        // property is the base for relative paths.
        final String pwdArg = getArg(args, pos);
        File pwd = new File(System.getProperty("user.dir"));
        if (pwdArg != null && pwdArg.startsWith("--pwd:")) {
            String argValue = pwdArg.substring("--pwd:".length());
            pwd = new File(argValue);
            // exitWithError ends the process, so the directory check and the increment below run
            // only for an absolute path.
            if (!pwd.isAbsolute()) {
                exitWithError("The path after '--pwd:' needs to be an absolute path.");
            }
            if (!pwd.isDirectory()) {
                exitWithError("The path after '--pwd:' needs to be a directory path.");
            }
            // Skips the option so that positionals start after it, e.g. ["--pwd:/w", "a", "b"]
            // gives left /w/a, right /w/b and base null.
            pos++;
        }
        // getArg returns null past the end of the array, so missing arguments arrive as null files
        // rather than throwing.
        final File left = resolveArg(args, pos++, pwd);
        final File right = resolveArg(args, pos++, pwd);
        final File base = resolveArg(args, pos, pwd);

        return new CommandLine(left, right, base);
    }

    /**
     * Creates a new command line instance.
     *
     * @param leftFile  the left file/directory
     * @param rightFile the right file/directory
     * @param baseFile  the optional base file/directory
     */
    private CommandLine(File leftFile, File rightFile, File baseFile) {
        // With no left argument, every field keeps its default of a null file or a false flag.
        if (leftFile == null) {
            return;
        }
        this.leftFile = leftFile;

        // With only a left argument, only leftFile is set and all flags stay false.
        if (rightFile == null) {
            return;
        }
        this.rightFile = rightFile;

        if (baseFile != null) {
            this.baseFile = baseFile;
        }

        // Three-path case; the flags leftOnly and directoryPair are never set here.
        if (this.baseFile != null) {
            boolean leftIsDir = this.leftFile.isDirectory();
            boolean rightIsDir = this.rightFile.isDirectory();
            boolean baseIsDir = this.baseFile.isDirectory();
            // Three directories are kept unchanged, and needsCheck stays false.
            if (leftIsDir && rightIsDir && baseIsDir) {
                return;
            }
            // A left directory takes the base's name if the right side is also a directory,
            // otherwise the right file's name; e.g. left /a (dir), right /b/x.txt, base /c/x.txt
            // gives /a/x.txt.
            if (leftIsDir) {
                this.leftFile = new File(this.leftFile,
                        rightIsDir ? this.baseFile.getName() : this.rightFile.getName());
            }
            if (rightIsDir) {
                // When left was a directory, the base name is used here so that the just-joined
                // left path is not used as the name source.
                this.rightFile = new File(this.rightFile,
                        leftIsDir ? this.baseFile.getName() : this.leftFile.getName());
            }
            if (baseIsDir) {
                // Reads rightFile after it may already have been joined, which gives the same name
                // as the right side.
                this.baseFile = new File(this.baseFile,
                        leftIsDir ? this.rightFile.getName() : this.leftFile.getName());
            }

            this.needsCheck = true;
            // Only one path is dropped: a left/right match removes the right file, and only
            // otherwise does a base match with either side remove the base.
            if (DigestUtil.isSameFile(this.leftFile, this.rightFile, log)) {
                this.rightFile = null;
                this.needsCheck = false;
            } else if (DigestUtil.isSameFile(this.leftFile, this.baseFile, log)
                    || DigestUtil.isSameFile(this.rightFile, this.baseFile, log)
            ) {
                this.baseFile = null;
                this.needsCheck = false;
            }
        } else {
            if (leftFile.isDirectory()) {
                if (rightFile.isDirectory()) {
                    this.directoryPair = true;
                } else {
                    // Left directory with right file becomes a comparison of left/<right name>
                    // against the right file.
                    this.leftFile = new File(leftFile, rightFile.getName());
                    this.leftOnly = true;
                }
            } else {
                if (rightFile.isDirectory()) {
                    // A right directory is joined with the left file's name; both file cases then
                    // count as leftOnly.
                    this.rightFile = new File(rightFile, leftFile.getName());
                }
                this.leftOnly = true;
            }
        }

        // Only a two-path run can reach this with a flag set; if both paths name the same file,
        // the right file is dropped and the caller sees no flag at all.
        if ((leftOnly || directoryPair) && DigestUtil.isSameFile(this.leftFile, this.rightFile, log)) {
            this.rightFile = null;
            this.leftOnly = false;
            this.directoryPair = false;
        }
    }

    public boolean isLeftOnly() {
        return leftOnly;
    }

    public boolean isDirectoryPair() {
        return directoryPair;
    }

    public boolean needsCheck() {
        return needsCheck;
    }

    public File getLeftFile() {
        return leftFile;
    }

    public File getRightFile() {
        return rightFile;
    }

    public File getBaseFile() {
        return baseFile;
    }

    /**
     * Prints to standard error and ends the JVM with status -1, so callers never continue after
     * it.
     */
    private static void exitWithError(String message) {
        System.err.println(message);
        System.exit(-1);
    }

    /**
     * An absolute argument is kept as-is and a relative one is resolved under parentDir, e.g.
     * "b.txt" with /w gives /w/b.txt.
     */
    private static File resolveArg(String[] args, int position, File parentDir) {
        String fileArg = getArg(args, position);
        if (fileArg == null) {
            return null;
        }
        File file = new File(fileArg);
        if (file.isAbsolute()) {
            return file;
        } else {
            return new File(parentDir, fileArg);
        }
    }

    /**
     * Returns null for a position past the end, which is how absent optional arguments are
     * represented.
     */
    private static String getArg(String[] args, int position) {
        if (position >= args.length) {
            return null;
        } else {
            return args[position];
        }
    }
}
