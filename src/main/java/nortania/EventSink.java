package nortania;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Helper to automate tasks like assigning mnemonics to textfields.
 * To complete the mnemonic assignment automation, you should also use the helper
 * to bind labels or static text field descriptions to fields.
 */
public class EventSink {
    /**
     * Targets that still need a mnemonic; assigned ones are removed.
     */
    private List items;
    /**
     * Characters already taken, as Character values, including mnemonics set before adding.
     */
    private Set usedMnemonics;
    /**
     * Child sinks, assigned after this sink and seeded with its used characters.
     */
    private List children;
    private boolean nested;
    private boolean autoApply;

    /**
     * Manual mode: call apply once after all items are added.
     */
    public static EventSink create() {
        return new EventSink(false, false);
    }

    /**
     * Reruns the whole assignment after every added item.
     */
    public static EventSink createAutoApply() {
        return new EventSink(true, false);
    }

    private EventSink(boolean autoApply, boolean nested) {
        items = new ArrayList();
        usedMnemonics = new HashSet();
        children = new ArrayList(2);
        this.autoApply = autoApply;
        this.nested = nested;
    }

    public final AbstractButton addButton(final AbstractButton button) {
        Log2.checkNotNull(button);
        addItem(ButtonMnemonicTarget.create(button));
        return button;
    }

    /**
     * Adds a label whose mnemonic shall be assigned.
     *
     * @param label the label
     */
    public final void addLabel(JLabel label) {
        Log2.checkNotNull(label);
        addItem(LabelMnemonicTarget.create(label));
    }

    /**
     * Rejected through Log2.check in auto-apply mode; children are assigned during the parent's
     * apply.
     */
    public final EventSink addChild() {
        // only supported if you work with manual apply.
        Log2.check(!autoApply);

        EventSink child = new EventSink(false, true);
        children.add(child);
        return child;
    }

    /**
     * Throws SyncException on a child sink and does nothing when Platform.hasMrj() is true.
     */
    public final void apply() {
        // Nested helpers are applied by their parent.
        if (nested)
            throw new SyncException("will be invoked by the parent");

        if (Platform.hasMrj())
            return;

        assignMnemonics();
    }

    private void assignMnemonics() {
        List tokens;

        // Count the tokens.
        Map tokenCounts = CustomHashMap.newHashMap();
        // Counts each token text over all pending targets, e.g. "Proxy Host" and "Proxy Port" give
        // PROXY 2, HOST 1, PORT 1.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            MnemonicTarget item = (MnemonicTarget) iterator.next();

            tokens = item.getTokens();

            for (Iterator iterator1 = tokens.iterator(); iterator1.hasNext(); ) {
                MnemonicToken token = (MnemonicToken) iterator1.next();
                String text = token.getText();
                Counter counter = (Counter) tokenCounts.get(text);
                if (counter != null) {
                    counter.increment();
                } else {
                    tokenCounts.put(text, new Counter(1));
                }
            }
        }

        // Sort the tokens by occurance frequency.
        Comparator sorter = new TokenCountComparator(this, tokenCounts);
        // Collections.sort is stable, so tokens with equal counts keep the order set by
        // reorderTokens.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            MnemonicTarget mnemonicTarget = (MnemonicTarget) iterator.next();
            mnemonicTarget.sortTokens(sorter);
        }

        // Repeat until no further target gets a mnemonic.
        int oldSize;
        // The passes repeat while one of them still assigns a mnemonic, and stop after a pass that
        // changes nothing.
        int newSize = items.size();
        do {
            oldSize = newSize;

            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                MnemonicTarget mnemonicTarget = (MnemonicTarget) iterator.next();

                // Try the tokens character by character until a free mnemonic is found.
                List candidates = new ArrayList(mnemonicTarget.getTokens());
                // depth is the character index tried in every token: first all word starts, then
                // all second letters, and so on.
                int depth = 0;
                Character character = null;
                search:
                while (candidates.size() > 0) {
                    for (Iterator tokenIterator = candidates.iterator(); tokenIterator.hasNext(); ) {
                        MnemonicToken token = (MnemonicToken) tokenIterator.next();
                        final String text = token.getText();

                        // Remove tokens with no characters left.
                        if (depth >= text.length()) {
                            // Removing spent tokens shrinks candidates, which ends the search once
                            // all are used up.
                            tokenIterator.remove();
                            continue;
                        }

                        final char ch = text.charAt(depth);
                        // Texts are uppercase, so only digits, A to Z, Ä, Ö and Ü qualify.
                        final boolean allowed = ch >= '0' && ch <= '9'
                                || ch >= 'A' && ch <= 'Z'
                                || ch == '\u00c4' || ch == '\u00d6' || ch == '\u00dc';
                        // Any other character moves on to the next depth.
                        if (!allowed)
                            break;

                        // Use the character as mnemonic, if no one has used it yet.
                        final Character candidate = new Character(ch);
                        if (!usedMnemonics.contains(candidate)) {
                            // token position plus depth indexes the label, e.g. PORT at 6 in
                            // "Proxy Port" at depth 0 gives index 6.
                            mnemonicTarget.setMnemonic(ch, token.getPosition() + depth);
                            character = candidate;
                            break search;
                        }
                    }
                    depth++;
                }
                // A target without a free character stays in items for the next pass.
                if (character == null)
                    continue;

                usedMnemonics.add(character);
                // Removing the target changes the size of items, which keeps the outer loop going.
                iterator.remove();
            }

            newSize = items.size();
        } while (newSize != oldSize);

        for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {
            EventSink child = (EventSink) iterator.next();
            // Children cannot reuse any character this sink took or found preset.
            child.usedMnemonics.addAll(usedMnemonics);
            child.assignMnemonics();
        }
    }

    private void addItem(MnemonicTarget item) {
        // Null comes from the create methods for blank text and is ignored.
        if (item == null)
            return;

        final int m = item.getMnemonic();
        // A preset mnemonic is reserved and never reassigned.
        if (m > 0) {
            // Remember other mnemonics.
            usedMnemonics.add(new Character((char) m));
        } else {
            // Store the targets without mnemonic to handle them later.
            items.add(item);
        }

        if (autoApply) {
            apply();
        }
    }

    public EventSink() {
        this(false, false);
    }

    /**
     * Checks is one file contains the same content as the other.
     *
     * @param file1 the first file or null
     * @param file2 the second file or null
     * @return {@code true} if both files contains the smae content.
     *         {@code false} if the content is different or at least one file is
     *         {@code null}.
     */
    public static boolean equalContents(FileSource file1, FileSource file2) {
        // The same reference, including both null, counts as equal without opening anything.
        if (file1 == file2)
            return true;
        if (file1 == null || file2 == null)
            return false;

        try {
            final InputStream stream1 = file1.open();
            // 64 KiB buffers keep the single-byte reads cheap.
            InputStream bufferedStream1 = new BufferedInputStream(stream1, 64*1024);
            try {
                final InputStream stream2 = file2.open();
                InputStream bufferedStream2 = new BufferedInputStream(stream2, 64*1024);
                try {
                    return compareStreams(bufferedStream1, bufferedStream2);

                } finally {
                    bufferedStream2.close();
                }

            } finally {
                // Both streams are closed, the second first, even when the comparison throws.
                bufferedStream1.close();
            }
        } catch (IOException iox) {
            // Any failure to open or read counts as different content.
            return false;
        }
    }

    private static boolean compareStreams(InputStream bufferedStream1,
                                          InputStream bufferedStream2)
            throws IOException {
        int byte1;
        do {
            byte1 = bufferedStream1.read();
            int byte2 = bufferedStream2.read();

            // -1 against a byte of the longer stream makes different lengths unequal; equal only
            // when both end together.
            if (byte1 != byte2)
                return false;

        } while (byte1 != -1);

        return true;
    }

}
