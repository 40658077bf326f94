/*
 * Exposes a single icon through getIcon for callers that need one.
 */
package nortania;

import javax.swing.Icon;

public interface IconProvider {
  Icon getIcon();
}
