/*
 * Base JFrame that routes window events into overridable hooks, remembers its bounds and maximized
 * state in a WindowState, and places windows so they avoid other tracked frames. A WINDOW_CLOSING
 * event, whether from the system or from requestClose, calls tryClose, which disposes by default
 * and can throw CloseVetoException to keep the window open. applyBounds binds the frame to a
 * WindowState and registers it in the static framesByState map; onClosed removes it, and
 * findPosition reads the map to treat the other non-maximized frames as obstacles. Component and
 * window-state events write moves, resizes and maximizing back into the bound WindowState.
 */
package nortania;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class WindowFrame extends JFrame {
	private static final Log log = LogManager.getLog("q.frame");

	/**
	 * Maps each WindowState, by identity, to the frames bound to it; an entry is dropped when its
	 * last frame closes.
	 */
	private static final Map framesByState = CustomHashMap.newIdentityMap();

	public static final Identifier closeActionKey = Identifier.of("file-close");
	private static KeyStroke closeKeyStroke;

	static {
		// Cmd-W on MRJ, Ctrl-F4 elsewhere.
		closeKeyStroke = (Platform.hasMrj() ? KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.META_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
	}

	public static void registerCloseKey(KeyBindings bindings) {
		bindings.register(closeActionKey, UiStrings.getClose(), "Close this window.").withKeyStroke(closeKeyStroke);
	}

	/**
	 * Places a window of the given size within the maximum window bounds of the local screen,
	 * avoiding tracked frames other than owner; the size itself is never changed.
	 */
	public static Rectangle computeBounds(Dimension dim, final Alignment2 owner) {
		final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		final Rectangle screen = ge.getMaximumWindowBounds();
		final Point pos = findPosition(owner, dim, screen);
		return new Rectangle(pos, dim);
	}

	/**
	 * Ensures that ensureFirstShow runs onFirstShow only once it has completed without throwing.
	 */
	private boolean firstShowDone;
	/**
	 * Set on WINDOW_OPENED and cleared after a close goes through; while it is false tryClose is
	 * skipped, and with DO_NOTHING_ON_CLOSE the frame stays open.
	 */
	private boolean opened;
	/**
	 * Makes onClosed run once even if WINDOW_CLOSED arrives twice.
	 */
	private boolean closeHandled;
	/**
	 * Set under the frame's lock so that onDisposed runs once however often dispose is called.
	 */
	private boolean disposed;
	/**
	 * Bound by applyBounds and cleared by onClosed; while it is null nothing is remembered.
	 */
	private WindowState windowState;

	public WindowFrame() {
		// Frames must be built on the Swing event thread unless the thread check is disabled.
		if (!ClassNames.isThreadCheckDisabled()) SwingThreads.assertEdt();
		// Enables these events so the process overrides receive them even without registered
		// listeners.
		enableEvents(AWTEvent.WINDOW_STATE_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);
		// The default handler must not hide or dispose the frame, because closing is decided in
		// processWindowEvent and tryClose.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	@Override
	public String toString() {
		return getTitle() + " (" + getClass().getName() + ")";
	}

	@Override
	protected JRootPane createRootPane() {
		return new MinSizeRootPane(this);
	}

	@Override
	public final void show() {
		// Showing a disposed frame fails the check; pending work in AppContext is drained before
		// the frame appears.
		Log2.check(!disposed);
		AppContext.instance.drainPending();
		super.show();
	}

	@Override
	public final void setDefaultCloseOperation(int operation) {
		super.setDefaultCloseOperation(operation);
	}

	@Override
	protected void processComponentEvent(ComponentEvent event) {
		if (windowState != null) {
			// bounds are only remembered while the frame is not maximized
			if ((getExtendedState() & Frame.MAXIMIZED_BOTH) == 0) {
				switch (event.getID()) {
				case ComponentEvent.COMPONENT_MOVED:
					windowState.storeBounds(getBounds());
					break;
				case ComponentEvent.COMPONENT_RESIZED:
					// On MRJ, resizing a frame that is not maximized also records the normal
					// state, overwriting any maximized state stored earlier.
					if (Platform.hasMrj()) {
						windowState.storeExtendedState(Frame.NORMAL);
					}
					windowState.storeBounds(getBounds());
					break;
				}
			}
		}
		super.processComponentEvent(event);
	}

	@Override
	protected void processWindowStateEvent(WindowEvent event) {
		if (windowState != null) {
			switch (event.getID()) {
			case WindowEvent.WINDOW_STATE_CHANGED:
				// Only the maximized bits are kept, so iconifying is never remembered.
				windowState.storeExtendedState(getExtendedState() & Frame.MAXIMIZED_BOTH);
				break;
			}
		}
		super.processWindowStateEvent(event);
	}

	@Override
	protected void processWindowEvent(WindowEvent event) {
		switch (event.getID()) {
		case WindowEvent.WINDOW_OPENED:
			onOpening();
			opened = true;
			break;
		case WindowEvent.WINDOW_CLOSING:
			try {
				if (opened) {
					// A veto returns before the superclass runs, so no listener sees the closing
					// event, and opened stays true so a later request can try again.
					tryClose();
				}
				opened = false;
			} catch (CloseVetoException ex) {
				return;
			}
			break;
		case WindowEvent.WINDOW_CLOSED:
			if (closeHandled) {
				log.warn("WINDOW_CLOSED event was already processed, skipping this time");
			} else {
				onClosed();
				closeHandled = true;
			}
			break;
		case WindowEvent.WINDOW_ACTIVATED:
			WindowActivationManager.getInstance().windowActivated(this);
			log.debug("activated " + ClassNames.describe(this));
			break;
		case WindowEvent.WINDOW_DEACTIVATED:
			WindowActivationManager.getInstance().windowDeactivated(this);
			break;
		}
		// Every event except a vetoed close also reaches the superclass and any registered
		// listeners.
		super.processWindowEvent(event);
	}

	@Override
	public void dispose() {
		try {
			// An IllegalStateException from the superclass is swallowed so the disposed flag and
			// onDisposed are still handled.
			super.dispose();
		} catch (IllegalStateException ex) {
		}
		synchronized (this) {
			if (disposed) return;
			disposed = true;
		}
		onDisposed();
	}

	@Override
	public void setIconImage(Image image) {
		if (Platform.hasMrj()) return;
		super.setIconImage(image);
	}

	public final void setModified(boolean modified) {
		getRootPane().putClientProperty("windowModified", modified);
	}

	public final BaseAction createCloseAction() {
		return new FrameCloseAction(this);
	}

	/**
	 * onFirstShow runs before the flag is set, so if it throws, the next call runs it again.
	 */
	public final void ensureFirstShow() {
		if (firstShowDone) return;
		onFirstShow();
		firstShowDone = true;
	}

	/**
	 * Stored bounds in state take priority over rectangle; a given rectangle becomes the stored
	 * bounds when state has none, and with neither the bounds are left unchanged. The frame is
	 * registered in every case. When other frames already share the state, the position moves to
	 * avoid them while the size is kept. A stored maximized state is applied before the bounds
	 * when rectangle is null, and after them otherwise.
	 */
	public final void applyBounds(WindowState state, final Rectangle rectangle) {
		if (state == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		Log2.checkNotNull(state);
		// A frame can be bound again only to the same state; binding a different state fails the
		// check.
		Log2.check(windowState == null || windowState == state);
		windowState = state;
		if (rectangle == null) {
			applyWindowState(state);
		}
		final WindowState windowState2 = state;
		final WindowFrame windowFrame = this;
		Set set;
		if ((set = (Set)framesByState.get(windowState2)) == null) {
			set = new StrategyHashSet(Equivalence.strict);
			framesByState.put(windowState2, set);
		}
		set.add(windowFrame);
		// first is true only when this frame is the only one bound to the state, so later frames
		// for the same state are repositioned.
		final boolean first = set.size() == 1;
		Rectangle rectangle2;
		if ((rectangle2 = state.getStoredBounds(this)) == null) {
			if (rectangle == null) {
				return;
			}
			rectangle2 = rectangle;
			state.storeBounds(rectangle);
		}
		// Bounds are clamped to the screen whichever source they came from.
		final Rectangle rectangle3 = ComponentUtils.clampToScreen(rectangle2);
		if (!first) {
			// The search area is the screen that contains the clamped location.
			final Rectangle screenBounds = ComponentUtils.getScreenBounds(rectangle3.getLocation());
			rectangle3.setLocation(findPosition(this, rectangle3.getSize(), screenBounds));
		}
		setBounds(rectangle3);
		if (rectangle != null) {
			applyWindowState(state);
		}
	}

	public final void requestClose() {
		// Sends the close through processWindowEvent, as a system close does, so tryClose can veto
		// it; it runs immediately rather than being posted to the event queue.
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	protected void onOpening() {
		log.info("opening " + ClassNames.describe(this));
	}

	/**
	 * By default the frame is disposed at once; overrides throw CloseVetoException to cancel the
	 * close.
	 */
	protected void tryClose() throws CloseVetoException {
		dispose();
	}

	protected void onDisposed() {
	}

	/**
	 * Unregisters the frame from framesByState, checking that applyBounds had registered it; an
	 * override that skips this method leaves the frame in the map, where it keeps acting as an
	 * obstacle.
	 */
	protected void onClosed() {
		log.info("closed " + ClassNames.describe(this));
		final WindowFrame windowFrame = this;
		if (windowState != null) {
			final Set set;
			Log2.checkNotNull(set = (Set)framesByState.get(windowFrame.windowState));
			final boolean removed;
			Log2.check(removed = set.remove(windowFrame));
			if (set.isEmpty()) {
				framesByState.remove(windowFrame.windowState);
			}
			windowFrame.windowState = null;
		}
	}

	protected void onFirstShow() {
	}

	protected final void applySize(final Dimension dimension) {
		// Does nothing unless JavaVersion.isJava15 holds; both setters are invoked by name through
		// DualErrorSink.
		if (!JavaVersion.isJava15()) return;

		DualErrorSink.invokeSetter(this, "setMinimumSize", Dimension.class, dimension);
		DualErrorSink.invokeSetter(this, "setPreferredSize", Dimension.class, dimension);
	}

	private void applyWindowState(final WindowState windowState) {
		int extendedState;
		// A stored normal state changes nothing; otherwise the stored bits are applied and an
		// iconified frame stays iconified, so stored MAXIMIZED_BOTH on an iconified frame gives
		// MAXIMIZED_BOTH together with ICONIFIED.
		if ((extendedState = windowState.getStoredExtendedState()) == Frame.NORMAL) return;
		extendedState |= (getExtendedState() & Frame.ICONIFIED);
		setExtendedState(extendedState);
	}

	/**
	 * Adds the bounds of every tracked frame other than windowFrame, skipping maximized ones, as
	 * obstacles within rectangle, then lets PopupPlacer choose a position for the given size.
	 */
	private static Point findPosition(final WindowFrame windowFrame, final Dimension dimension, final Rectangle rectangle) {
		final PopupPlacer popupPlacer = new PopupPlacer(rectangle);
		for (final WindowState windowState : (Set<WindowState>)framesByState.keySet()) {
			for (final WindowFrame windowFrame2 : (Set<WindowFrame>)framesByState.get(windowState)) {
				final WindowFrame windowFrame3;
				if ((windowFrame3 = windowFrame2) == windowFrame || (windowFrame3.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0x0) {
					continue;
				}
				popupPlacer.addObstacle(windowFrame3.getBounds());
			}
		}
		return popupPlacer.findBestPosition(dimension);
	}

}
