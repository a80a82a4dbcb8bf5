/*
 * Progress of the province lookup; LocationCallback records Success or Fail here.
 */
package unnamed;

public enum LocateState {
    Locating,
    Success,
    Fail,
    None
}
