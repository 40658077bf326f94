package nortania;

import javax.swing.Icon;

/**
 * Kind of a message dialog (info, warning, error, question) with the icon shown beside the
 * message. Constants are compared by identity; the name is used only by toString.
 */
public final class MessageType {
	private final String name;
	private final Icon icon;
	/**
	 * Second icon for the kinds that alert the user; null for info and question.
	 */
	private final Icon alertIcon;

	public MessageType(String name, Icon icon, Icon alertIcon) {
		this.name = name;
		this.icon = icon;
		this.alertIcon = alertIcon;
	}

	/**
	 * The icon shown beside the message.
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * Returns the name given at construction; the name plays no part in equality.
	 */
	@Override
	public String toString() {
		return name;
	}
}
