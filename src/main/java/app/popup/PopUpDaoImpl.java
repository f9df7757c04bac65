/*
 * Stores pop-up records in the popupdbentity table and maps rows back into PopUpDbEntity objects.
 * The constructor creates two reusable statement holders tied to the database. One is an insertion
 * adapter whose SQL is INSERT OR REPLACE, so a uniqueness conflict replaces the existing row
 * rather than failing. The other is a delete statement keyed by id. Writes call d and e on __db
 * first, call B only after the statement succeeds, and call i in a finally block. observeAll
 * passes e_2.a the database, the table name and a Callable that reads every row.
 */
package app.popup;

import android.database.Cursor;

import androidx.room.e_2;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import o4.i_2;
import o4.q_2;
import o4.t_2;
import o4.w_2;

import s4.k_2;

import q4.a_2;
import q4.b_2;

public final class PopUpDaoImpl implements PopUpDao {

    private final i_2 __insertionAdapterOfPopUpDbEntity;
    private final q_2 __db;
    private final w_2 __deleteByIdStatement;

    public PopUpDaoImpl(q_2 database) {
        this.__db = database;
        this.__insertionAdapterOfPopUpDbEntity = new i_2(database) {
            @Override
            protected String e() {
                return "INSERT OR REPLACE INTO `PopUpDbEntity` (`id`,`state`,`bodyJson`,`expirationTime`,`backgroundColor`) VALUES (?,?,?,?,?)";
            }

            // i casts every value and forwards it to bindEntity, so any object other than a
            // PopUpDbEntity fails with a ClassCastException.
            @Override
            protected void i(k_2 statement, Object value) {
                bindEntity(statement, (PopUpDbEntity) value);
            }

            // Binds the entity's fields to the INSERT placeholders in column order
            protected void bindEntity(k_2 statement, PopUpDbEntity value) {
                // Placeholder indexes 1 to 5 follow the column list in the INSERT text, so
                // reordering the columns means renumbering here. Nullable strings are bound with
                // v0 when null and with q otherwise.
                if (value.getPopUpId() == null) {
                    statement.v0(1);
                } else {
                    statement.q(1, value.getPopUpId());
                }
                if (value.getState() == null) {
                    statement.v0(2);
                } else {
                    statement.q(2, value.getState());
                }
                if (value.getBodyJson() == null) {
                    statement.v0(3);
                } else {
                    statement.q(3, value.getBodyJson());
                }
                // expirationTime is a primitive long, so it is bound with R and needs no null
                // branch.
                statement.R(4, value.getExpirationTime());
                if (value.getBackgroundColor() == null) {
                    statement.v0(5);
                } else {
                    statement.q(5, value.getBackgroundColor());
                }
            }
        };
        this.__deleteByIdStatement = new w_2(database) {
            @Override
            public String e() {
                // The single placeholder is bound on each deleteById call, and this holder is
                // reused across calls.
                return "DELETE FROM popupdbentity WHERE id=?";
            }
        };
    }

    public static List emptyItems() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final PopUpDbEntity entity) {
        this.__db.d();
        this.__db.e();
        try {
            // i runs from the finally block even if k throws; in that case B is skipped.
            this.__insertionAdapterOfPopUpDbEntity.k(entity);
            this.__db.B();
        } finally {
            this.__db.i();
        }
    }

    @Override
    public Flowable observeAll() {
        final String sql = "SELECT * FROM popupdbentity";
        // The query takes no arguments, hence the 0 passed to t_2.c. The same acquire object is
        // reused every time the Callable below runs.
        final t_2 acquire = t_2.c(sql, 0);
        return e_2.a(this.__db, false, new String[]{"popupdbentity"}, new Callable() {
            @Override
            public List call() {
                Cursor cursor = b_2.b(PopUpDaoImpl.this.__db, acquire, false, null);

                List list;
                try {
                    // Columns are located by name through a_2.e, so the table's physical column
                    // order does not affect the mapping.
                    int cursorIndexOfId = a_2.e(cursor, "id");
                    int cursorIndexOfState = a_2.e(cursor, "state");
                    int cursorIndexOfBodyJson = a_2.e(cursor, "bodyJson");
                    int cursorIndexOfExpirationTime = a_2.e(cursor, "expirationTime");
                    int cursorIndexOfBackgroundColor = a_2.e(cursor, "backgroundColor");

                    // The list is presized to the row count, and an empty table yields an empty
                    // list.
                    List result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String _tmpId;
                        if (cursor.isNull(cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getString(cursorIndexOfId);
                        }

                        String _tmpState;
                        if (cursor.isNull(cursorIndexOfState)) {
                            _tmpState = null;
                        } else {
                            _tmpState = cursor.getString(cursorIndexOfState);
                        }

                        String _tmpBodyJson;
                        if (cursor.isNull(cursorIndexOfBodyJson)) {
                            _tmpBodyJson = null;
                        } else {
                            _tmpBodyJson = cursor.getString(cursorIndexOfBodyJson);
                        }

                        // Read without a null check because it maps to a primitive long.
                        long _tmpExpirationTime = cursor.getLong(cursorIndexOfExpirationTime);
                        String _tmpBackgroundColor;
                        if (cursor.isNull(cursorIndexOfBackgroundColor)) {
                            _tmpBackgroundColor = null;
                        } else {
                            _tmpBackgroundColor = cursor.getString(cursorIndexOfBackgroundColor);
                        }
                        // Null column values are passed straight to the PopUpDbEntity constructor,
                        // which hands id, state, bodyJson and backgroundColor to o_2.h.
                        result.add(new PopUpDbEntity(_tmpId, _tmpState, _tmpBodyJson, _tmpExpirationTime, _tmpBackgroundColor));
                    }

                    list = result;
                } finally {
                    // Closed in finally so the cursor is released even if a column lookup or a
                    // read throws.
                    cursor.close();
                }

                return list;
            }

            @Override
            protected void finalize() {
                acquire.g();
            }
        });
    }


    @Override
    public void deleteById(final String id) {
        this.__db.d();
        k_2 stmt = this.__deleteByIdStatement.b();
        // The id is bound before the transaction calls start, with a null id bound through v0.
        if (id == null) {
            stmt.v0(1);
        } else {
            stmt.q(1, id);
        }

        try {
            this.__db.e();

            try {
                stmt.u();
                this.__db.B();
            } finally {
                this.__db.i();
            }
        } finally {
            // The statement is returned with h in the outer finally, so it goes back even when the
            // delete or the __db calls throw.
            this.__deleteByIdStatement.h(stmt);
        }
    }

}
