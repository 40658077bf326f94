/*
 * Settings page for automatic version checks, with a check box, an interval choice, a last-check
 * date label and a status panel fed from the proxy settings. load copies UpdateCheckSettings into
 * the controls and save writes them back. When mustCheckVersion is set, both controls stay
 * disabled with the check forced on and daily, and load leaves those forced values alone.
 */
package nortania;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class VersionCheckPanel implements PageInfo {
  private CheckBoxToggle autoCheckBox;
  private ChoiceModel intervalField;
  private JLabel lastCheckLabel;
  private TextDetector statusPanel;

  public VersionCheckPanel(String statusLabel, boolean mustCheckVersion) {
    autoCheckBox = new CheckBoxToggle(ColonLabel.addColon("Automatically check for new program version"));
    autoCheckBox.setEnabledState(!mustCheckVersion);
    autoCheckBox.setSelected(mustCheckVersion);

    intervalField = new ChoiceModel("");
    intervalField.setItems(SyncPeriod.listAll());
    intervalField.setEnabledState(!mustCheckVersion);
    if (mustCheckVersion)
      intervalField.setSelectedItem2(SyncPeriod.DAILY);

    lastCheckLabel = new JLabel();
    lastCheckLabel.setFont(IconSheet.getSmallFont());

    statusPanel = new TextDetector(statusLabel);

    // Makes the check box the controller of the interval field's enablement.
    ComponentEnabler.linkController(autoCheckBox, new Enablement[] { ComponentEnabler.forField(intervalField) });
  } //VersionCheckPanel

  public final JComponent getComponent() {
    // Every input must be attached to the sink before apply() is called.
    EventSink sink = EventSink.create();
    autoCheckBox.attach(sink);
    intervalField.layoutInto(sink);
    statusPanel.addTo(sink);

    sink.apply();

    GridBuilder builder = new GridBuilder();
    builder.getWidth(0);
    builder.addRowGap();

    builder.getWidth(0);
    builder.getHeight(0);
    builder.addSectionGap();

    builder.getHeight(0);
    builder.addRow();
    builder.getHeight(0);
    builder.add(autoCheckBox.getSecondaryPanel(), 0, 0);
    builder.add(intervalField.getSecondaryPanel(), 0, 2, 1, 1, true, true, true, false);

    builder.add(lastCheckLabel, 2, 0, 1, 3, true, true, true, false);

    builder.add(statusPanel.createPanel(), 4, 0, 1, 3);

    return builder.build();
  } //getComponent

  public final String getTitle() {
    return "Check for New Version";
  } //getTitle

  public final void load(UpdateCheckSettings settings) {
    // A disabled check box means mustCheckVersion forced the values, so stored settings must not
    // replace them.
    if (autoCheckBox.isEnabledState()) {
      autoCheckBox.setSelected(settings.isEnabled());
      intervalField.setSelectedItem2(settings.getCheckInterval());
    }

    Date timestamp = settings.getLastCheckTime();
    // With no recorded check the label stays empty; the date uses the default locale's long
    // format.
    if (timestamp != null)
      lastCheckLabel.setText("The last check was performed on " + DateFormat.getDateInstance(DateFormat.LONG).format(timestamp) + ".");

    statusPanel.loadSettings(settings.getProxy());
  } //load

  public final void save(UpdateCheckSettings settings) throws ActionException {
    settings.setEnabled(autoCheckBox.isSelected());
    // The cast holds because the choice list is filled from SyncPeriod.listAll.
    settings.setCheckInterval((SyncPeriod) intervalField.getSelectedItem());
    statusPanel.saveSettings(settings.getProxy());
  } //save

  public VersionCheckPanel() {
  } //VersionCheckPanel

  /**
   * Returns the last element of <code>list</code>.
   */
  public static Object getLast(List list) {
    // The list must be non-empty; for an empty one the index is -1 and get throws
    // IndexOutOfBoundsException.
    return list.get(list.size() - 1);
  } //getLast
}
