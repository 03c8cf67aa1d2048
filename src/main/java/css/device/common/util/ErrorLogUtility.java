package css.device.common.util;

import css.core.util.ErrorLogUtilities;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks up error texts in the active error-log DTD.
 */
public class ErrorLogUtility
{
   /**
    * @return the active DTD's text for entity E<code>, or the code itself when none.
    */
   public String getErrorCode(String g_code)
   {
      File dtd = new File(ErrorLogUtilities.getDtdFolder(), ErrorLogUtilities.getDtdFileName());
      try
      {
         String text = Files.readString(dtd.toPath());
         Matcher m = Pattern.compile("<!ENTITY\\s+E" + Pattern.quote(g_code) + "\\s+\"([^\"]*)\"").matcher(text);
         if (m.find())
         {
            return m.group(1);
         }
      }
      catch (IOException g_ex)
      {
         // no DTD: fall back to the code
      }
      return g_code;
   }

   /**
    * @return 0 when the file is in the DTD folder, -1 otherwise.
    */
   public int isFileExist(String g_dtdFileName)
   {
      return new File(ErrorLogUtilities.getDtdFolder(), g_dtdFileName).isFile() ? 0 : -1;
   }
}
