/*
 * Collects header, data and footer rows, then renders them as a box-drawn text table. Each print
 * method appends a border row before its data row and widens the per-column widths, so print can
 * pad every cell to one width per column. Nothing is written out until print turns the collected
 * rows into a string, which can be called at any time and again later. The border rows are shared
 * constants.
 */
package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple text based table printer.
 *
 */
public class TextTablePrinter
{
    /**
     * Border rows and data rows in display order; the bottom border is added only by print.
     */
    private List<Row> rows = Lists.newArrayList();

    /**
     * Per-column width, which is the longest item seen plus one; the constructor fixes the column
     * count, so a row may hold at most that many items.
     */
    private int[] columnWidths;

    public TextTablePrinter(int columnSize)
    {
        columnWidths = new int[columnSize];
    }

    /**
     * Always adds a top border, even when rows already exist.
     */
    public void printHeader(String ... headers)
    {
        rows.add(Row.ROW_BORDER_TOP);
        rows.add(new Row(headers));

        columnRowWidth(headers);
    }

    public void printData(String ... rowData)
    {
        rows.add(rows.isEmpty() ? Row.ROW_BORDER_TOP : Row.ROW_BORDER_MIDDLE);
        rows.add(new Row(rowData));

        columnRowWidth(rowData);
    }

    /**
     * With mergePreviousRow true, the middle border is skipped so this row sits in the same cell
     * block as the one before; the first row still gets a top border.
     */
    public void printData(boolean mergePreviousRow, String ... rowData)
    {
        if (rows.isEmpty())
        {
            rows.add(Row.ROW_BORDER_TOP);
        }
        else if (!mergePreviousRow)
        {
            rows.add(Row.ROW_BORDER_MIDDLE);
        }

        rows.add(new Row(rowData));

        columnRowWidth(rowData);
    }

    public void printFooter(String ... footers)
    {
        rows.add(rows.isEmpty() ? Row.ROW_BORDER_TOP : Row.ROW_BORDER_MIDDLE);
        rows.add(new Row(footers));

        columnRowWidth(footers);
    }

    /**
     * The result starts with a newline; each line is prefixed by lineHead when it is not null.
     */
    public String print(String lineHead)
    {
        StringBuilder table = new StringBuilder("\n");

        for (Row row : rows)
        {
            printRow(row, table, lineHead);
        }

        // add the bottom border
        if (!rows.isEmpty()) printRow(Row.ROW_BORDER_BOTTOM, table, lineHead);

        return table.toString();
    }

    private void printRow(Row row, StringBuilder writer, String lineHead)
    {
        switch(row.rowType)
        {
            case BORDER_TOP:    printLine(writer, row, lineHead, "\u250c", "\u252c", "\u2510", "\u2500"); break; // ┌, ┬, ┐, ─
            case BORDER_MIDDLE: printLine(writer, row, lineHead, "\u251c", "\u253c", "\u2524", "\u2500"); break; // ├, ┼, ┤, ─
            case BORDER_BOTTOM: printLine(writer, row, lineHead, "\u2514", "\u2534", "\u2518", "\u2500"); break; // └, ┴, ┘, ─
            case DATA:          printLine(writer, row, lineHead, "\u2502", "\u2502", "\u2502", " ");  break; // │
        }
    }

    private void printLine(StringBuilder writer,
                           Row row,
                           String lineHead,
                           String left,
                           String middle,
                           String right,
                           String spaceHolder)
    {
        List<String> item = new ArrayList<>();

        for (int i = 0; i < columnWidths.length; i++) // for every column
        {
            item.add(itemToLine(row, i, spaceHolder));
        }

        if (lineHead != null) writer.append(lineHead);
        writer.append(left);
        Joiner.on(middle).appendTo(writer, item).append(right).append('\n');
    }

    /**
     * Renders one cell as holder, item, then padding of at least one holder. With a column width
     * of 4, "ab" becomes " ab" plus two spaces, and a border row (no data) becomes five dashes, so
     * borders and cells line up.
     */
    private String itemToLine(Row row, int itemIndex, String holder)
    {
        StringBuilder writer = new StringBuilder();
        String item = Optional.fromNullable(row.getData(itemIndex)).or("").toString();

        int columnWidth = columnWidths[itemIndex];

        writer.append(holder).append(item).append(Strings.repeat(holder, Math.max(columnWidth - item.length(), 1)));

        return writer.toString();
    }

    private void columnRowWidth(Object[] rowData)
    {
        for (int i = 0; i < rowData.length; i++)
        {
            // Null items count as empty, giving a width of 1.
            int itemLength = Optional.fromNullable(rowData[i]).or("").toString().length() + 1;

            if (columnWidths[i] < itemLength)
            {
                columnWidths[i] = itemLength;
            }
        }
    }

    private static enum RowType { BORDER_TOP, BORDER_MIDDLE, BORDER_BOTTOM, DATA }

    private static class Row
    {
        public static final Row ROW_BORDER_TOP    = new Row(RowType.BORDER_TOP);
        public static final Row ROW_BORDER_MIDDLE = new Row(RowType.BORDER_MIDDLE);
        public static final Row ROW_BORDER_BOTTOM = new Row(RowType.BORDER_BOTTOM);

        private RowType rowType;
        private Object[] data;

        private Row(RowType rowType) { this.rowType = rowType; }

        public Row(Object[] data)
        {
            this.rowType = RowType.DATA;
            this.data    = data;
        }

        public Object getData(int index)
        {
            // Border rows have null data and out-of-range indexes give null, so they render as
            // empty cells.
            return data == null ? null : index > -1 && index < data.length ? data[index] : null;
        }
    }
}
