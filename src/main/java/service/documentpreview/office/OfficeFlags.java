/*
 * Lazily created singleton holding a ready flag that starts false; the volatile field lets
 * double-checked locking hand every thread a fully constructed instance.
 */
package service.documentpreview.office;

public class OfficeFlags {

    private static volatile OfficeFlags instance = null;

    private OfficeFlags() {

    }

    public static OfficeFlags getInstance() {
        if (instance == null) {
            synchronized (OfficeFlags.class) {
                if (instance == null) {
                    instance = new OfficeFlags();
                }
            }
        }

        return instance;
    }

    private boolean ready = false;

    public boolean isReady() {
        return ready;
    }
}
