/*
 * Step list for a PageNavigator: a bold title followed by one label per page, refreshed each time
 * the navigator reports a change. A label is created the first time its page appears and is kept
 * in labelsByItem, so each page gets one label. Each refresh sets every label's enabled state from
 * the navigator and moves the highlighted icon to the selected page's label.
 */
package nortania;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class ItemListPanel extends JPanel implements ValueListener {
    /**
     * Padding of 1 px top and bottom and 2 px left and right around each step label.
     */
    private static final Border emptyBorder = new EmptyBorder(1, 2, 1, 2);
    private final Map labelsByItem = new HashMap();
    private final GridBuilder layout;
    private final PageNavigator model;
    private JLabel selectedLabel;

    public ItemListPanel(PageNavigator model) {
        Log2.checkNotNull(model);
        this.model = model;
        this.layout = new GridBagBuilder(this);
        this.layout.getHeight(0);
        setOpaque(false);
        JLabel title = new JLabel(UiStrings.getWizardSteps());
        title.setFont(IconSheet.getEmphasizedFont());
        this.layout.add(title, this.layout.getWidth(0), 0);
        this.layout.getWidth(4);
        // Registered only after the title is laid out; page labels appear on the first
        // valueChanged call.
        model.addListener(this);
    }

    public final void valueChanged(Object sourceObject) {
        PageNavigator source = (PageNavigator) sourceObject;

        ItemListPanel panel = this;
        Page selectedItem = panel.model.getSelected();
        Iterator it = panel.model.getItems().iterator();
        while (it.hasNext()) {
            Object itemObject = it.next();
            Page item = (Page) itemObject;
            // A page not seen before gets a new label with the unselected icon, appended below the
            // existing ones.
            if (!panel.labelsByItem.containsKey(item)) {
                Page page = item;
                ItemListPanel panel2 = panel;
                panel2.layout.getWidth(2);
                JLabel label = new JLabel(page.getName());
                label.setIcon(Icons2.getWizardStepIconFirst());
                label.setOpaque(false);
                label.setBorder(emptyBorder);
                panel2.labelsByItem.put(page, label);
                panel2.layout.add(label, panel2.layout.getWidth(0), 0);
            }
            JLabel label2 = (JLabel) panel.labelsByItem.get(item);
            // A label is enabled only when the navigator enables that page and some page is
            // selected; with no selection, every label is greyed out.
            label2.setEnabled(panel.model.isItemEnabled(item) && selectedItem != null);
            // Identity comparison: the selected page's label gets the second icon, and the
            // previously highlighted label goes back to the first.
            if (selectedItem == item) {
                ItemListPanel panel3 = panel;
                JLabel selected = (JLabel) panel3.labelsByItem.get(item);
                if (selected != null) {
                    if (panel3.selectedLabel != null) {
                        panel3.selectedLabel.setIcon(Icons2.getWizardStepIconFirst());
                    }
                    panel3.selectedLabel = selected;
                    selected.setIcon(Icons2.getWizardStepIconSecond());
                }
            }
        }
    }

}
