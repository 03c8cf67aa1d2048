package css.device.common.service;

/**
 * Prepares the server for one kind of device.
 */
public abstract class ServiceMaker
{
    /** The logical device type, set by initiateService. */
    protected String m_deviceType;

    /**
     * Returns 0, or the first error.
     */
    public abstract int initiateService();
}
