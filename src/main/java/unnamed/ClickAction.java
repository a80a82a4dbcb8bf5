package unnamed;

/**
 * What a dialog button does when it is pressed (ConfirmCallbackListener runs it).
 */
public interface ClickAction {
    void perform();
}
