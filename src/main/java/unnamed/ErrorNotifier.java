package unnamed;

public class ErrorNotifier {
    final UpgradeDialogHelper builder;

    ErrorNotifier(final UpgradeDialogHelper builder) {
        this.builder = builder;
    }

    /**
     * Toasts the error first, then shows the dialog from the helper's builder.
     */
    public void showMessage(String err) {
        ToastUtil.show(err);
        this.builder.getDialog().show();
    }
}
