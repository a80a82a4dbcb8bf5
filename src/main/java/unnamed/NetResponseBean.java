package unnamed;

import java.io.Serializable;

/**
 * Base of every bean that a server answer is parsed into; the beans are also kept in the
 * object cache, so they are serializable.
 */
public class NetResponseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public NetResponseBean() {
    }
}
