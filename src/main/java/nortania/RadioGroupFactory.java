/*
 * Builds a column of radio buttons from a list of RadioOption entries, one row per option with a
 * gap between consecutive rows, and returns the layout that GridBuilder.build produces.
 */
package nortania;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

final class RadioGroupFactory extends ComponentFactory3 {
    RadioGroupFactory(String name) {
        super(name);
    }

    @Override
    public final JComponent buildComponent(List options, ComponentHeader header) {

        boolean isFirst = true;
        GridBuilder layout = new GridBuilder();
        GridBuilder gridBuilder = layout;
        GridBuilder gridBuilder2 = layout;
        int i = 0;
        layout.getResizableHeight(0);
        // With no options the loop is skipped and an empty layout is built.
        Iterator it = options.iterator();
        while (it.hasNext()) {
            Object optionObject;
            RadioOption option;
            option = (RadioOption) (optionObject = it.next());
            // A row gap goes before every option except the first, so the column has no leading
            // gap.
            if (!isFirst) {
                gridBuilder2.addRowGap();
                i = gridBuilder2.getWidthNoStretch(0, header);
            } else {
                isFirst = false;
                i = gridBuilder.getWidthNoStretch(0, header);
            }
            gridBuilder2.add(option.getButton(), i, 0, false, true, false, false);
        }
        return layout.build();
    }

}
