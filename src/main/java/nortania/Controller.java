/*
 * Keeps registered items, each with its Validator, runs them in registration order and reports the
 * outcome through notifyResult. Items are registered through the Registrar from createRunner,
 * which also hooks the shared SwingDispatcher onto each item so that, while asyncDispatch is set,
 * a value change revalidates that item. The errored set holds text fields whose errors have not
 * been reported yet; refreshErrors refills it and runOne takes entries out of it. The first
 * handler that throws stops the run.
 */
package nortania;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Controller {

	/**
	 * Items in registration order; runSequence walks them in this order.
	 */
	final List pending = new ArrayList();

	/**
	 * Maps each pending item to its Validator; Registrar fills it together with pending.
	 */
	final Map handlerMap = new HashMap();

	/**
	 * Text fields whose failure has not been reported yet; see runOne.
	 */
	private final Set errored = new HashSet();

	final ValueListener2 listener = new SwingDispatcher(this);

	/*
	 * When set, value changes of registered items trigger validation,
	 * scheduled on the event dispatch thread.
	 */
	boolean asyncDispatch;

	public final void setAsyncDispatch(boolean flag) {
		this.asyncDispatch = flag;
	}

	protected abstract void notifyResult(String message, boolean state);	
	
	public final ValidationOperation createRunner() {
		return new Registrar(this);
	}
	
	/**
	 * Executes pending validation operations.
	 */
	public final void execute() {
		// Unlike tryRun, a failure here reports a null message even when the exception carries
		// one.
		try {
			runSequence(null);
		}
		catch (ValidationException ex) {
			notifyResult(null, false);
			return;
		}
		
		notifyResult(null, true);
	}

	/**
	 * Resets the set of text fields whose errors are not reported yet to all
	 * registered text fields.
	 */
	public final void refreshErrors() {
		this.errored.clear();
		// Only items that toErrorItem maps to a text field are added; all others are skipped.
		for (Object element : pending) {
			ToggleBase item = (ToggleBase) element;
			TextFieldBase field = toErrorItem(item);
			if (field != null) {
				this.errored.add(field);
			}
		}
	}

	/**
	 * Tries to run pre-configured validation operations.
	 * @return true for success.
	 */
	public final boolean validate(String defMessage) {
		return tryRun(null, null);
	}

	// Implementation

	protected void runSequence(ToggleBase sourceItem) throws ValidationException {
		// Source item first
		if (sourceItem != null) {
			// The source item runs first, with sourceItem true, so its own error is reported; the
			// loop then skips it by identity.
			runOne(sourceItem, true);
		}

		for (Object element : pending) {
			ToggleBase item = (ToggleBase) element;
			if (item != sourceItem) {
				runOne(item, false);
			}
		}
	}

	// Subclassing

	protected boolean isApplicable(ToggleBase item) {
		// Disabled items are skipped, so their handlers do not run.
		return item.isEnabledState();
	}

	// Other implementation

	void validateItem(ToggleBase item) {
		Log2.checkNotNull(item);
		// The changed item becomes the source item of the run.
		tryRun(item, null);
	}

	private boolean tryRun(ToggleBase sourceItem, String defMessage) {
		// Run handlers
		try {
			runSequence(sourceItem);
		}
		catch (ValidationException ex) {
			String message = ex.getMessage();
			// A message-less exception, such as the one runOne throws for an empty unreported
			// field, falls back to defMessage.
			if (message == null) {
				message = defMessage;
			}
			notifyResult(message, false);
			return false;
		}
		
		notifyResult(null, true);
		return true;
	}

	static TextFieldBase toErrorItem(ToggleBase item) {
		// A SettingEditor is unwrapped to its setting before the text field check; anything else
		// that is not a TextFieldBase yields null.
		if (item instanceof SettingEditor) {
			SettingEditor editor = (SettingEditor) item;
			item = editor.getSetting();
		}
		if (item instanceof TextFieldBase) {
			return (TextFieldBase) item;
		}
		
		return null;
	}

	private void runOne(ToggleBase item, boolean sourceItem) throws ValidationException {
		if (!isApplicable(item)) {
			return;
		}
		
		try {
			Validator handler = (Validator) Log2
					.checkNotNull(this.handlerMap.get(item));
			handler.validate(item);
		}
		catch (ValidationException ex) {
			// Validation failed;
			TextFieldBase field = toErrorItem(item);
			// A field still in errored has not shown its error. If it is not the source item and
			// is empty, a message-less exception fails the run quietly and the field stays in the
			// set; otherwise the field leaves the set and the real message propagates, so later
			// runs report it too. Example: after refreshErrors, an empty field fails silently on
			// execute; once its value changes it runs as the source item and its message is shown.
			if (field != null
					&& this.errored.contains(field)) {
				if (!sourceItem && field.getTextOrNull() == null)
					throw new ValidationException();
				this.errored.remove(field);
			}
			throw ex;
		}
	}

}
