// Stand-in for an unidentified third-party plugin SDK (R8 name aa.d): its entry point, which only
// app type 40 feeds with handlers. Not served by any registry: it keeps the setup it is given.
package aa;

import android.app.Application;

public class d_2 {
    private static final d_2 instance = new d_2();
    private Application application;
    private b_2 errorListener;
    private Object handlerProvider;

    public static d_2 c() {
        return instance;
    }

    public void e(Application application, b_2 errorListener, Object handlerProvider) {
        this.application = application;
        this.errorListener = errorListener;
        this.handlerProvider = handlerProvider;
    }
}
