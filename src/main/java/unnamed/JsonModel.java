package unnamed;

/**
 * A value written out as JSON. normalize replaces missing or invalid fields before the value is
 * built.
 */
public interface JsonModel {
    void normalize();
}
