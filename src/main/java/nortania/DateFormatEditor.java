/*
 * Settings editor for a date pattern and a time pattern, each typed into a format field paired
 * with its own example field. buildPanel lays out the four fields and a description label,
 * applyStyle lays both format fields into an event sink, and loadSettings and storeSettings copy
 * both patterns to and from a DateFormatSettings object.
 */
package nortania;

import javax.swing.JComponent;

public final class DateFormatEditor
{
  private final PanelProvider timeExample;
  private final TimeFormatField dateFormatField;
  private final PanelProvider dateExample;
  private final TimeFormatField timeFormatField;

  public DateFormatEditor()
  {
    // The empty suffix leaves the field labels exactly as "Date Format" and "Time Format".
    this("");
  }

  private DateFormatEditor(final String s)
  {
    // Each example field gets a fixed sample timestamp and a placeholder text; the date pair
    // passes false and the time pair true, so each format field stays matched with its own
    // example.
    final DateFormatField dateExampleField = new DateFormatField("Example", "2008-12-31 15:34:56", "<invalid format>", false);
    this.dateExample = dateExampleField;
    this.dateFormatField = new TimeFormatField("Date Format" + s, dateExampleField, false);
    final DateFormatField timeExampleField = new DateFormatField("Example", "2008-12-31 15:34:56", "<invalid format>", true);
    this.timeExample = timeExampleField;
    this.timeFormatField = new TimeFormatField("Time Format" + s, timeExampleField, true);
  }

  public final JComponent buildPanel(String description)
  {
    final GridBagBuilder panelBuilder = new GridBagBuilder();
    panelBuilder.addColumn();
    panelBuilder.addColumnGap();
    panelBuilder.addFillColumn();
    panelBuilder.finishRow();
    panelBuilder.addColumn();
    panelBuilder.addColumnGap();
    panelBuilder.addFillColumn();
    panelBuilder.addRow();
    panelBuilder.addRowGap();
    panelBuilder.addRow();
    panelBuilder.addRowGap();
    panelBuilder.addRow();
    panelBuilder.add(this.dateFormatField, 0, 0);
    panelBuilder.add(this.timeFormatField, 0, 4);
    panelBuilder.add(this.dateExample, 2, 0);
    panelBuilder.add(this.timeExample, 2, 4);

    panelBuilder.add(ComponentFactory.createWrappedLabel(description, IconSheet.getSmallFont(), 400), 4, 0, 1, 7);
    return panelBuilder.build();
  }

  public final void applyStyle(final EventSink eventSink)
  {
    this.dateFormatField.layoutInto(eventSink);
    this.timeFormatField.layoutInto(eventSink);
  }

  public final void loadSettings(final DateFormatSettings dateFormatSettings)
  {
    this.dateFormatField.setPattern(dateFormatSettings.getDatePattern());
    this.timeFormatField.setPattern(dateFormatSettings.getTimePattern());
  }

  public final void storeSettings(final DateFormatSettings dateFormatSettings)
    throws ActionException
  {
    // Both patterns are copied as they are; each setter clears the formats DateFormatSettings has
    // cached, so its next getter builds them from the new patterns.
    dateFormatSettings.setDatePattern(this.dateFormatField.getPattern());
    dateFormatSettings.setTimePattern(this.timeFormatField.getPattern());
  }
}
