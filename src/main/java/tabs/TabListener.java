package tabs;

/**
 * Told by a tab cell when the user taps it.
 */
public interface TabListener {
    /**
     * Receives the index of the selected tab cell and whether the user chose it.
     */
    void onTabSelected(int index, boolean fromUser);
}
