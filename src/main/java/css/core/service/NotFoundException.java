package css.core.service;

/**
 * Thrown when a real-time packet holds no value of the asked name.
 */
public class NotFoundException extends Exception
{
    public NotFoundException(String g_name)
    {
        super(g_name + " not found");
    }
}
