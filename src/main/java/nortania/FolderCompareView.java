/*
 * Builds the folder comparison layout. The directory tree and file table, each wrapped in a titled
 * focus-group panel, form a top area that sits above a preview panel in a vertical split pane. The
 * view listens to the comparison result model and retitles the preview whenever the selected value
 * changes. attach puts the split pane into the content panel and only then starts writing divider
 * moves to DirectorySettings through DividerLocationListener.
 */
package nortania;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;

final class FolderCompareView implements ValueListener
{
   private final ContentPanel contentPanel;
   private final FocusGroupPanel previewPanel;
   private final ComparisonResultModel selectionModel;
   final JSplitPane splitPane;
   private final JComponent topComponent;
   final DirectorySettings settings;

   public FolderCompareView(ComparisonResultModel selectionModel, DirectoryCompareSession context, CompareWindowActions actions,
                            DirectorySettings settings)
   {
      contentPanel = new ContentPanel();
      this.selectionModel = selectionModel;
      this.settings = settings;
      ComponentHeader header1 = new ComponentHeader();
      FocusManager2 group = new FocusManager2();

      ComponentHeader header2 = new ComponentHeader();
      // The tree and file panels share header2, and all three panels share one focus manager; the
      // preview alone uses header1.
      FocusGroupPanel treeModel = FocusGroupPanel.create("Directories", null, context.getTableModel().getTreeScrollPane(), Collections.singleton(context.getTableModel().getTree()), Collections.emptySet(), header2, "tree", group);

      JComponent tableToolComponent = context.getTableModel().getToolComponent();
      tableToolComponent = actions.createFileTablePanel(tableToolComponent);
      JScrollPane tableScrollPane;
      (tableScrollPane = context.getTableModel().getTableScrollPane()).getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
      FocusGroupPanel fileModel = FocusGroupPanel.create("Files", tableToolComponent, tableScrollPane, Collections.singleton(context.getTableModel().getTable()), Collections.singleton(context.getTableModel().getContentComponent()), header2, "table", group);

      JComponent previewComponent = actions.createPreviewPanel();
      previewPanel = FocusGroupPanel.create("Preview", previewComponent, selectionModel.getPreview().getComponent(), new HashSet(), Collections.emptySet(), header1, "preview", group);
      JSplitPane pageView;
      (pageView = new JSplitPane(JSplitPane.VERTICAL_SPLIT)).setBottomComponent(previewPanel);
      // Weight 0.5 splits any extra height evenly between the top area and the preview.
      pageView.setResizeWeight(0.5d);
      this.splitPane = pageView;
      topComponent = SplitPaneBuilder.createSplitPane(context.getTableModel().getTree(), context.getTableModel().getTable(), treeModel, fileModel);
      // The title is set here once because the listener only reacts to later changes.
      selectionModel.addListener(this);
      updatePreviewTitle();
   }

   public final ContentPanel getContentPanel()
   {
      return contentPanel;
   }

   /**
    * Rebuilds only when the top component is not already in the split pane or the split pane is
    * not in the content panel, so repeated calls do nothing; each component is first detached from
    * any other parent.
    */
   public final void updateSplitLayout()
   {
      if (topComponent.getParent() != splitPane || splitPane.getParent() != contentPanel)
      {
         if (topComponent.getParent() != null)
         {
            topComponent.getParent().remove(topComponent);
         }
         if (splitPane.getParent() != null)
         {
            splitPane.getParent().remove(splitPane);
         }
         splitPane.setTopComponent(topComponent);
         contentPanel.removeAll();
         contentPanel.add(splitPane, BorderLayout.CENTER);
         // The saved location is raised to the top area's minimum height; e.g. a saved 100 with a
         // 180-pixel minimum puts the divider at 180.
         int dividerLocation = Math.max(settings.getPreviewSplitPaneDividerLocation(), topComponent.getMinimumSize().height);
         splitPane.setDividerLocation(dividerLocation);
      }
   }

   public final void attach()
   {
      updateSplitLayout();
      // The listener is added after the divider is placed, so the initial placement is not written
      // back; each call to attach adds another listener.
      splitPane.addPropertyChangeListener(new DividerLocationListener(this));
   }

   private void updatePreviewTitle()
   {
      String selPath = "No file selected for preview";
      // With nothing selected the default text remains.
      FileNode fileNode = (FileNode) selectionModel.getSelection();
      if (fileNode != null)
      {
         selPath = "Preview for " + PathDisplay.format(fileNode.getRelativePath());
      }
      previewPanel.setTitle(selPath);
   }

   public final void valueChanged(Object value)
   {
      // The new value is not used; the title is built from the model's current selection.
      FileNode fileNode = (FileNode) value;
      FolderCompareView view = this;
      view.updatePreviewTitle();
   }
}
