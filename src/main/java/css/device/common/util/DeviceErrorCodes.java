package css.device.common.util;

/**
 * Error codes of the device services; their texts are in the device's messages file.
 */
public interface DeviceErrorCodes
{
}
