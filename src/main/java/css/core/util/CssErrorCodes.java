package css.core.util;

/**
 * Error codes of the framework. The common messages file holds a text for each.
 */
public interface CssErrorCodes
{
    /** The server named by css.server.host and css.server.port cannot be reached. */
    int SERVER_CONNECT_ERROR = -262145;
    /** The connection to the server was lost before the reply came. */
    int SERVER_LINK_ERROR = -262146;
    /** A value does not fit the type its rule names. */
    int TYPE_CONVERSION_ERROR = -262147;
    /** A messages file is missing or cannot be read. */
    int MESSAGES_FILE_ERROR = -262148;
    /** A log file is a folder or cannot be created or written. */
    int LOG_FILE_ERROR = -262149;
    /** Pushed to a session whose link to the station dropped. */
    int REAL_TIME_LINK_ERROR = -262160;
    /** The station does not answer. */
    int STATION_NOT_ANSWERING = -393271;
}
