/*
 * Tree cell label that unwraps ValueNode values and passes text, icon and tooltip work to a
 * NodeRenderer. A value that is not a ValueNode, or whose getValue returns null, counts as no
 * node: the text shows "Unknown node", and both the icon and the tooltip are null.
 */
package nortania;

import javax.swing.Icon;

final class TreeNodeRenderer2 extends TreeNodeLabel {

  private final NodeRenderer nodeRenderer;
  private final Sink nodeRendererCallback;

  public TreeNodeRenderer2( final NodeRenderer nodeRenderer, final Sink nodeRendererCallback ) {
    this.nodeRenderer = ( NodeRenderer )Log2.checkNotNull( nodeRenderer );
    this.nodeRendererCallback = ( Sink )Log2.checkNotNull( nodeRendererCallback );
  }

  @Override
  protected final void bindValue( final Object value, final StyledTextBuilder builder ) {
    Object node = unwrapNode( value );
    if( node == null ) {
      builder.append( "Unknown node" );
    } else {
      nodeRenderer.paintNode( node, getTextColor(), builder );
    }
  }

  @Override
  protected final Icon getIconFor( final Object value, final boolean selected, final boolean expanded ) {
    Object node = unwrapNode( value );
    return node == null ? null : nodeRenderer.getNodeIcon( node, selected, expanded );
  }

  @Override
  protected final Icon getDefaultIcon() {
    return nodeRenderer.getDefaultIcon();
  }

  @Override
  protected final String getToolTipFor( final Object value ) {
    String result = null;
    Object node = unwrapNode( value );
    if( node != null ) {
      StringBuilder buffer = new StringBuilder();
      // formatNode receives an empty buffer, and its return value, not the buffer, becomes the
      // tooltip.
      result = nodeRenderer.formatNode( buffer, node );
    }
    return result;
  }

  private static Object unwrapNode( final Object value ) {
    Object result = null;
    if( value instanceof ValueNode ) {
      ValueNode valueNode = ( ValueNode )value;
      result = valueNode.getValue();
    }
    return result;
  }
}
