/*
 * Picks highlight colors and painters for the lines of one diff pane, based on the marker of the
 * tree node each line belongs to. colorFor maps the five markers to the configured colors. The
 * left and right edge colors may borrow a neighbouring node's color when that node is linked but
 * has no span in this pane. Degree-marked lines that carry a token list get an inner-line painter,
 * which is created once and then reused.
 */
package nortania;

import java.awt.Color;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class DiffRenderer implements BlockColorMapper, TokenStyler {
  private final PaneSide model;
  private final HighlightColors normalColor;
  private final HighlightColors changedColor;
  private final HighlightColors changedHighlightColor;
  private final HighlightColors conflictColor;
  private InnerLineChangeBlockPainter mergeRenderer;

  /**
   * Changed lines get two color sets built from the same color; the one created with the flag true
   * is used for degree-marked lines.
   */
  public DiffRenderer(PaneSide side, Color normalColor, Color changedColor, Color conflictColor) {
    this.model = (PaneSide)Log2.checkNotNull(side);
    this.normalColor = HighlightColors.forColor(normalColor);
    this.changedColor = HighlightColors.forColor(changedColor);
    this.changedHighlightColor = HighlightColors.forColor(changedColor, true);
    this.conflictColor = HighlightColors.forColor(conflictColor);
  }


  /**
   * Equal lines get no color, and an unrecognized marker throws SyncException.
   */
  public final HighlightColors colorFor(Label2 m) {
    if (m == PaneSide.getEqualMarker()) {
      return null;
    } else if (m == PaneSide.getTildeMarker()) {
      return changedColor;
    } else if (m == PaneSide.getDegreeMarker()) {
      return changedHighlightColor;
    } else if (m == PaneSide.getPlusMarker()) {
      return normalColor;
    } else if (m == PaneSide.getMinusMarker()) {
      return conflictColor;
    } else {
      throw new SyncException();
    }
  }

  /**
   * Looks up, through this pane's side, the text root that holds the node's data.
   */
  private TextRoot getSpanRegion(DiffTreeNode node) {
    return this.model.selectHandle(node.getDiffData()).getRoot();
  }

  /**
   * Returns null unless the line's node is degree-marked and has a non-empty token list. The one
   * shared painter is prepared again for each line, so its state reflects only the most recent
   * line.
   */
  @Nullable
  public final TextPainter getRenderer(TextLine line, HighlightColors base, HighlightColors addedColor) {
    final DiffTextRenderer renderer = (DiffTextRenderer) line;
    HighlightColors addedColors = addedColor;
    HighlightColors baseColors = base;
    DiffTextRenderer current = renderer;
    DiffRenderer self = this;
    DiffTextRenderer currentCopy = current;
    DiffTreeNode node;
    // A line's getHeight value is its owning tree node, whose content is the marker.
    if ((node = (DiffTreeNode) current.getHeight()).getContent() != PaneSide.getDegreeMarker()) {
      return null;
    } else {
      final List list;
      if ((list = current.getChildren()) != null && !list.isEmpty()) {
         if (self.mergeRenderer == null) {
           self.mergeRenderer = new InnerLineChangeBlockPainter(self.model, self);
        }

         self.mergeRenderer.prepare(current, list, baseColors, addedColors);
         return self.mergeRenderer;
      } else {
        return null;
      }
    }
  }

  /**
   * Returns null when disabled. Otherwise, if the previous node is linked but has no span in its
   * text root, that node's color is used on this line's left edge; if not, the line's own node
   * color is used.
   */
  @Nullable
  public final HighlightColors getLeftColor(TextLine line, boolean enabled) {
    final DiffTextRenderer renderer = (DiffTextRenderer) line;
    boolean isEnabled = enabled;
    DiffTextRenderer current = renderer;
    DiffRenderer self = this;
    DiffTreeNode neighbour;
    if (!isEnabled) {
      return null;
    } else {
      DiffTextRenderer currentCopy = current;
      if ((neighbour = (DiffTreeNode)TreeSynchronizer.previousNode((DiffTreeNode) current.getHeight())) != null && neighbour.getLinked() != null && !PopupMenuProvider.hasSpan(neighbour, self.getSpanRegion(neighbour))) {
        return self.colorFor(neighbour.getContent());
      } else {
        DiffTextRenderer lineCopy = current;
        return self.colorFor(((DiffTreeNode) current.getHeight()).getContent());
      }
    }
  }

  /**
   * Mirrors getLeftColor, but looks at the next node instead of the previous one.
   */
  @Nullable
  public final HighlightColors getRightColor(TextLine line, boolean enabled) {
    final DiffTextRenderer renderer = (DiffTextRenderer) line;
    boolean isEnabled = enabled;
    DiffTextRenderer current = renderer;
    DiffRenderer self = this;
    DiffTreeNode neighbour;
    if (!isEnabled) {
      return null;
    } else {
      DiffTextRenderer currentCopy = current;
      if ((neighbour = (DiffTreeNode)TreeSynchronizer.nextNode((DiffTreeNode) current.getHeight())) != null && neighbour.getLinked() != null && !PopupMenuProvider.hasSpan(neighbour, self.getSpanRegion(neighbour))) {
        return self.colorFor(neighbour.getContent());
      } else {
        DiffTextRenderer lineCopy = current;
        return self.colorFor(((DiffTreeNode) current.getHeight()).getContent());
      }
    }
  }

  /**
   * Uses the line's own node color, with no neighbour check.
   */
  @Nullable
  public final HighlightColors getTokenColor(TextLine line) {
    DiffTextRenderer renderer = (DiffTextRenderer) line;
    DiffRenderer self = this;
    DiffTextRenderer current = renderer;
    return this.colorFor(((DiffTreeNode) renderer.getHeight()).getContent());
  }
}
