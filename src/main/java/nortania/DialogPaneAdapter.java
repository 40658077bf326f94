package nortania;

/**
 * Implemented by windows hosting an AbstractDialog. closeWithResult calls closeDialog on the
 * nearest enclosing one.
 */
public interface DialogPaneAdapter {
   void closeDialog();
}
