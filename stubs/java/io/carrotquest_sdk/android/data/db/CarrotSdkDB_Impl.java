// Stand-in for the Carrot quest SDK (not served): the class Room builds CarrotSdkDB from.
package io.carrotquest_sdk.android.data.db;

public class CarrotSdkDB_Impl extends CarrotSdkDB {
}
