package unnamed;

public final class SessionState {
    private static SessionState instance;
    public boolean hasAccount;
    public String account;

    private SessionState() {
        this.account = null;
        this.hasAccount = false;
    }

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    public final void setAccount(String str, String str2, boolean z) {
        this.account = str;
        this.hasAccount = true;
    }
}
