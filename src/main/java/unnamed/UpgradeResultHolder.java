package unnamed;

/**
 * The holder handed to VersionUpgradeHandler with the version check; the handler keeps nothing in it.
 */
public final class UpgradeResultHolder {
}
