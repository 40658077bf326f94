/*
 * Base for JIDE list intelli-hints. Its popup is resizable, and its list selects and scrolls to
 * the first entry whenever new data is set.
 */
package nortania;

import com.jidesoft.hints.AbstractListIntelliHints;
import com.jidesoft.popup.JidePopup;

import javax.swing.JList;
import javax.swing.text.JTextComponent;

public abstract class ListHintsBase extends AbstractListIntelliHints {

	protected ListHintsBase(JTextComponent component) {
		super(component);
	}

	@Override
	protected JidePopup createPopup() {
		JidePopup p = super.createPopup();
		p.setResizable(true);
		return p;
	}

	@Override
	protected void setListData(Object[] listData) {
		super.setListData(listData);
		// An empty list has no row 0, so the selection is skipped.
		if (listData.length > 0) {
			JList itemList = this.getList();
			itemList.setSelectedIndex(0);
			itemList.scrollRectToVisible(itemList.getCellBounds(0, 0));
		}
	}
}
