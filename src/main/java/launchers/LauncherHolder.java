package launchers;

import tabs.TabLauncher;

/**
 * Holds the tab launcher set by the screen that can open tabs; null while there is none.
 */
public class LauncherHolder {

    private static final LauncherHolder instance = new LauncherHolder();

    private TabLauncher launcher;

    public static LauncherHolder getInstance() {
        return instance;
    }

    public TabLauncher getLauncher() {
        return launcher;
    }

    /**
     * Null clears the launcher. The field has no locking or volatile, so set it and read it on one
     * thread.
     */
    public void setLauncher(TabLauncher launcher) {
        this.launcher = launcher;
    }
}
