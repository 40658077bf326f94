/*
 * Settings page with Font, Colors and Behavior tabs, where the Behavior tab combines the action
 * and behavior panels. loadSettings and saveSettings copy values between the four panels and a
 * TextSettings, and the behavior and action panels share one action-settings object.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class TextSettingsPanel implements PageInfo {
  private final FontSettingsPanel fontPanel = new FontSettingsPanel();
  private final ColorSettings2 colorPanel = new ColorSettings2();
  private final FocusNextOption behaviorPanel = new FocusNextOption();
  private final SmartEditPanel actionPanel = new SmartEditPanel();
  private final String title;

  public TextSettingsPanel(String title) {
    this.title = title;
  }

  /**
   * Each panel is bound to a child of one event sink before sink.apply runs, and the behavior and
   * action panels share a single child.
   */
  public final JComponent getComponent() {
    EventSink sink = EventSink.create();
    this.fontPanel.bind(sink.addChild());
    this.colorPanel.bind(sink.addChild());
    EventSink sink2 = sink.addChild();
    this.behaviorPanel.bind(sink2);
    this.actionPanel.bindTo(sink2);
    sink.apply();
    GridBuilder builder;
    (builder = new GridBuilder()).addFillColumn();
    builder.addRow();
    builder.addSectionGap();
    builder.addRow();
    builder.add(this.actionPanel.createComponent(), 0, 0);
    builder.add(this.behaviorPanel.createPanel(), 2, 0);
    JTabbedPane pane;
    (pane = new JTabbedPane()).addTab("Font", this.fontPanel.createPanel());
    pane.addTab("Colors", this.colorPanel.createPanel());
    pane.addTab("Behavior", builder.build());
    return pane;
  }

  public final String getTitle() {
    return this.title;
  }

  public final void loadSettings(TextSettings settings) {
    this.fontPanel.loadSettings(settings.getFontSettings());
    this.colorPanel.loadFrom(settings.getColorSettings());
    this.behaviorPanel.loadSettings(settings.getActionSettings());
    this.actionPanel.loadFrom(settings.getActionSettings());
  }

  /**
   * Saving goes through the getters, so any absent part is created before the panels write into
   * it.
   */
  public final void saveSettings(TextSettings settings) throws ActionException {
    this.fontPanel.saveSettings(settings.getFontSettings());
    this.colorPanel.saveTo(settings.getColorSettings());
    this.behaviorPanel.saveSettings(settings.getActionSettings());
    this.actionPanel.saveTo(settings.getActionSettings());
  }
}
