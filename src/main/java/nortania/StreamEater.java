/*
 * Drains a process's stdout and stderr on two executor tasks, discarding the bytes apart from
 * debug logging. eatStreams blocks until both tasks have begun running, using a latch counted down
 * at the start of run, but it does not wait for the streams to end.
 */
package nortania;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

public final class StreamEater implements Runnable {
    private final String name;
    private final InputStream input;
    private final OutputStream output;
    private final CountDownLatch startLatch;

    public static void eatStreams(Process process, TaskExecutor taskRunner) {
        // Count 2 matches the two eaters; the executor must start both tasks or await does not
        // return.
        CountDownLatch startLatch = new CountDownLatch(2);
        taskRunner.execute(new StreamEater("out", process.getInputStream(), null, startLatch));
        taskRunner.execute(new StreamEater("err", process.getErrorStream(), null, startLatch));

        Log log = LogManager.getLog("q.process");
        log.debug("waiting until each eater process has been started");
        try {
            startLatch.await();
        } catch (InterruptedException e) {
            log.error("interrupted waiting for process-reading threads to start", e);
        }
    }

    private StreamEater(String name, InputStream input, OutputStream output, CountDownLatch startLatch) {
        this.name = Log2.checkNotNull(name);
        this.input = Log2.checkNotNull(input);
        this.output = output;
        this.startLatch = Log2.checkNotNull(startLatch);
    }

    /**
     * Reads one byte at a time until end of stream; with debug on, each byte is logged in hex and,
     * for codes 32 to 127, also as a character. A read error ends the loop and is logged.
     */
    public final void run() {
        Log log = LogManager.getLog("q.process");
        startLatch.countDown();
        log.debug(name + " started reading");
        try {
            int c = input.read();
            while (c != -1) {
                if (log.isDebugEnabled()) {
                    log.debug(name + ": " + Strings.toHex(c, 2) + (c >= 32 & c < 128 ? " " + (char) c : ""));
                }
                if (output != null) {
                    output.write(c);
                }
                c = input.read();
            }
            log.debug(name + ": reached end of stream");
        } catch (IOException e) {
            log.error("error reading process output/error", e);
        }
    }
}
