/*
 * Completes the word before the caret with another word in the same document that starts with the
 * same prefix, inserting only the remaining suffix and leaving it selected. Because the inserted
 * suffix stays selected, a repeated invocation treats that selection as the previous suggestion.
 * It locates that suggestion and keeps searching past it for the next distinct suffix: first
 * backward through the text before the caret, then through the text after it, then wrapping round.
 * Prefix, search ranges and the set of seen words are rebuilt from the document and selection on
 * each call, so nothing is kept between invocations.
 */
package nortania;

import java.util.Collections;
import java.util.Set;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class TextCompletionAction extends StateAwareTextAction {
  public TextCompletionAction() {
    super("text-completion");
  }

  @Override
  protected final boolean performAction(JTextComponent component, EditorState state) {
    Document doc = component.getDocument();
    // Start and end are normalised so a backward selection behaves like a forward one.
    final int oldSelectionStart = Math.min(component.getSelectionStart(), component.getSelectionEnd());
    int selectionEnd = Math.max(component.getSelectionStart(), component.getSelectionEnd());

    int selectionStart = oldSelectionStart;
    if (selectionStart == selectionEnd) {
      // With no selection, the word characters right after the caret join the range, so completing
      // inside a word replaces its tail.
      selectionEnd = findWordEnd(selectionEnd, doc);
    }

    // The prefix is the run of word characters just before the caret. If there is none, or the
    // caret is at offset 0, there is nothing to complete.
    final String contextText = findWordStart(selectionStart, selectionStart, doc);
    if (contextText == null) {
      return false;
    }

    int startBack = 0;
    int startForward = selectionStart;

    // Collects every suffix already passed over, so the candidate search does not offer the same
    // word again.
    Set<String> existing = new StrategyHashSet(Equivalence.lenient);
    if (selectionStart != selectionEnd) {
      // Reading back from the selection end yields the prefix plus the selected text. The result
      // is null if the selection holds a non-word character, because the backward run then stops
      // inside the selection.
      String text = findWordStart(selectionStart, selectionEnd, doc);
      if (text == null) {
        return false;
      }

      String query = text.substring(contextText.length());

      // Looks for the current suggestion before the caret first; if it is found, the next
      // candidate search resumes backward from that occurrence.
      int index = findPrefixMatch(query, contextText, startBack, startForward, doc, existing);
      if (index < 0) {
        index = findPrefixMatch(query, contextText, selectionEnd, doc.getLength(), doc, existing);
        if (index < 0) {
          // The suggestion appears nowhere, so the passed-over words are dropped and the search
          // starts fresh before the caret.
          existing.clear();
        }
        else {
          // The suggestion was found after the caret, so the candidate search now runs backward
          // over the region between the selection end and that occurrence.
          startForward = index;
          startBack = selectionEnd;
        }
      }
      else {
        startForward = index;
      }
    }

    String candidate = findCandidate(contextText, startBack, startForward, doc, existing);
    if (candidate == null) {
      // A startBack of 0 means the region before the caret is exhausted, so the document from
      // startForward to its end is searched next.
      if (startBack == 0) {
        candidate = findCandidate(contextText, startForward, doc.getLength(), doc, existing);
      }
      else {
        // The search after the caret is exhausted, so it wraps to the text before the caret with
        // an empty skip set, and any earlier suffix qualifies again.
        candidate = findCandidate(contextText, 0, selectionStart, doc, Collections.EMPTY_SET);
      }
      if (candidate == null) {
        return false;
      }
    }

    Caret caret = component.getCaret();
    try {
      //replace selection with the new one
      int pos = selectionStart;
      String newText = candidate;
      if (doc instanceof AbstractDocument) {
        AbstractDocument abstractDoc = (AbstractDocument)doc;
        // replace swaps the old suffix for the candidate in one call; the other branch removes and
        // then inserts in two steps.
        abstractDoc.replace(pos, selectionEnd - selectionStart, newText, null);
      }
      else {
        doc.remove(pos, selectionEnd - pos);
        doc.insertString(pos, newText, null);
      }

      //select the inserted text
      caret.setDot(pos);
      // Selecting the inserted suffix is what lets the next invocation recognise it as the
      // previous suggestion.
      caret.moveDot(pos + newText.length());

      return true;
    }
    catch (BadLocationException e) {
      throw new SyncException(e);
    }
  }

  /**
   * Searches backward from the end offset for prefix occurrences and adds each following word to
   * skip. Returns the offset of the first occurrence whose word equals query, or -1 once the
   * search drops below the start offset.
   */
  private int findPrefixMatch(String query, String prefix, int startOffsetInclusive, int endOffsetNonInclusive, Document document, Set<String> skip) {
    int result = -1;
    int offset = endOffsetNonInclusive;
    while (true) {
      offset = findPreviousMatch(prefix, offset, document);
      // A miss from findPreviousMatch is -1, which is below any non-negative start and ends the
      // loop.
      if (offset < startOffsetInclusive) {
        result = -1;
        break;
      }
      Log2.check(offset >= prefix.length());
      String text = getWordAt(offset, document);
      skip.add(text);

      if (Comparisons.equalsNullSafe(text, query)) {
        result = offset;
        break;
      }
    }

    return result;
  }


  /**
   * Returns the nearest word, scanning backward from the upper offset, that follows a prefix
   * occurrence, is non-empty and is not in skip. Returns null once the lower offset is passed.
   */
  private String findCandidate(String contextText, int fromOffsetInclusive, int upToOffsetNonInclusive, Document document, Set<String> skip) {
    String candidate = null;

    int offset = upToOffsetNonInclusive;
    while (true) {
      offset = findPreviousMatch(contextText, offset, document);
      if (offset < fromOffsetInclusive) {
        candidate = null;
        break;
      }

      String text = getWordAt(offset, document);
      if (text.length() == 0) {
        // An empty word means the prefix occurrence is not followed by any word character, so it
        // offers nothing to insert.
        continue;
      }
      if (skip.contains(text)) {
        continue;
      }
      candidate = text;
      break;
    }

    return candidate;
  }

  private static String getTextRange(Document document, int start, int length) {
    try {
      return document.getText(start, length);
    }
    catch (BadLocationException e) {
      throw new SyncException(e);
    }
  }

  /**
   * Walks back from searchPosition over word characters and returns the text from the first of
   * them to searchPosition. Returns null when the run does not reach before selectionStart.
   * Example: in "x fooba" with both arguments 7, five word characters are read, wordStart becomes
   * 2 and the result is "fooba".
   */
  private String findWordStart(int selectionStart, int searchPosition, Document document) {
    int wordStart = searchPosition;
    if (searchPosition <= 0) {
      return null;
    }

    BackwardCharReader reader = new BackwardCharReader(document, searchPosition);
    while (reader.hasPrevious()) {
      char ch = reader.previousChar();
      if (isWordChar(ch)) {
        wordStart--;
      }
      else {
        break;
      }
    }

    if (wordStart >= selectionStart) {
      return null;
    }
    return getTextRange(document, wordStart, searchPosition - wordStart);
  }

  private String getWordAt(int offset, Document document) {
    int end = findWordEnd(offset, document);
    String text = getTextRange(document, offset, end - offset);
    return text;
  }

  /**
   * Counts word characters forward from offset and returns the offset of the first non-word
   * character, or the offset where the reader runs out.
   */
  private int findWordEnd(int offset, Document document) {
    int pos = offset;

    ForwardCharReader iterator = ForwardCharReader.forDocumentAt(document, offset);
    while (iterator.hasNext()) {
      char ch = iterator.nextChar();
      if (isWordChar(ch)) {
        pos++;
      }
      else {
        break;
      }
    }
    return pos;
  }

  private static boolean isWordChar(char ch) {
    // Uppercasing lets one range test cover both letter cases. Digits are not word characters, so
    // in "abc1" the word ends before the 1.
    ch = Character.toUpperCase(ch);
    // Handle most common case because we'll never hit it with
    // subsequent ifs
    if (ch >= 'A' && ch <= 'Z') {
      return true;
    }
    // Now, if it's not letter, it's normally not a word char
    else if ((ch != '_') &&
            (ch != 'Ä') && (ch != 'Ö') && (ch != 'Ü') && (ch != 'ß')) {
      return false;
    }
    return true;
  }

  /**
   * Scans backward for an occurrence of query that is not preceded by a word character, testing
   * the query's last character first and only then the rest. Callers read the word beginning at
   * the returned offset, and -1 means no occurrence was found.
   */
  private int findPreviousMatch(String query, int endOffset, Document document) {
    int result = -1;
    int length = query.length();
    Log2.check(length > 0);
    Log2.check(endOffset >= length);

    int startOffset = endOffset - length;
    char startCh = query.charAt(length - 1);
    BackwardCharReader reader = new BackwardCharReader(document, startOffset);
    for (int i = startOffset; i >= length; i--) {
      boolean matchFound = true;

      Log2.check(reader.hasPrevious());
      char ch = reader.previousChar();
      if (ch == startCh) {
        //check match of the remaining characters
        int count = query.length() - 1;
        while (count-- > 0) {
          Log2.check(reader.hasPrevious());
          char qch = reader.previousChar();
          if (qch != query.charAt(count)) {
            matchFound = false;
            break;
          }
        }

        if (!matchFound) {
          // The partial match consumed extra characters, so the reader is reset to i - 1 and the
          // next iteration tests the next earlier position.
          reader.setPosition(i - 1);
        }
        else {
          boolean validBoundary = true;
          //the match must not be preceded by a word character
          if (reader.hasPrevious()) {
            char prevCh = reader.previousChar();
            if (isWordChar(prevCh)) {
              //found word in between, try another position
              validBoundary = false;
            }
          }

          if (validBoundary) {
            result = i;
            break;
          }

          reader.setPosition(i - 1);
        }
      }
    }
    return result;
  }
}
