package css.device.common.util;

/**
 * Constants of the device services.
 */
public interface DeviceConstants
{
    /** The CR service's messages, loaded by CrServiceMaker. */
    String CR_SERVICE_ERROR_MESSAGES_FILE = "CrServiceErrorMessages.properties";
}
