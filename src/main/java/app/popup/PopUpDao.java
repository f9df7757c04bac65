/*
 * Data-access contract for inserting, streaming and deleting stored pop-up rows.
 */
package app.popup;

import io.reactivex.Flowable;

public interface PopUpDao {
    void insert(PopUpDbEntity entity);

    Flowable observeAll();

    void deleteById(String id);
}
