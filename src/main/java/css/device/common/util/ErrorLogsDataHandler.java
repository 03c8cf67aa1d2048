package css.device.common.util;

import css.core.util.DateAndTimeConversion;
import css.core.util.ErrorLogUtilities;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pnm.util.Audit;

/**
 * Parses an XML error log against the DTD in the DTD folder.
 */
public class ErrorLogsDataHandler extends DefaultHandler
{
   private static final String FILE = "ErrorLogsDataHandler";

   private Vector m_tableData = new Vector();
   private String[] m_headerInfo = { "", "" };
   private Set<String> m_missing = new LinkedHashSet<>();
   private File m_dtdFile;
   private StringBuilder m_text = new StringBuilder();
   private String m_time, m_code;

   /**
    * @return the SYSTEM name of the log's DOCTYPE, or the active DTD name when none is found.
    */
   public String getDtdFileNameFromErrorLog(String g_logPath)
   {
      try
      {
         Matcher m = Pattern.compile("<!DOCTYPE\\s+\\w+\\s+SYSTEM\\s+\"([^\"]+)\"")
            .matcher(Files.readString(Paths.get(g_logPath)));
         if (m.find())
         {
            return new File(m.group(1)).getName();
         }
      }
      catch (IOException g_ex)
      {
         Audit.audit(1002, FILE, "Cannot read " + g_logPath + ": " + g_ex);
      }
      return ErrorLogUtilities.getDtdFileName();
   }

   /**
    * @return 0 parsed; -1 DTD missing or broken; -2 log missing or broken; -100 unknown codes were added to the DTD.
    */
   public int parseErrorLogFile(String g_logPath)
   {
      m_tableData = new Vector();
      m_missing.clear();
      m_dtdFile = null;
      try
      {
         SAXParserFactory.newInstance().newSAXParser().parse(new File(g_logPath), this);
      }
      catch (Exception g_ex)
      {
         // -1 only when the DTD is at fault: recovery cannot mend a broken or missing log
         Audit.audit(1002, FILE, "Parse error: " + g_ex);
         return m_dtdFile != null && !reads(m_dtdFile) ? -1 : -2;
      }
      if (m_missing.isEmpty())
      {
         return 0;
      }
      try (FileWriter w = new FileWriter(m_dtdFile, true))
      {
         for (String name : m_missing)
         {
            w.write("\n<!ENTITY " + name + " \"" + name + "\">");
         }
      }
      catch (IOException g_ex)
      {
         return -1;
      }
      return -100;
   }

   public Vector getParsedTableData()
   {
      return m_tableData;
   }

   /**
    * @return { station name, creation time "yyyy-MM-dd HH:mm:ss" }.
    */
   public String[] getHeaderInfo()
   {
      return m_headerInfo;
   }

   /**
    * Restores the shipped DTD under the active name.
    * @return -100, so the caller parses again.
    */
   public int recoverDtdFile()
   {
      try
      {
         ErrorLogUtilities.copyShippedDtd(new File(ErrorLogUtilities.getDtdFolder(), ErrorLogUtilities.getDtdFileName()));
      }
      catch (IOException g_ex)
      {
         Audit.audit(1002, FILE, "Cannot recover DTD: " + g_ex);
      }
      return -100;
   }

   /**
    * @return whether the DTD reads on its own. The parser reports a DTD cut off part-way as an
    * error of the log, so the error alone does not tell.
    */
   private static boolean reads(File g_dtd)
   {
      try
      {
         SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
            "<!DOCTYPE ErrorLog SYSTEM \"" + g_dtd.toURI() + "\"><ErrorLog/>")), new DefaultHandler());
         return true;
      }
      catch (Exception g_ex)
      {
         return false;
      }
   }

   private static String toDateTime(String g_epoch)
   {
      int t = Integer.parseInt(g_epoch.trim());
      return DateAndTimeConversion.getDate(t) + " " + DateAndTimeConversion.getTime(t);
   }

   @Override
   public InputSource resolveEntity(String g_publicId, String g_systemId) throws IOException, SAXException
   {
      m_dtdFile = new File(ErrorLogUtilities.getDtdFolder(), new File(g_systemId).getName());
      if (!m_dtdFile.isFile())
      {
         throw new SAXException("DTD not found: " + m_dtdFile);
      }
      return new InputSource(m_dtdFile.toURI().toString());
   }

   @Override
   public void skippedEntity(String g_name)
   {
      m_missing.add(g_name);
   }

   @Override
   public void startElement(String g_uri, String g_local, String g_qName, Attributes g_atts)
   {
      m_text.setLength(0);
   }

   @Override
   public void characters(char[] g_ch, int g_start, int g_len)
   {
      m_text.append(g_ch, g_start, g_len);
   }

   @Override
   public void endElement(String g_uri, String g_local, String g_qName)
   {
      String text = m_text.toString().trim();
      switch (g_qName)
      {
         case "StationName": m_headerInfo[0] = text; break;
         case "CreationTime": m_headerInfo[1] = toDateTime(text); break;
         case "Time": m_time = toDateTime(text); break;
         case "Code": m_code = text; break;
         case "Description":
            Vector row = new Vector();
            row.add(m_time);
            row.add(m_code);
            row.add(text);
            m_tableData.add(row);
            break;
         default: break;
      }
      m_text.setLength(0);
   }
}
