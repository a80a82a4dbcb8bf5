package unnamed;

/**
 * What an SMS verification code is asked for: signing up, or resetting a forgotten password.
 */
public enum SmsAction {
    Register, ModifyPwd
}
