/*
 * Supplies a new SetupWizard on each get() call, built from the file set, options, directories,
 * purchase links and config files captured at construction; the launcher argument is not kept.
 */
package nortania;

final class DocumentSupplier implements Supplier {
    private FileSet fileSet;
    private OptionSet options;
    private AppDirectories directories;
    private PurchaseLinks purchaseLinks;
    private ConfigFiles configFiles;

    DocumentSupplier(NortaNiaLauncher launcher, FileSet fileSet, OptionSet options, AppDirectories directories, PurchaseLinks purchaseLinks, ConfigFiles configFiles) {
        this.fileSet = fileSet;
        this.options = options;
        this.directories = directories;
        this.purchaseLinks = purchaseLinks;
        this.configFiles = configFiles;
    }

    @Override
    public final Object get() {
        return new SetupWizard(this.fileSet, this.options, this.directories, this.purchaseLinks, this.configFiles);
    }
}
