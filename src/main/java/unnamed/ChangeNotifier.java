package unnamed;

import java.util.Observable;

/**
 * extend {@link Observable} so that setChanged and clearChanged are public
 */
public final class ChangeNotifier extends Observable {
    /**
     * Observable notifies only after setChanged; making it public lets EventPoster call it.
     */
    @Override
    public final void setChanged() {
        super.setChanged();
    }

    @Override
    public final void clearChanged() {
        super.clearChanged();
    }
}
