package nortania;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Tells a tree renderer how to show the objects of its nodes.
 */
public interface NodeRenderer {
  /**
   * Appends the styled text of the node in the given text color.
   */
  void paintNode(Object node, Color textColor, StyledTextBuilder builder);

  /**
   * The icon may change with selection and expansion; getDefaultIcon covers rows without a node.
   */
  Icon getNodeIcon(Object node, boolean selected, boolean expanded);

  /**
   * The icon for rows without a node.
   */
  Icon getDefaultIcon();

  /**
   * Returns the tooltip of the node, built in the given buffer; null for none.
   */
  String formatNode(StringBuilder buffer, Object node);
}
