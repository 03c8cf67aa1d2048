package css.device.cr.screens;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;
import css.device.cr.tables.CrOidTable;

public class CrServiceMaker extends ServiceMaker implements  CssErrorCodes,
    CssConstants, CrOidTable, DeviceConstants
{

	/**
	 * Sends CR_OID_TABLE with synchronous command 1009. The CR error messages are loaded only if
	 * that succeeds. Returns the first nonzero error, or 0. m_deviceType is set even when an error
	 * is returned.
	 */
	@Override
	public int initiateService()
	{
	    int error = 0;

	    // A single rule for command 1009, carrying one Object[][] parameter.
	    Object oidParTbl[][] =
            {
                {
                    new Integer(1009), new String[]{
                        "deviceOidParName"
                    }, new String[]{ "Object[][]" },
                    new Integer(1009)
                }
            };

        ServiceProtocolMultiplexer protocol = ServiceProtocolMultiplexer.
            getServiceProtocolMultiplexer();

            // Create a rules object to govern the actions performed when a command is received from the server
       CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(oidParTbl);
            // Create a listener that listens to the output  from the server to the gui
       CmdHandler cmdHandler = new CmdHandler(cmdHandlerRules, "Cr Service Initialization", protocol);

        error = cmdHandler.processSyncRequest(1009,
            new Object[]{ CR_OID_TABLE }).getError();
        if (error == 0)
        {
            error = PopupProperties.addMessages(CR_SERVICE_ERROR_MESSAGES_FILE);
        }

        // set the logical device type
        m_deviceType = "CR";
	    return error;
	}
}
