/*
 * Reveals a file in Finder by running osascript with a small AppleScript run handler, draining the
 * process output through StreamEater on the given executor. A failure to start the process is
 * logged and handed to the subclass's onError.
 */
package nortania;

import java.io.File;
import java.io.IOException;

public abstract class FinderRevealer {
    protected abstract void onError(IOException exception, File file);

    private final TaskExecutor taskRunner;

    private static final Log log = LogManager.getLog("sc.application.revealInFinder");

    protected FinderRevealer(TaskExecutor taskRunner) {
        this.taskRunner = Log2.checkNotNull(taskRunner);
    }

    public final void reveal(File file) {
        Log2.checkNotNull(file);
        String executablePath = "" + "/usr/bin/osascript" + "";
        // Passed as the last command element, after the script lines, it becomes item 1 of argv
        // inside the run handler.
        String filePath = file.getAbsolutePath();

        // The path is passed as a script argument instead of being embedded in the script text.

        String[] command = new String[] {
            executablePath,
            "-e",

            "on run argv",
            "-e",

            "tell app \"Finder\" to reveal (item 1 of argv as POSIX file)",
            "-e",
            "tell app \"Finder\" to activate",
            "-e",
            "end run",
            filePath};

        try {
            Process process = Runtime.getRuntime().exec(command);
            // Returns once both drain tasks have started, without waiting for osascript to exit.
            StreamEater.eatStreams(process, taskRunner);
        } catch (IOException e) {
            log.error("Error revealing '" + filePath + "' in Finder", e);
            onError(e, file);
        }
    }
}
