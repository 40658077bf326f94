/*
 * Static factories wrap a text component's edit actions as BaseActions. filter keeps the list
 * items whose name, taken from the Namer, matches a compiled expression. Undo and redo come from
 * the editor's undo manager; cut, paste and delete add enablement rules, while copy is wrapped
 * without one.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Creates the edit actions for text components and filters lists by name.
 */
public class EditActions2
{
  /**
   * Gives filter the name each list item is matched against.
   */
  private Namer matcher;

  public EditActions2()
  {
  }

  public static BaseAction createUndo(EditorTextArea editor)
  {
    final Action delegate = editor.getSearchDelegate().getUndoAction();
    return new UndoAction("Undo", editor, delegate);
  }

  public static BaseAction createRedo(EditorTextArea editor)
  {
    final Action delegate = editor.getSearchDelegate().getRedoAction();
    return new RedoAction("Redo", editor, delegate);
  }

  public static BaseAction createCut(JTextComponent editor)
  {
    return new CutAction2("Cut", editor, DefaultEditorKit.cutAction);
  }

  public static BaseAction createCopy(JTextComponent editor)
  {
    return new TextComponentAction("Copy", editor, editor.getActionMap().get(DefaultEditorKit.copyAction));
  }

  public static BaseAction createPaste(JTextComponent editor)
  {
    return new PasteAction2("Paste", editor, DefaultEditorKit.pasteAction);
  }

  public static BaseAction createDelete(JTextComponent editor)
  {
    return new DeleteAction("Delete", editor, DefaultEditorKit.deleteNextCharAction);
  }

  public String getName()
  {
    return "Name";
  }

  public List filter(List list, final String expr, boolean isLowercase,
      ValueSource valueSource)
  {
    if (list == null)
    {
      // A null list gives an empty immutable list.
      return Collections.emptyList();
    }

    MatcherFactory fact;
    if (valueSource != null)
    {
      fact = valueSource.getValueFor(isLowercase);
    }
    else
    {
      // Without a value source, a default chain is built. Glob matching passes through the
      // leading-wildcard and lower-case wrappers with their flags, then through
      // RegexFactory.choose with Defaults.caseSensitive, then through the negation and null-safety
      // wrappers.
      final boolean isEnabled = Defaults.caseSensitive;
      final boolean isPath = false;
      MatcherFactory nfact = GlobPatternFactory.INSTANCE;
      nfact = LeadingWildcardFilter.wrapIfNeeded(isPath, nfact);
      nfact = LowerCaseFactory.wrapIfNeeded(isLowercase, nfact);
      nfact = RegexFactory.choose(isEnabled, nfact);
      nfact = new NegationFactory(nfact);
      fact = new NullSafeFactory(nfact);
    }

    StringMatcher compiled = fact.compile(expr);
    // A null matcher means no filtering: the whole list comes back as a read-only view.
    if (compiled == null)
    {
      return Collections.unmodifiableList(list);
    }

    // Kept items stay in their original order.
    final List result = new ArrayList(list.size());
    for (Iterator i = list.iterator(); i.hasNext();)
    {
      Object obj = i.next();
      String name = matcher.getName(obj);
      if (compiled.matches(name))
      {
        result.add(obj);
      }
    }
    return result;
  }

  public EditActions2(Namer matcher)
  {
    this.matcher = matcher;
  }
}
// Local Variables:
// mode: java
// End:
