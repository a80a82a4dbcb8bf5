/*
 * Receives the grouped point list from BooksHandler, and receives null when the request fails.
 */
package unnamed;

import com.jalsania.recite.entity.IExaminationPoint;

import java.util.List;

public interface PointsCallback {
    void showPoints(List<IExaminationPoint> points);
}
