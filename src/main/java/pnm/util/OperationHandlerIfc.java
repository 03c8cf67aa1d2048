package pnm.util;

/**
 * Receives the operations the user chooses in the main window's menu.
 */
public interface OperationHandlerIfc
{
    void operationSelected(String g_operationName, Object g_sourceObject);
}
