package css.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * Finds and renames the active error-log DTD in the DTD folder.
 */
public class ErrorLogUtilities
{
   private static final String FILE = "ErrorLogUtilities";

   /** Name of the DTD shipped with the program. */
   public static final String SHIPPED_DTD = "CrErrorLog.dtd";

   /**
    * The DTD folder: <css.home>/dtd.
    */
   public static File getDtdFolder()
   {
      return new File(PathConstants.CSS_DTD_CHAIN.toString());
   }

   /**
    * Copies the DTD shipped with the program to the given file.
    */
   public static void copyShippedDtd(File g_target) throws IOException
   {
      g_target.getParentFile().mkdirs();
      try (InputStream in = ErrorLogUtilities.class.getResourceAsStream("/dtd/" + SHIPPED_DTD))
      {
         Files.write(g_target.toPath(), in.readAllBytes());
      }
   }

   /**
    * @return the file name of the active DTD, installing the shipped one if the folder has none.
    */
   public static String getDtdFileName()
   {
      File folder = getDtdFolder();
      String[] names = folder.list((g_dir, g_name) -> g_name.toLowerCase().endsWith(".dtd"));
      if (names != null && names.length > 0)
      {
         java.util.Arrays.sort(names);
         return names[0];
      }
      try
      {
         copyShippedDtd(new File(folder, SHIPPED_DTD));
      }
      catch (IOException g_ex)
      {
         Audit.audit(1002, FILE, "Cannot install DTD: " + g_ex);
      }
      return SHIPPED_DTD;
   }

   /**
    * Renames a DTD inside the DTD folder.
    */
   public static boolean renameDtdFile(String g_from, String g_to)
   {
      File folder = getDtdFolder();
      boolean ok = new File(folder, g_from).renameTo(new File(folder, g_to));
      Audit.audit(1009, FILE, "renameDtdFile " + g_from + " -> " + g_to + ": " + ok);
      return ok;
   }
}
