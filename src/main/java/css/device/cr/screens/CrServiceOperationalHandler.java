/*
 * Dispatches menu operations for the CR service to their screen makers, matching operation names
 * without regard to case. Each maker is created and built on the first selection and only
 * re-initialized on later ones, so one instance per screen lives as long as this handler. The
 * Alignment, Test And Measurement and Metering screens exclude one another: opening one disables
 * the menu items of the other two. Given the same operation name, the static
 * handleMenuItemDependencies enables them again.
 */
package css.device.cr.screens;

import css.core.util.CssConstants;
import css.device.common.screens.CommonVersionMaker;

import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 * This class handles operations submitted by the user on the Cr service
 * 
 */
public class CrServiceOperationalHandler implements OperationHandlerIfc,
    CssConstants
{
    private static final String FILE = "CrServiceOperationalHandler";

    /**
     * Each of these stays null until its operation is first selected.
     */
    private CrAlignmentScreenMaker       crAlignmentScreenMaker;
    private CommonVersionMaker           crVersionMaker;
    private CrMeteringMaker              crMeteringMaker;
    private CrStatusPanelScreenMaker     crStatusPanelMaker;
    private CrTestMeasurementScreenMaker crTestAndMeasurementMaker;
    private CrStatusReportPanelMaker     statusReportPanelMaker;
    private CrModeScreenMaker            crModeScreenMaker;

    public CrServiceOperationalHandler()
    {
        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");
    }

    /**
     * A null operation name throws NullPointerException; an unmatched name is only audited.
     */
    public void operationSelected(String g_operationName , Object g_sourceObject)
    {
        Audit.audit(1009, FILE, "Enter operation selected method " +
            "g_operationName =" + g_operationName + "g_sourceObject" +
            g_sourceObject);
        if(g_operationName.equalsIgnoreCase("Versions Screen"))
        {
            if(crVersionMaker==null)
            {
                crVersionMaker = new CommonVersionMaker();
                crVersionMaker.buildService();
            }
            else
                crVersionMaker.initialize();
        }
        else if(g_operationName.equalsIgnoreCase("Status Panel Screens"))
        {
            if(crStatusPanelMaker==null)
            {
                crStatusPanelMaker = new CrStatusPanelScreenMaker();
                crStatusPanelMaker.buildService();
            }
            else
                crStatusPanelMaker.initialize();
        }
        else if(g_operationName.equalsIgnoreCase("Status Report Screen"))
        {
            if(statusReportPanelMaker==null)
            {
                statusReportPanelMaker = new CrStatusReportPanelMaker();
                statusReportPanelMaker.buildService();
            }
            else
                statusReportPanelMaker.initialize();

        }
        else if(g_operationName.equalsIgnoreCase("Alignment Screens"))
        {
            if(crAlignmentScreenMaker==null)
            {
                crAlignmentScreenMaker = new CrAlignmentScreenMaker();
                crAlignmentScreenMaker.buildService();
            }
            else
                crAlignmentScreenMaker.initialize();
            // Done on every selection, whether the maker was just built or re-initialized. Menu
            // item ids use underscores and the singular, e.g. Alignment_Screen, while the
            // operation name is "Alignment Screens".
            EngineUtilities.getMainApplicationWindow().disableMenuItem(
                    "Metering_Screen");

            EngineUtilities.getMainApplicationWindow().disableMenuItem(
                    "Test_And_Measurement_Screen");
        }
        else if(g_operationName.equalsIgnoreCase("Test And Measurement Screen"))
        {
            if(crTestAndMeasurementMaker==null)
            {
                crTestAndMeasurementMaker = new CrTestMeasurementScreenMaker();
                crTestAndMeasurementMaker.buildService();
            }
            else
                crTestAndMeasurementMaker.initialize();
            // Opening Test And Measurement disables Alignment and Metering, the mirror of the
            // Alignment branch above.
            EngineUtilities.getMainApplicationWindow().disableMenuItem(
                    "Alignment_Screen");

            EngineUtilities.getMainApplicationWindow().disableMenuItem(
                    "Metering_Screen");
        }
        else if(g_operationName.equalsIgnoreCase("Metering Screen"))
        {
            if(crMeteringMaker==null)
            {
                crMeteringMaker=new CrMeteringMaker();
                crMeteringMaker.buildService();
            }
            else
                crMeteringMaker.initialize();
             // Opening Metering disables Alignment and Test And Measurement, completing the
             // three-way exclusion.
             EngineUtilities.getMainApplicationWindow().disableMenuItem(
                 "Alignment_Screen");

             EngineUtilities.getMainApplicationWindow().disableMenuItem(
                 "Test_And_Measurement_Screen");

        }
        else if(g_operationName.equalsIgnoreCase("Mode Screen"))
        {

            // Mode Screen has no menu dependencies; its maker's initialize re-queries the device
            // only when the frame is hidden.
            if(crModeScreenMaker== null)
            {
                crModeScreenMaker = new CrModeScreenMaker();
                crModeScreenMaker.buildService();
            }
            else
                crModeScreenMaker.initialize();
        }
        else
            Audit.audit(1002, FILE,
                "No such operation name exist");

        Audit.audit(1010, FILE,
            "Exit operation selected method");

    }
    /**
     * Reverses the disabling done in operationSelected for the same operation name; names without
     * dependencies, such as Mode Screen, change nothing. It touches no maker field, so it can be
     * called statically.
     */
    public static void handleMenuItemDependencies(String g_operationName)
    {
        if(g_operationName.equalsIgnoreCase("Alignment Screens"))
        {
            EngineUtilities.getMainApplicationWindow().enableMenuItem(
                "Test_And_Measurement_Screen");
            EngineUtilities.getMainApplicationWindow().enableMenuItem(
                "Metering_Screen");
        }
        else if(g_operationName.equalsIgnoreCase("Metering Screen"))
        {
            EngineUtilities.getMainApplicationWindow().enableMenuItem(
                "Alignment_Screen");
            EngineUtilities.getMainApplicationWindow().enableMenuItem(
                "Test_And_Measurement_Screen");
        }
        else if(g_operationName.equalsIgnoreCase("Test And Measurement Screen"))
        {
            EngineUtilities.getMainApplicationWindow().enableMenuItem(
                "Alignment_Screen");
            EngineUtilities.getMainApplicationWindow().enableMenuItem(
                "Metering_Screen");
        }

    }
}
