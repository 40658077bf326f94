/*
 * Holds the grid position, span and fill/grow flags of one component for the table layout. The
 * constructor validates these values once, and the final getters read them back. Static helpers
 * also supply message and button texts for a document search that wraps around to the begin or
 * end.
 */
package nortania;

public class CellConstraints {
    /** Constraints object which is associated with single field. */
    public CellConstraints(final int row, final int col, final int height, final int width,
            final boolean fillVertical, final boolean fillHorizontal, final boolean growVertical, final boolean growHorizontal) {
        // Row and column may be zero, meaning the first line, but height and width must be at
        // least one, so a validated cell always covers one or more lines.
        if (row < 0) {
            throw new IllegalArgumentException("row must be positive");
        }
        if (col < 0) {
            throw new IllegalArgumentException("column must be positive");
        }
        if (height <= 0) {
            throw new IllegalArgumentException("height must be non-zero positive");
        }
        if (width <= 0) {
            throw new IllegalArgumentException("width must be non-zero positive");
        }
        // Once these checks pass the values are stored as given, and no setter ever changes them.
        this.row = row;
        this.column = col;
        this.height = height;
        this.width = width;
        this.fillVertical = fillVertical;
        this.fillHorizontal = fillHorizontal;
        this.growVertical = growVertical;
        this.growHorizontal = growHorizontal;
    }

    private int row;
    private int column;
    private int height;
    private int width;
    private boolean fillVertical;
    private boolean growVertical;
    private boolean fillHorizontal;
    private boolean growHorizontal;

    public final int getRow() {
        return row;
    }

    public final int getColumn() {
        return column;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final boolean isFillVertical() {
        return fillVertical;
    }

    public final boolean isGrowVertical() {
        return growVertical;
    }

    public final boolean isFillHorizontal() {
        return fillHorizontal;
    }

    public final boolean isGrowHorizontal() {
        return growHorizontal;
    }

    /**
     * The no-argument constructor skips validation, so every field keeps its default: position 0,
     * both spans 0 and all four flags false.
     */
    public CellConstraints() {
    }

    /**
     * Searching forward wraps around to the begin of the document, so the question offers the
     * begin; searching backward offers the end.
     */
    public static String continueMessage(final boolean forward) {
        if (forward) {
            return "Do you want to continue from the begin of the document?";
        } else {
            return "Do you want to continue from the end of the document?";
        }
    }

    /**
     * The message names the edge the search reached without a match, which is the end for a
     * forward search and the begin for a backward one.
     */
    public static String notFoundMessage(final boolean forward) {
        if (forward) {
            return "No occurrences have been found until the end of the document.";
        } else {
            return "No occurrences have been found until the begin of the document.";
        }
    }

    /**
     * Labels the wrap-around button with the same direction rule as continueMessage.
     */
    public static String findButtonLabel(final boolean forward) {
        if (forward) {
            return "Find from Begin";
        } else {
            return "Find from End";
        }
    }
}
