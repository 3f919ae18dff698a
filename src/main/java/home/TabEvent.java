/*
 * Carries the numeric tab id that HomePresenterImpl posts on the EventBus.
 */
package home;

public class TabEvent {
    public final int tabId;

    public TabEvent(int tabId) {
        this.tabId = tabId;
    }
}
