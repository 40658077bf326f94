/*
 * Coordinates a search field with a result table. Text changes notify the registered listeners
 * immediately and schedule a delayed refreshList. refreshList asks the ResultProvider for items
 * matching the text and the regex flag, replaces the table contents and restores a selection and
 * scroll position. The refreshing flag stops selection events from updating the item holder while
 * the contents are swapped; afterwards updateSelectionState copies the table selection into the
 * holder once. rebuildMenu regenerates the search field's popup from the filter history and
 * actions.
 */
package nortania;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

public class ListPanel
{
  public final String getSearchText()
  {
    return searchField.getText();
  }
  public final void setSearchText(String result)
  {
    searchField.setText(result);
  }
  public final void setEnabledState(boolean enabled)
  {
    // Repeating the current state does nothing, so the enabled-change work runs only on real
    // changes.
    if(this.enabled == enabled)
      return;
    this.enabled = enabled;
    notifyEnabledChanged();
    return;
  }
  public final FindObjectSettings getSelectedFilter()
  {
    return settings;
  }
  public final JComponent getSearchComponent()
  {
    return searchField.getComponent();
  }
  public final void setFilter(FindObjectSettings settings)
  {
    this.settings = settings;
    // Changing the filter clears the search text and rebuilds the menu, so the history entries
    // match the new settings.
    searchField.setText("");
    rebuildMenu();
    fireListeners();
  }
  public final void clearSearchOrRefresh()
  {
    searchField.requestFocusField();
    // If text is present, it is cleared and the delayed refresh is triggered at once; otherwise
    // the list is refreshed directly.
    if(searchField.getText() != null)
    {
      searchField.setText(null);
      refreshDebouncer.triggerNow();
    } else
    {
      refreshList();
    }
  }
  public final void refreshList()
  {
    ResizingTable table = listView.getTable();
    // Selection mode 0 gets the restore logic, and the single selected item is remembered before
    // the items are replaced.
    if(table.getSelectionModel().getSelectionMode() == 0)
    {
      Object selected = itemHolder.getSingleItem();
      List newItems = fetchItems();
      // The flag is set before the items are replaced, so selection events raised by setItems and
      // clearSelection do not overwrite the item holder.
      refreshing = true;
      try
      {
        listView.setItems(newItems);
        Rectangle visibleRect = table.getVisibleRect();
        table.getSelectionModel().clearSelection();
        notifyEnabledChanged();
        // an empty list leaves the selection state untouched
        if(newItems.isEmpty())
          return;
        // Keeping the old viewport wins when the old visible rectangle still fits inside the
        // resized table, and in that case the selection stays cleared. Otherwise the old item is
        // reselected if it is still present; if not, row 0 is selected.
        if(visibleRect != null && table.getSize().width >= visibleRect.getMaxX() && table.getSize().height >= visibleRect.getMaxY())
          table.scrollRectToVisible(visibleRect);
        else
        if(selected != null && newItems.contains(selected))
        {
          MenuBuilder.selectItem(table, selected);
        } else
        {
          table.getSelectionModel().setSelectionInterval(0, 0);
          Rectangle itemRect = table.getCellRect(0, 0, true);
          // Growing the first cell's rectangle by 30 pixels above and below scrolls a margin
          // around the row into view.
          itemRect.grow(0, 30);
          table.scrollRectToVisible(itemRect);
        }
      }
      finally
      {
        refreshing = false;
      }
      // Runs once, after refreshing has been reset, so the holder sees the final selection; an
      // empty result returns earlier and skips this call.
      updateSelectionState();
    } else
    {
      List newItems = fetchItems();
      refreshing = true;
      try
      {
        listView.setItems(newItems);
        notifyEnabledChanged();
      }
      finally
      {
        refreshing = false;
      }
      updateSelectionState();
    }
  }
  public final JComponent getSearchPanel()
  {
    return searchField.getPanel();
  }
  public final boolean isRefreshing()
  {
    return refreshing;
  }
  final void addListener(ValueListener listener)
  {
    listeners.add(listener);
  }
  final void refilter()
  {
    rebuildMenu();
    fireListeners();
  }
  private List fetchItems()
  {
    String text = searchField.getText();
    boolean regex = regexToggleAction.isRegexEnabled();
    List newItems = resultProvider.find(text, regex);
    return newItems;
  }
  private void notifyEnabledChanged()
  {
    searchField.setEnabled(enabled);
    actionHandler.updateEnabled();
  }
  final void updateSelectionState()
  {
    if(refreshing)
    {
      return;
    } else
    {
      itemHolder.setItems(MenuBuilder.getSelectedItems(listView.getTable()));
      return;
    }
  }
  final void fireListeners()
  {
    ValueListener listener;
    // Listeners are called in registration order and receive this panel; a listener added twice is
    // called twice.
    for(Iterator i$ = listeners.iterator(); i$.hasNext(); listener.valueChanged(this))
      listener = (ValueListener)i$.next();

  }
  public ListPanel(ResultProvider resultProvider, ObservableItemsModel listView, String label, MenuBuilder2 menuBuilder)
  {
    itemHolder = new ItemHolder();
    enabled = true;
    Log2.checkNotNull(resultProvider);
    Log2.checkNotNull(listView);
    Log2.checkNotNull(listView.getTable());
    Log2.checkNotNull((Object) label);
    this.resultProvider = resultProvider;
    this.listView = listView;
    refreshDebouncer = new RefreshTimer( this, 200, true);
    listeners = new ArrayList();
    SearchField sf;
    (sf = new SearchField(label)).setChangeListener(new ListChangeListener( this));
    sf.addKeyListener(new ListNavigationKeyHandler( listView.getTable()));
    searchField = sf;
    // The actions must exist before rebuildMenu runs, because it adds them to the popup menu.
    findPreviousAction = new FindPreviousAction( this, searchField);
    findNextAction = new FindNextAction( this, searchField);
    regexToggleAction = new RegexToggleAction( this);
    this.menuBuilder = menuBuilder;
    rebuildMenu();
    ListSelectionModel selModel;
    (selModel = listView.getTable().getSelectionModel()).addListSelectionListener(new ListSelectionHandler( this));
    actionHandler = new ListActionHandler( this);
  }
  public ListPanel()
  {
  }
  public static OpenUrlTask createPurchaseTask(PurchaseLinks links, String clientName, String errorText, AppConfig appConfig)
  {
    // The label reads 'Purchase Update' when a license exists and 'Purchase' otherwise, with an
    // ellipsis added in both cases.
    String url = links.getPurchaseUrl(clientName);
    return new OpenUrlTask(links.hasLicense() ? UiStrings.addEllipsis("Purchase Update") : UiStrings.addEllipsis("Purchase"), url, errorText, appConfig);
  }
  private void rebuildMenu()
  {
    MenuBuilder menu = new MenuBuilder("", false);
    if(settings != null)
    {
      String item;
      // Each history entry becomes a RecentSearchAction, placed ahead of the regex toggle.
      for(Iterator i$ = settings.getHistory().iterator(); i$.hasNext(); menu.addItem(new RecentSearchAction( this, item)))
        item = (String)i$.next();

    }
    menu.updateSeparator();
    menu.addItem(regexToggleAction);
    if(settings != null)
    {
      menu.updateSeparator();
      menu.addItem(findPreviousAction);
      menu.addItem(findNextAction);
    }
    searchField.setPopupMenu(menu.getMenu().getPopupMenu());
    // The optional external builder receives the finished menu last, after the popup has been
    // installed.
    if(menuBuilder != null)
      menuBuilder.buildMenu(menu);
  }
  private ObservableItemsModel listView;
  private ResultProvider resultProvider;
  private ItemHolder itemHolder;
  private FindPreviousAction findPreviousAction;
  private FindNextAction findNextAction;
  private RegexToggleAction regexToggleAction;
  private MenuBuilder2 menuBuilder;
  SearchField searchField;
  DelayedTask refreshDebouncer;
  private List listeners;
  private BaseAction actionHandler;
  private FindObjectSettings settings;
  boolean enabled;
  private boolean refreshing;


}
