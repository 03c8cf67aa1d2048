/*
 * Wraps another TableModel and forwards the row count, column count, column names and values to it
 * unchanged. The wrapped model's change events are fired again as this model's own, so a table
 * bound to the wrapper refreshes when the wrapped data changes. The same data can also be written
 * out as tab-separated text.
 */
package css.core.util.component;

import java.io.FileWriter;
import java.io.IOException;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A TableModel wrapping another one, which it hands back unfiltered.
 */
public class FilterableTableModel extends AbstractTableModel
{
   private TableModel m_model;

   public FilterableTableModel(TableModel g_model)
   {
      m_model = g_model;
      m_model.addTableModelListener(this::fireTableChanged);
   }

   public TableModel getNonFilteredTableModel()
   {
      return m_model;
   }

   /**
    * Writes the column names, then each row, tab-separated, one line each.
    */
   public void writeTableTofile(FileWriter g_writer) throws IOException
   {
      StringBuilder sb = new StringBuilder();
      for (int c = 0; c < getColumnCount(); c++)
      {
         // The tab goes before every column but the first, so columns "A", "B", "C" become A\tB\tC
         // with no trailing tab.
         sb.append(c > 0 ? "\t" : "").append(getColumnName(c));
      }
      sb.append('\n');
      for (int r = 0; r < getRowCount(); r++)
      {
         for (int c = 0; c < getColumnCount(); c++)
         {
            sb.append(c > 0 ? "\t" : "").append(getValueAt(r, c));
         }
         sb.append('\n');
      }
      // The whole text is built first and written in one call; the writer is neither flushed nor
      // closed here, which is left to the caller.
      g_writer.write(sb.toString());
   }

   @Override
   public int getRowCount()
   {
      return m_model.getRowCount();
   }

   @Override
   public int getColumnCount()
   {
      return m_model.getColumnCount();
   }

   @Override
   public String getColumnName(int g_col)
   {
      return m_model.getColumnName(g_col);
   }

   @Override
   public Object getValueAt(int g_row, int g_col)
   {
      return m_model.getValueAt(g_row, g_col);
   }
}
