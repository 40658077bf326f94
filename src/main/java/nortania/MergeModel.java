/*
 * Holds the three merge documents with their editability flags, a NodeResolver per document, an
 * optional result change list, and a ReferenceCounter. The constructor builds each document with
 * DiffRow lines and a decorator only where comparison is enabled. It then links an EQUAL
 * ChangePair on the merge view to an EQUAL ChangeSide on each side view, in both directions.
 * Finally it subscribes the counter to every document root.
 */
package nortania;

public final class MergeModel {
  public MergeModel(boolean leftIsComparable, boolean rightIsComparable, boolean mergeIsComparable, boolean leftIsEditable, boolean rightIsEditable, boolean mergeIsEditable, CharStore left, CharStore right, CharStore merge, CharStore result, ColorScheme3 colorScheme) {
    // history is shared by all three document roots and by the result list.
    history = new ReferenceCounter();
    leftEditable = leftIsEditable;
    rightEditable = rightIsEditable;
    mergeEditable = mergeIsEditable;
    leftDocument = new SearchDocument(ComparisonMode2.create(colorScheme, true), createDecorator(leftIsComparable), left, DiffRowFactory.FACTORY);
    leftView = new NodeResolver(this);
    rightDocument = new SearchDocument(ComparisonMode2.create(colorScheme, false), createDecorator(rightIsComparable), right, DiffRowFactory.FACTORY);
    rightView = new NodeResolver(this);
    mergeDocument = new SearchDocument(ComparisonMode2.createDefault(colorScheme), createDecorator(mergeIsComparable), merge, DiffRowFactory.FACTORY);
    mergeView = new NodeResolver(this);
    // Without a result store there is no change list, and getMergeResult returns null.
    mergeResult = result != null ? new ChangeList(result, history) : null;
    // Each side points to the pair and the pair points back to both sides. ConnectorPanel and
    // MergePanel.resolveRange follow these links.
    ChangeSide leftSide = new ChangeSide(leftView, ChangeType.EQUAL);
    ChangeSide rightSide = new ChangeSide(rightView, ChangeType.EQUAL);
    ChangePair changePair = new ChangePair(mergeView, ChangeType.EQUAL);
    leftSide.setChange(changePair);
    rightSide.setChange(changePair);
    changePair.setSides(leftSide, rightSide);
    // Edits in any of the three documents reach the one shared counter.
    leftDocument.getRoot().addListener(history);
    rightDocument.getRoot().addListener(history);
    mergeDocument.getRoot().addListener(history);
  }
  
  public final SearchDocument getLeftDocument() {
    return leftDocument;
  }
  
  public final NodeResolver getLeftView() {
    return leftView;
  }
  
  public final boolean isLeftEditable() {
    return leftEditable;
  }
  
  public final ChangeList getMergeResult() {
    return mergeResult;
  }
  
  public final ReferenceCounter getHistory() {
    return history;
  }
  
  public final SearchDocument getRightDocument() {
    return rightDocument;
  }
  
  public final NodeResolver getRightView() {
    return rightView;
  }
  
  public final boolean isRightEditable() {
    return rightEditable;
  }
  
  public final SearchDocument getMergeDocument() {
    return mergeDocument;
  }
  
  public final NodeResolver getMergeView() {
    return mergeView;
  }
  
  public final boolean isMergeEditable() {
    return mergeEditable;
  }
  
  private static DocumentEditor2 createDecorator(boolean isComparable) {
    // A non-comparable document gets a null decorator.
    return isComparable ? DocumentEditor.create(new DefaultResolver()) : null;
  }
  
  private final ReferenceCounter history;
  private final boolean leftEditable;
  private final boolean rightEditable;
  private final boolean mergeEditable;
  private final SearchDocument leftDocument;
  private final NodeResolver leftView;
  private final SearchDocument rightDocument;
  private final NodeResolver rightView;
  private final SearchDocument mergeDocument;
  private final NodeResolver mergeView;
  private final ChangeList mergeResult;
}
