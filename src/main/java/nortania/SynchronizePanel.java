/*
 * Dialog page where the user reviews a synchronize. It shows a checkpoint date, a table of
 * classified sync items, a prune checkbox, and either a checkbox to store the checkpoint or an
 * info text. setup copies the file nodes and classifies them against the date. Every date change
 * reclassifies the stored nodes, which builds fresh items with the default selection. After the
 * dialog closes, the caller reads the checked items and both checkbox states.
 */
package nortania;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jetbrains.annotations.NotNull;

/**
 * Displays the options available for synchronize.
 */
final class SynchronizePanel extends NextButtonPage
    implements HyperlinkListener, ValueListener
{
    private final DateTimeEditor datePicker;
    private final KeyedCardContainer storageChooser;
    private final HtmlPanel infoPane;
    private final CheckBoxToggle pruneCheckBox;
    private final CheckBoxToggle checkPointCheckBox;
    private final ColumnTableModel table;
    private final AppConfig owner;
    /**
     * The file nodes from the last setup, held in a separate list so that reclassifying does not
     * depend on the caller's list.
     */
    private List items;

    public SynchronizePanel( final AppConfig owner )
    {
        this.owner = Log2.checkNotNull( owner );
        this.datePicker = new DateTimeEditor();
        this.pruneCheckBox = new CheckBoxToggle( "Prune empty directories after synchronization" );
        this.infoPane = new HtmlPanel();
        this.checkPointCheckBox = new CheckBoxToggle( "Store current time as checkpoint in Profile" );
        this.storageChooser = new KeyedCardContainer();
        List columns = new ArrayList();
        columns.add( new SynchronizeColumn() );
        columns.add( new ChangeColumn() );
        columns.add( new FileColumn() );
        this.table = ColumnTableModel.create( columns, true );

        // Registers this panel so that valueChanged rebuilds the table whenever the date changes.
        this.datePicker.addListener( this );
        this.infoPane.setHtml( "<html>No active Profile, can't store checkpoint " +
                               "(<a href=\"info\">More ... </a>)</html>" );
        this.infoPane.addLinkListener( this );

        /* Checked by default. */
        this.checkPointCheckBox.setSelected( true );

        // The card container holds both alternatives, keyed by the objects themselves, so setup
        // shows one by passing the same object.
        this.storageChooser.add( this.infoPane.getComponent(), this.infoPane );
        this.storageChooser.add( this.checkPointCheckBox.getSecondaryPanel(),
                                 this.checkPointCheckBox );

        setTitle( "Synchronize" );
    }

    /**
     * Create the dialog, should only be called once.
     */
    @Override
    @NotNull
    protected final JComponent createContentPanel()
    {
        // Date label and combobox.
        JLabel dateLabel = this.datePicker.createLabel( "Checkpoint" );

        /* Synchronize selection. */
        EventSink sink = EventSink.create();
        sink.addLabel( dateLabel );
        this.pruneCheckBox.attach( sink );
        this.checkPointCheckBox.attach( sink );
        sink.apply();

        /* The file table. */
        TableScrollPane scroller = TableScrollPane.create(ResizingTable
                .create(this.table));
        scroller.setPreferredWidth( 300 );
        // Keeps the width just set and fixes the preferred height at 300 pixels.
        Dimension preferredSize = scroller.getPreferredSize();
        preferredSize.height = 300;
        scroller.setPreferredSize( preferredSize );

        /* Add everything to this panel. */
        ComponentHeader c = new ComponentHeader();
        LayoutBuilder builder = new LayoutBuilder();

        /* Columns. */
        builder.addPreferredColumn();
        builder.addColumnGap();
        builder.addPreferredColumn();
        builder.addFillColumn();

        /* Rows. */
        builder.addRow( 0, c );
        builder.addDefaultRow();
        builder.addRowGap();
        builder.addFillRow();
        builder.addRowGap();
        builder.addPreferredRow();
        builder.addSectionGap();
        builder.addPreferredRow();

        builder.add( dateLabel, 0, 0 );
        builder.add( this.datePicker.createPanel( c ), 0, 2, 2, 1 );

        builder.add( scroller, 3, 0, 1, 4 );
        builder.add( this.pruneCheckBox.getSecondaryPanel(), 5, 0, 1, 4 );
        builder.add( this.storageChooser.getPanel(), 7, 0, 1, 4 );

        return builder.build();
    }


    /**
     * Only ACTIVATED events, a click on the "More" link, open the explanation; entered and exited
     * events return early.
     */
    public final void hyperlinkUpdate( final HyperlinkEvent e )
    {
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
        {
            return;
        }
        ErrorDialogs.showMessage(
            getTitle(),
            new LineLookup( 75, 80, 85 ).wrap(
                "When using a Profile (File|" + "Save As New Profile" +
                ")" +
                ", the synchronization date is stored in the Profile. " +
                "In this way, the checkpoint for subsequent synchronizations " +
                "can automatically be set." ),
            null, this.owner );
    }

    /**
     * Get the list of those items that are currently selected. This method
     * should be used after the dialog has closed properly.
     */
    public final List getSelectedItems()
    {
        List selected = new ArrayList();   /* Will contain selected items. */

        // Reads the table's current items, so the result reflects the last classification and any
        // checkbox changes made in SynchronizeColumn.
        for (Iterator i = this.table.getItems().iterator(); i.hasNext();)
        {
            final SyncDiffItem item = (SyncDiffItem)i.next();

            if (item.isSelected())
            {
                selected.add(item);
            }
        }

        return selected;
    }

    /* Has the prune option been selected? */
    public final boolean isPruneSelected()
    {
        return this.pruneCheckBox.isSelected();
    }


    public final boolean isCheckPointSelected()
    {
        return this.checkPointCheckBox.isSelected();
    }


    /**
     * Prepare dialog for a particular synchronize.
     */
    public final void setup( final List items,
                              final SyncCheckPoint checkPoint,
                              final DirectorySettings settings )
    {
        this.items = new ArrayList( items );
        refreshTable();

        // Without a profile checkpoint, the info text replaces the checkbox and the date starts at
        // the current time. With one, the date starts at the stored time, or at the current time
        // if none was stored yet.
        if (checkPoint == null)
        {
            this.storageChooser.show( this.infoPane );
            this.datePicker.setDate(new Date());
        }
        else
        {
            this.storageChooser.show( this.checkPointCheckBox );
            this.datePicker.setDate((checkPoint.getTime() != null) ? checkPoint.getTime() : new Date());
        }
        // The prune checkbox restarts from the DirectorySettings option on every setup, not from
        // its state in the last dialog.
        this.pruneCheckBox.setSelected( settings.getPruneEmptyDirectories() );
    }

    private void refreshTable()
    {
        // classify skips unchanged nodes, so the table holds only nodes with differences, each
        // with a fresh selection state.
        List list = SyncDiffItem.classify(this.items, this.datePicker.getDate());
        this.table.setItems(list);
    }


    public final void valueChanged( final Object source )
    {
        // Only the date picker registers this panel as a listener here; refreshTable reads its
        // date again.
        DateTimeEditor editor = (DateTimeEditor)source;
        refreshTable();
    }
}
