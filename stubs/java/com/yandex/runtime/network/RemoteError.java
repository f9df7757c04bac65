// Stand-in for the Yandex MapKit runtime (not served): an error answered by the server.
package com.yandex.runtime.network;

import com.yandex.runtime.Error;

public interface RemoteError extends Error {
}
