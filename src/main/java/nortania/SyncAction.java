package nortania;

/**
 * Menu action that opens the dialog for registering a license file.
 */
public final class SyncAction extends BaseAction
{
    /**
     * All three are fixed here. Each perform builds a new RegisterDialog over the same owner.
     */
    public SyncAction( final OptionSet licenseManager, final AppConfig owner, final ProductInfo productInfo )
    {
        this.licenseManager = (OptionSet)Log2.checkNotNull( licenseManager );
        this.owner = (AppConfig)Log2.checkNotNull( owner );
        this.productInfo = (ProductInfo)Log2.checkNotNull( productInfo );
    }

    @Override
    public final void perform()
    {
        // The dialog does the registering itself when confirmed, so the result is not needed.
        ErrorDialogs.showDialog( new RegisterDialog( owner, licenseManager, productInfo ), owner );
    }

    private final OptionSet licenseManager;
    private final AppConfig owner;
    private final ProductInfo productInfo;
}
