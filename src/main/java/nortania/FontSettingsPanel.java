/*
 * Builds a font editing panel with a family combo, a size field, a smoothing checkbox and a live
 * preview editor. Each change in the three controls reaches onValue, which writes them into a
 * private EditorFontSettings that the preview's theme was built from, then refreshes the preview.
 * The updating flag, also set by FontFamilyFocusListener, suppresses these refreshes while
 * controls are filled by code. loadSettings fills the controls under that flag and refreshes once
 * at the end.
 */
package nortania;

import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.BadLocationException;

/**
 * This class creates font controls with a preview.
 */
public final class FontSettingsPanel implements ValueListener2 {
    /**
     * Private settings object fed to the preview theme; applyPreview writes into this one, not
     * into the caller's settings.
     */
    private final EditorFontSettings fontSettings = new EditorFontSettings();
    final ChoiceModel fontFamilyField;
    private final TextField fontSizeField;
    private final CheckBoxToggle smoothTextCheckBox;
    private final CodeViewport previewPane;

    /**
     * Package-visible so FontFamilyFocusListener can set it; while true, control changes do not
     * refresh the preview.
     */
    boolean updating;

    public FontSettingsPanel() {
        FontListRenderer renderer = new FontListRenderer();
        fontFamilyField = new ChoiceModel("Font Family", renderer);
        ChoiceModel family = fontFamilyField;
        JComboBox fontsList = (JComboBox) family.getSecondaryPanel();
        fontsList.setRequestFocusEnabled(true);
        fontsList.addFocusListener(new FontFamilyFocusListener(this, fontsList, renderer));
        TextField sizeField = new TextField("Font Size");
        fontSizeField = sizeField;
        sizeField.attachDocumentListener();
        // Every size up to 20, then only every second one
        for (int i = 6; i <= 40; ) {
            sizeField.addItem((Object) String.valueOf(i));
            // Past 20 the counter steps by two: 6 to 20, then 22, 24, up to 40; after 40 it jumps
            // to 42 and the loop ends.
            if (++i > 20) ++i;
        }
        smoothTextCheckBox = new CheckBoxToggle("Smooth text display");
        previewPane = CodeViewport.createAlt(new DefaultEditorTheme(fontSettings), new SmartEditSettings());
        previewPane.getEditor().setDocument(createSampleDocument());
        fontFamilyField.addListener(this);
        fontSizeField.addListener(this);
        smoothTextCheckBox.addListener(this);
    }

    public final void onValue(PanelProvider context) {
        if (updating) return;
        applyPreview();
    }

    public final void loadSettings(EditorFontSettings settings) {
        updating = true;
        try {
            String family = settings.getFamily();
            // Before the combo has ever gained focus its list is empty; a one-item list holding
            // the saved family lets that family be selected.
            if (fontFamilyField.getItemCount() == 0) {
                fontFamilyField.setItems(Collections.singletonList(family));
            }
            ComponentUtils.fixSize(fontFamilyField.getSecondaryPanel());
            fontFamilyField.setSelectedItem2(family);
            fontSizeField.setSelectedValue(String.valueOf(settings.getSize()));
            smoothTextCheckBox.setSelected(settings.isAntialiased());
        } finally {
            updating = false;
        }
        // Outside the try, so the preview refreshes once after all three controls are set, not
        // once per control.
        applyPreview();
    }

    public final void saveSettings(EditorFontSettings settings) throws ActionException {
        // parseBounded is given the 6 to 40 range; if it throws, none of the setters below run, so
        // the settings object is left unchanged.
        int pointSize = IntegerField.parseBounded(fontSizeField.getText2(), "font size", fontSizeField, 6, 40);
        settings.setFamily((String) fontFamilyField.getNonNullItem());
        settings.setSize(pointSize);
        settings.setAntialiased(smoothTextCheckBox.isSelected());
    }

    public final void bind(EventSink bindings) {
        fontFamilyField.layoutInto(bindings);
        fontSizeField.layoutInto(bindings);
        smoothTextCheckBox.attach(bindings);
    }

    public final JComponent createPanel() {
        GridBagBuilder builder = new GridBagBuilder();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addSectionGap();
        builder.addRow();
        builder.addRowGap();
        builder.addRow();
        builder.addColumn();
        builder.addColumnGap();
        builder.addColumn();
        builder.finishRow();
        builder.addColumn();
        builder.addColumnGap();
        builder.addTrailingColumn();
        builder.add(fontFamilyField, 0, 0);
        builder.add(fontSizeField, 0, 4);
        builder.add(smoothTextCheckBox.getSecondaryPanel(), 2, 0, 1, 7, true, true, true, false);
        builder.add(new JLabel(ColonLabel.addColon("Preview")), 4, 0, 1, 7);
        builder.add(previewPane.getScrollPane(), 6, 0, 1, 7);
        return builder.build();
    }

    private void applyPreview() {
        try {
            // When the size is invalid the exception is swallowed below, so the preview keeps its
            // previous settings.
            saveSettings(fontSettings);
            previewPane.getEditor().refreshAll();
        } catch (ActionException ex) {
            // Ignore errors
        }
    }

    private static SearchDocument createSampleDocument() {
        StringBuilder buf = new StringBuilder();
        // Printable ASCII from space (0x20) up to 0x7F; a newline goes before each code whose low
        // four bits are zero, e.g. 0x30 and 0x40, except at the start, giving six lines of 16
        // characters.
        for (char ch = ' '; ch < 0x80; ++ch) {
            if ((ch & 0xF) == 0 && buf.length() > 0) buf.append('\n');
            buf.append(ch);
        }
        String text = buf.toString();
        SearchDocument result = new SearchDocument(
                EmptyHighlighter.INSTANCE,
                DocumentEditor.create(new ConstantFunction(EmptyNode.EMPTY)),
                new ArrayCharStore(),
                DefaultSectionFactory.INSTANCE);
        result.applyEdit("", EmptyNode.EMPTY);
        try {
            result.insertString(0, text, null);
        }
        catch (BadLocationException e) {
            // Inserting at offset 0 into a fresh document is not expected to fail; any such
            // failure is rethrown unchecked.
            throw new SyncException(e);
        }
        return result;
    }
}
