/*
 * Panel for choosing a text encoding: either the system default, reported as null, or a named
 * charset picked from a combo box. Two radio options share one button group, the combo is enabled
 * only while the custom option is chosen, and the charset name list is gathered once and cached
 * for all instances.
 */
package nortania;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import org.jetbrains.annotations.Nullable;

public final class EncodingSettingsPanel
{
    private final RadioOption2 systemDefaultRadio;
    private final RadioOption2 customEncodingRadio;
    private final ChoiceModel encodingCombo;
    /**
     * Filled lazily by listCharsetNames and then reused by every later panel.
     */
    private static List availableCharsets;

    public EncodingSettingsPanel()
    {
        final ButtonGroup radioGroup = new ButtonGroup();
        this.systemDefaultRadio = new RadioOption2("Use system's default encoding", radioGroup);
        this.customEncodingRadio = new RadioOption2(ColonLabel.addColon("Use following encoding"), radioGroup);
        this.encodingCombo = new ChoiceModel(null);
        this.encodingCombo.setItems(listCharsetNames());
        // Default mode is selected before syncing, so a new panel starts with the combo disabled.
        this.systemDefaultRadio.select();
        syncComboSelection();
        ComponentEnabler.linkList(this.customEncodingRadio, new Enablement[]{ComponentEnabler.forField(this.encodingCombo)});
    }

    @Nullable
    public final String getEncoding()
    {
        // Null stands for the system default; a custom choice is checked with isEncodingSupported
        // before it is returned.
        if (this.systemDefaultRadio.isChosen())
            return null;
        else
        {
            final String encoding = (String)this.encodingCombo.getSelectedItem();
            Log2.check(isEncodingSupported(encoding), encoding);
            return encoding;
        }
    }

    public final void setEncoding(@Nullable final String encoding)
    {
        // A non-null name switches to custom mode and selects that name in the combo;
        // syncComboSelection then matches the combo's enabled state to the chosen radio.
        if (encoding != null)
        {
            this.customEncodingRadio.select();
            this.encodingCombo.setSelectedItem2(encoding);
        }
        else
            this.systemDefaultRadio.select();
        syncComboSelection();
    }

    public final JComponent buildPanel(final ComponentHeader gap)
    {
        final GridBuilder panelBuilder = new GridBuilder();
        panelBuilder.addColumn();
        panelBuilder.addColumnGap();
        panelBuilder.addFillColumn();
        panelBuilder.getWidthNoStretch(0, gap);
        panelBuilder.addRowGap();
        panelBuilder.addRow();
        panelBuilder.add(this.systemDefaultRadio.getSecondaryPanel(), 0, 0, 1, 3, true, true, true, false);
        panelBuilder.add(this.customEncodingRadio.getSecondaryPanel(), 2, 0);
        panelBuilder.add(this.encodingCombo.getSecondaryPanel(), 2, 2, 1, 1, false, true, false, true);
        return panelBuilder.build();
    }

    private static boolean isEncodingSupported(final String encoding)
    {
        try
        {
            // An unsupported name makes the reader or writer constructor throw
            // UnsupportedEncodingException, an IOException, so the check returns false.
            final InputStreamReader reader = new InputStreamReader(new EmptyInputStream(), encoding);
            reader.close();
            final OutputStreamWriter writer = new OutputStreamWriter(NullOutputStream.INSTANCE, encoding);
            writer.close();
            return true;
        }
        catch (final IOException e)
        {
            return false;
        }
    }

    private void syncComboSelection()
    {
        this.encodingCombo.setEnabledState(this.customEncodingRadio.isChosen());
    }

    private static List listCharsetNames()
    {
        if (availableCharsets == null)
        {
            availableCharsets = new ArrayList();
            // The names come from the JVM's available charsets and are then re-sorted with
            // Comparisons.STRING_ORDER.
            final SortedMap<String, Charset> charsets = Charset.availableCharsets();
            for (String name : charsets.keySet()) {
                availableCharsets.add(name);
            }
            Collections.sort(availableCharsets, Comparisons.STRING_ORDER);
        }
        return availableCharsets;
    }
}
