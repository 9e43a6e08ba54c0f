/*
 * Wraps a subclass's renderObject in a guard that turns any thrown failure into a fallback string
 * naming the object's class.
 */
package unnamed;

public abstract class SafeRenderer {
    public final String render(Object object) {
        try {
            // Lets the InterruptedException handler below compile
            if (false) {
                throw (InterruptedException) null;
            }
            return renderObject(object);
        } catch (InterruptedException e) {
            // Restores the thread's interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        } catch (Throwable t) {
            ErrorHandler.handle(t);
        }
        return object.getClass().getName() + ".errorRendering";
    }

    public String renderObject(Object object) {
        return null;
    }

    public void onRenderError(Throwable t) {
    }
}
