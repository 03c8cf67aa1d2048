package css.core.util;

/**
 * Constants of the framework.
 */
public interface CssConstants
{
    /** The common messages, loaded at start. */
    String COMMON_MESSAGES_FILE = "CssCommonMessages.properties";
}
