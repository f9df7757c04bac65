// Stand-in for the Carrot quest SDK (not served): gives the SDK's database, opened on first use.
package io.carrotquest_sdk.android.core;

import androidx.room.Room;
import io.carrotquest_sdk.android.data.db.CarrotSdkDB;

public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    private CarrotSdkDB db;

    public static ServiceLocator getInstance() { return INSTANCE; }

    public synchronized CarrotSdkDB getDatabase() {
        if (db == null) {
            db = Room.databaseBuilder(ApiClient.getInstance().getContext(), CarrotSdkDB.class, "carrot_sdk.db")
                    .allowMainThreadQueries().build();
        }
        return db;
    }
}
