package nortania;

import javax.swing.plaf.UIResource;

/** UIResource variant of ComboBoxTextEditor */

public final class ComboBoxEditorResource
        extends ComboBoxTextEditor implements UIResource {
}
