package nortania;

/**
 * A Handler for description errors.
 */
public final class DescriptionErrorHandler implements ExceptionHandler
{
	/**
	 * The warnings go to this named log.
	 */
	private final static Log log = LogManager.getLog("q.description.xml");
	
	/**Returns an Instance of the DescriptionErrorHandler*/
    public static ExceptionHandler getInstance()
    {
        return INSTANCE;
    }

    private DescriptionErrorHandler() { }

    /**Logs the message of the given MissingSettingException as a warning*/
    public final void handle(MissingSettingException e)
    {
        // Missing settings are only warned about and not rethrown, so processing continues.
        log.warn(e.getMessage());
    }
    
    /** The single Instance of the DescriptionErrorHandler*/
    private final static ExceptionHandler INSTANCE = new DescriptionErrorHandler();
}
