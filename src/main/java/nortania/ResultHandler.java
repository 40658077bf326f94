package nortania;

/**
 * Receives the outcome of a license status check; each ListenerHost status calls at most one of
 * these methods.
 */
public interface ResultHandler {

    /**
     * The evaluation period of a demo license is over.
     */
    void confirm();

    /**
     * The free update period of the license does not cover this version.
     */
    void retry();

    /**
     * The license file is invalid.
     */
    void cancel();
}
