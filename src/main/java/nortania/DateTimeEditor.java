/*
 * Edits a date and time through six choice models, for day, month, year, hour, minute and second,
 * and reports each change to registered listeners. Each model's selected index maps directly to a
 * value: year counts from 1990, month and day from 1, and hour, minute and second from 0. One
 * Calendar is shared by construction, the day list and getDate, so its fields are overwritten each
 * time one of them runs. The default constructor takes its date order and hour style from the
 * default locale's short date-time pattern.
 */
package nortania;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class DateTimeEditor implements ValueListener2 {

	private final Calendar calendar = Calendar.getInstance();

	private final ListenerList changeListeners = new ListenerList();

	private final JLabel hourMinuteSeparator = new JLabel(":");

	private final JLabel minuteSecondSeparator = new JLabel(":");

	@NotNull
	private final ChoiceModel dayModel;
	
	@NotNull
	private final ChoiceModel monthModel;

	@NotNull
	private final ChoiceModel yearModel;
	
	@NotNull
	private final ChoiceModel hourModel;
	
	@NotNull
	private final ChoiceModel minuteModel;
	
	@NotNull
	private final ChoiceModel secondModel;
	
	private final String pattern;

	/**
	 * True while updateFromDate sets the models, so fireChanged stays silent until every field
	 * agrees and then fires once.
	 */
	private boolean updating;

	public DateTimeEditor() {
		// The cast assumes the locale's short date-time format is a SimpleDateFormat, because a
		// pattern string is needed for scanning.
		this(((SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)).toPattern());
	}
	
	private DateTimeEditor(@NonNls String pattern) {
		this.pattern = (String) Log2.checkNotNull(pattern);
		
		dayModel = new ChoiceModel("Day");
		monthModel = new ChoiceModel("Month");
		monthModel.addItem("January");
		monthModel.addItem("February");
		monthModel.addItem("March");
		monthModel.addItem("April");
		monthModel.addItem("May");
		monthModel.addItem("June");
		monthModel.addItem("July");
		monthModel.addItem("August");
		monthModel.addItem("September");
		monthModel.addItem("October");
		monthModel.addItem("November");
		monthModel.addItem("December");
		yearModel = new ChoiceModel("Year");
		fillRange(1990, calendar.get(Calendar.YEAR), yearModel);
		hourModel = new ChoiceModel("Hour");
		fillHourModel(hourModel);

		minuteModel = new ChoiceModel("Minute");
		fillRange(0, 59, minuteModel);
		secondModel = new ChoiceModel("Second");
		fillRange(0, 59, secondModel);

		// Today's date at 00:00:00 is selected before the listeners below are added, so this setup
		// never reaches onValue.
		updateFromDate(new Date(), true);
		
		dayModel.addListener(this);
		monthModel.addListener(this);
		yearModel.addListener(this);

		hourModel.addListener(this);
		minuteModel.addListener(this);
		secondModel.addListener(this);
	}
	
	@Override
	public final void onValue(PanelProvider source) {
		if (source == monthModel) {
			updateDayModel();

		} else if (source == yearModel) {			
			updateDayModel();
		}
		
		fireChanged();
	}

	@NotNull
	private EditorSlots createEditorSlots() {
		
		final EditorSlots dateSlots = new EditorSlots();
		
		for (int i = 0; i < pattern.length(); i++) {
			final char c = pattern.charAt(i);
			switch (c) {
				case 'y':{
					if (dateSlots.firstEditor != yearModel && dateSlots.secondEditor != yearModel && dateSlots.thirdEditor != yearModel) {
						dateSlots.addEditor(yearModel);
					}
					break;
				}
				case 'M': {
					if (dateSlots.firstEditor != monthModel && dateSlots.secondEditor != monthModel && dateSlots.thirdEditor != monthModel) {
						dateSlots.addEditor(monthModel);
					}
					break;
				}
				case 'd': {
					if (dateSlots.firstEditor != dayModel && dateSlots.secondEditor != dayModel && dateSlots.thirdEditor != dayModel) {
						dateSlots.addEditor(dayModel);
					}
					break;
				}
			}
		}
		
		if (dateSlots.firstEditor != yearModel && dateSlots.secondEditor != yearModel && dateSlots.thirdEditor != yearModel) {
			dateSlots.addEditor(yearModel);
		}
		if (dateSlots.firstEditor != monthModel && dateSlots.secondEditor != monthModel && dateSlots.thirdEditor != monthModel) {
			dateSlots.addEditor(monthModel);
		}
		if (dateSlots.firstEditor != dayModel && dateSlots.secondEditor != dayModel && dateSlots.thirdEditor != dayModel) {
			dateSlots.addEditor(dayModel);
		}
	
		return dateSlots;
	}

	public final Date getDate() {
		// Calendar months are zero-based, hence getMonth() - 1. The hour, minute and second
		// indices equal their values because their lists start at 0.
		calendar.set(getYear(), getMonth() - 1, getDay(),
				hourModel.getSelectedIndex(), 
				minuteModel.getSelectedIndex(), 
				secondModel.getSelectedIndex());

		return calendar.getTime();
	}

	public final void setDate(Date date){
		updateFromDate(date, false);
	}

	private void updateFromDate(Date date, boolean toDefault) {
		Log2.checkNotNull(date);
		
		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);
		int startMonth = calendar.get(Calendar.MONTH);
		int startDay = calendar.get(Calendar.DAY_OF_MONTH);
		int startHour = 0;
		int startMinute = 0;
		int startSecond = 0;
		
		// Only setDate keeps the time of day. The constructor passes toDefault true and starts at
		// midnight.
		if (!toDefault) {
			startHour = calendar.get(Calendar.HOUR_OF_DAY);
			startMinute = calendar.get(Calendar.MINUTE);
			startSecond = calendar.get(Calendar.SECOND);
		}
		
		updating = true;
		try {

			// Ranges must be initialized before.

			yearModel.setSelectedIndex(year - 1990);
			monthModel.setSelectedIndex(startMonth);
			updateDayModel(); // Day choices depend on month and year.
			dayModel.setSelectedIndex(startDay - 1);
			hourModel.setSelectedIndex(startHour);
			minuteModel.setSelectedIndex(startMinute);
			secondModel.setSelectedIndex(startSecond);
		}
		finally {
			// The flag is cleared before fireChanged, so this single notification goes out after
			// the whole date is set.
			updating = false;
			fireChanged();
		}
	}
	
	@NotNull
	public final JLabel createLabel(String text) {
		
		// The first slot is the date field that comes first in the pattern, so the label is
		// attached to that field's focusable component.
		final EditorSlots slots = createEditorSlots();
		final Editor firstEditor = slots.getFirst();
		
		final ColonLabel label = ColonLabel.create(text, firstEditor);
		label.setLabelFor(ComponentUtils.getFocusable(firstEditor.getSecondaryPanel()));

		return label;
	}

	public final JComponent createPanel(ComponentHeader header) {
		
		final EditorSlots dateSlots = createEditorSlots();

		final EditorSlots timeSlots = new EditorSlots();
		timeSlots.addEditor(hourModel);
		timeSlots.addEditor(minuteModel);
		timeSlots.addEditor(secondModel);
		
		final GridBuilder shifter = new GridBuilder();
		shifter.getResizableHeight(0);
		shifter.getHeight(0);
		shifter.getResizableHeight(0);
		shifter.getHeight(0);
		shifter.getResizableHeight(0);
		shifter.getWidthNoStretch(0, header);
		shifter.addRowGap();
		shifter.getWidth(0);
		// Date editors take positions 0, 2 and 4 at index 0, in pattern order. Hour, minute and
		// second take the same positions at index 2, with the colon labels at 1 and 3 between
		// them.
		shifter.add(dateSlots.getFirst().getSecondaryPanel(), 0, 0);
		shifter.add(dateSlots.getSecond().getSecondaryPanel(), 0, 2);
		shifter.add(dateSlots.getThird().getSecondaryPanel(), 0, 4);
		shifter.add(timeSlots.getFirst().getSecondaryPanel(), 2, 0);
		shifter.add(hourMinuteSeparator, 2, 1);
		shifter.add(timeSlots.getSecond().getSecondaryPanel(), 2, 2);
		shifter.add(minuteSecondSeparator, 2, 3);
		shifter.add(timeSlots.getThird().getSecondaryPanel(), 2, 4);
		
		final JComponent component = shifter.build(); 

		return component;
	}

	public final void addListener(ValueListener listener) {
		changeListeners.addListener(listener);
	}
	
	private void fireChanged() {
		if (updating) {
			return;
		}
		changeListeners.fire(this);
	}

	private void fillHourModel(ChoiceModel model) {
		
		final DateFormat dateFormat;
		
		// The first hour letter found, checked in the order h, k, K, decides the label style;
		// otherwise "H" gives 0 to 23. For example, "h a" labels hour 13 as 1 with the locale's PM
		// marker.
		if (Strings.containsChar(pattern, 'h')) {
			dateFormat = new SimpleDateFormat("h a"); 
		}
		else if (Strings.containsChar(pattern, 'k')) {
			dateFormat = new SimpleDateFormat("k");
		}
		else if (Strings.containsChar(pattern, 'K')) {
			dateFormat = new SimpleDateFormat("K a"); 
		}
		else {
			dateFormat = new SimpleDateFormat("H");
		}
		
		// Items are added for hours of day 0 through 23 in every style, so the selected index
		// always equals the hour of day.
		for (int i = 0; i <= 23; i++) {
			calendar.set(Calendar.HOUR_OF_DAY, i);
			final Date date = calendar.getTime();
			model.addItem(dateFormat.format(date));
		}
	}
	
	private void updateDayModel() {
		
		// The old day is read before the list is replaced, so it can be selected again if the new
		// month still has it.
		final int currentDay = getDay();
		final int year = getYear();
		final int month = getMonth() - 1;
		
		final DateFormat dateFormat = new SimpleDateFormat("E, d");
		
		final List<String> choices = new ArrayList<String>(31);
		String selectedValue = null;
		
		for(int day = 1; day <= 31; day++) {
			
			calendar.set(year, month, day);
			
			// The default lenient Calendar rolls a day past the month's end into the next month,
			// which ends the loop. February of a non-leap year therefore yields 28 entries.
			if (calendar.get(Calendar.MONTH) != month) {
				break;
			}
			
			final Date date = calendar.getTime();
			final String visual = dateFormat.format(date);
			
			// Day 1 is the fallback selection and is replaced when the old day is reached. Moving
			// from the 31st to a 30-day month therefore selects day 1.
			if (selectedValue == null || day == currentDay) {
				selectedValue = visual;
			}
			
			choices.add(visual);
		}
		
		dayModel.setItems(choices);
		dayModel.setSelectedItem2(selectedValue);
	}

	private int getYear() {
		final int i = yearModel.getSelectedIndex();
		return i + 1990;
	}

	private int getMonth() {
		final int i = monthModel.getSelectedIndex();
		return i + 1;
	}

	private int getDay() {
		final int i = dayModel.getSelectedIndex();
		return i + 1;
	}
	
	private static void fillRange(int start, int end, ChoiceModel intel) {
		for (int i = start; i <= end; i++) {
			intel.addItem(String.valueOf(i));
		}
	}

}
