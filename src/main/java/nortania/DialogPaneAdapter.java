package nortania;

/**
 * Implemented by windows hosting an AbstractDialog. closeWithResult calls openDialog on the
 * nearest enclosing one.
 */
public interface DialogPaneAdapter {
   void openDialog();
}
