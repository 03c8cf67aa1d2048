package css.device.common.util;

import java.util.Vector;
import javax.swing.table.AbstractTableModel;

/**
 * Table model of an error log: one Vector row per entry.
 */
public class StatusReportTableModel extends AbstractTableModel
{
   private static final String[] COLUMNS = { "Occurrence Time", "Error Code", "Description" };

   private Vector m_data;
   private Object m_headerInfo;

   public StatusReportTableModel(Vector g_data)
   {
      m_data = g_data == null ? new Vector() : g_data;
   }

   /**
    * Blanks every cell of the model and drops its header info.
    * @return the same model
    */
   public static StatusReportTableModel clearTable(StatusReportTableModel g_model)
   {
      for (Object row : g_model.m_data)
      {
         Vector r = (Vector)row;
         for (int i = 0; i < r.size(); i++)
         {
            r.set(i, " ");
         }
      }
      g_model.m_headerInfo = null;
      g_model.fireTableDataChanged();
      return g_model;
   }

   public static StatusReportTableModel setTableNewValues(Vector g_data)
   {
      return new StatusReportTableModel(g_data);
   }

   /**
    * @param g_headerInfo { station name, creation time } from ErrorLogsDataHandler.getHeaderInfo
    */
   public void setHeaderInfo(String[] g_headerInfo)
   {
      m_headerInfo = g_headerInfo;
   }

   public String[] getColumsArray()
   {
      return COLUMNS.clone();
   }

   @Override
   public int getColumnCount()
   {
      return COLUMNS.length;
   }

   @Override
   public String getColumnName(int g_col)
   {
      return COLUMNS[g_col];
   }

   @Override
   public int getRowCount()
   {
      return m_data.size();
   }

   @Override
   public Object getValueAt(int g_row, int g_col)
   {
      Vector row = (Vector)m_data.get(g_row);
      return g_col < row.size() ? row.get(g_col) : " ";
   }
}
