/*
 * Initializing the begin constant calls bootstrap(), which reads Holder.INSTANCE and so forces
 * Holder's class initialization and its single private construction.
 */
package app.log;

/** Interface whose static initialization loads {@link Holder}. */
public interface Bootstrap
{
    public static final boolean begin = bootstrap();

    static boolean bootstrap()
    {
        Holder holder = Holder.INSTANCE;
        return true;
    }

    public static final class Holder
    {
        static final Holder INSTANCE = new Holder();

        private Holder()
        {
            super();
        }
    }
}
